/*
 * Shows one task's location on a SuperMap map view and offers navigation to it. initMap checks two
 * permissions. If they are missing, it requests them and, once they are granted, runs workspace
 * initialization behind a loading dialog before drawing. Otherwise it draws straight away.
 * initData fills the title and place text views and passes the GeoJSON to showCallOut. That method
 * either pins a red callout on a point or, through setGeometry, adds a region to the tracking
 * layer coloured by risk text. Both paths store the parsed shape in the shared geometry field,
 * which gotoNavigation later reads as the destination, so navigation only works after a shape has
 * been parsed.
 */
package com.torrerio.publictaskmodule.service

import android.Manifest
import android.content.Context
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.torrerio.data.Color
import com.torrerio.data.GeoPoint
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.publictaskmodule.R
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.app.ResourceUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import kotlin.Triple

class MapDataViewService(
        private val mContext: Context,
        private val mMapView: MapView,
        private val tvDataTitle: TextView,
        private val tvDataPosition: TextView,
        private val taskNewsInfo: TaskNewsInfo
) : AppService(mContext) {
    /**
     * Region overlays go here. setGeometry clears the whole layer before adding, so each new
     * region replaces whatever the layer held.
     */
    private val trackingLayer: TrackingLayer = mMapView.mapControl.map.trackingLayer
    val getShowMapInfoService: GetShowMapInfoService
    /**
     * Owns the red point callouts drawn by showCallOut.
     */
    private val callOutService: CallOutService = CallOutService(mContext, mMapView)
    private val navigationService = NavigationService(mContext)
    private val rxDialogLoading = RxDialogLoading(mContext)
    private val initializationService = InitializationService(mContext)

    /*地理信息边界*/
    private var geometry: Geometry? = null

    init {
        // Taken from the shared GetShowMapInfoUtils instance for this context and map view. It is
        // called with (null, null) once the map is ready, and with a region's bounds in
        // setGeometry.
        getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mMapView)
    }

    /**
     * Entry point for showing the task. The geometry string is GeoJSON. When it is null or empty,
     * only the base map step runs and no task shape is drawn.
     */
    fun initMap(taskRiskDetailsInfo: TaskRiskDetailsInfo?, geometry: String?) {
        val isGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        if (!isGranted) {
            val permission = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            )
            LogUtil.e("获取读写权限")
            // Drawing continues only through this callback. On refusal a toast is shown and
            // nothing further happens, so the map stays empty until initMap is called again.
            PerMissionUtils.requestPermissionsList(mContext, permission, object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    LogUtil.e("============$isAllow")
                    if (isAllow) {
                        initBaseData(taskRiskDetailsInfo, geometry)
                    } else {
                        ToastTintUtils.error("电话权限未允许，地图暂无法使用")
                    }
                }
            })
        } else {
            // Permissions are already held here, so the initialization service is skipped and the
            // map info is shown directly.
            getShowMapInfoService.getShowMapInfo(null, null)
            if (!geometry.isNullOrEmpty()) {
                initData(taskRiskDetailsInfo, geometry)
            }
        }
    }

    /**
     * Shows the loading dialog, then waits for the workspace-open callback before touching map
     * data. Drawing earlier would run against a workspace that may not be open yet.
     */
    private fun initBaseData(taskRiskDetailsInfo: TaskRiskDetailsInfo?, geometry: String?) {
        rxDialogLoading.show()
        initializationService.initialization(object : OpenWorkspaceInterface {
            override fun getOpenWorkspaceState(status: Boolean) {
                LogUtil.e("收到初始化数据的回调")
                // The dialog is dismissed whatever the status. When status is false, the map info
                // is not requested and no shape is drawn.
                rxDialogLoading.dismiss()
                if (status) {
                    getShowMapInfoService.getShowMapInfo(null, null)
                    if (!geometry.isNullOrEmpty()) {
                        initData(taskRiskDetailsInfo, geometry)
                    }
                }
            }

        })
    }

    /**
     * The branch is chosen by a plain text search for "Point", so any GeoJSON containing that word
     * is parsed as a GeoPoint. If parsing returns false, nothing is drawn and the geometry field
     * keeps its previous value.
     */
    private fun showCallOut(geometryStr: String, taskRiskDetailsInfo: TaskRiskDetailsInfo?) {
        if (geometryStr.contains("Point")) {
            val geoPoint = GeoPoint()
            if (geoPoint.fromGeoJSON(geometryStr)) {
                this.geometry = geoPoint
                // The callout is keyed by the risk details id, which is null when no details were
                // passed.
                callOutService.addRedCallOut(taskRiskDetailsInfo?._id, geoPoint.innerPoint)
                mMapView.mapControl.map.center = geoPoint.innerPoint
                val visibleScales = mMapView.mapControl.map.visibleScales
                // The scale is only changed when the map has at least 18 visible scales. For
                // example, with 18 scales it jumps to the 16th entry (index 15). With 17 or fewer
                // scales the current scale is kept.
                if (visibleScales.size >= 18) {
                    mMapView.mapControl.map.scale = visibleScales[15]
                }
                // Both the map and the view are refreshed so that the new centre, scale and
                // callout appear.
                mMapView.mapControl.map.refresh()
                mMapView.refresh()
            }
        } else {
            setGeometry(geometryStr, taskRiskDetailsInfo)
        }
    }

    /***
     * 设置航区边界
     * @param geoRegion 航区geoJson
     */
    private fun setGeometry(geoRegion: String, taskRiskDetailsInfo: TaskRiskDetailsInfo?) {
        // An empty string leaves every state untouched, including the geometry field.
        if (geoRegion.isNotEmpty()) {
            // The field is overwritten even when conversion yields null. In that case
            // gotoNavigation reports bad data instead of using an older shape.
            geometry = Toolkit.GeoJsonToGeometry(geoRegion)
            if (geometry != null) {
                // The region's bounds are handed to the map info service whether or not a style is
                // applied below.
                getShowMapInfoService.getShowMapInfo(geometry?.bounds, null)
                trackingLayer.clear()
                // When JYGK100 is null or empty, the region is stored and its bounds shown but it
                // is never added to the tracking layer.
                if (taskRiskDetailsInfo?.JYGK100?.isNotEmpty() == true) {
                    // The first match wins, in this order: 低 gives blue, 中 gives yellow, 极高 gives
                    // red, and a value containing none of these gives orange. All four styles are
                    // the same apart from colour: half fill opacity, an opaque background and a
                    // 0.1 line width.
                    if (taskRiskDetailsInfo.JYGK100!!.contains("低")) {
                        val style = GeoStyle()
                        //设置填充色
                        style.fillForeColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                        //设置填充透明度color
                        style.fillOpaqueRate = 50
                        //设置符号色
                        style.fillBackColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                        //设置是否背景透明
                        style.fillBackOpaque = false
                        //请设置style的边线颜色
                        style.lineColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                        //请设置style的边线宽度
                        style.lineWidth = 0.1
                        geometry!!.style = style
                        // The shape is tagged with the task news id rather than the risk details
                        // id.
                        trackingLayer.add(geometry!!, taskNewsInfo._id)
                    } else if (taskRiskDetailsInfo.JYGK100!!.contains("中")) {
                        val style = GeoStyle()
                        //设置填充色
                        style.fillForeColor = Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        //设置填充透明度color
                        style.fillOpaqueRate = 50
                        //设置符号色
                        style.fillBackColor = Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        //设置是否背景透明
                        style.fillBackOpaque = false
                        //请设置style的边线颜色
                        style.lineColor = Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        //请设置style的边线宽度
                        style.lineWidth = 0.1
                        geometry!!.style = style
                        trackingLayer.add(geometry!!, taskNewsInfo._id)
                    } else if (taskRiskDetailsInfo.JYGK100!!.contains("极高")) {
                        val style = GeoStyle()
                        //设置填充色
                        style.fillForeColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        //设置填充透明度color
                        style.fillOpaqueRate = 50
                        //设置符号色
                        style.fillBackColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        //设置是否背景透明
                        style.fillBackOpaque = false
                        //请设置style的边线颜色
                        style.lineColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        //请设置style的边线宽度
                        style.lineWidth = 0.1
                        geometry!!.style = style
                        trackingLayer.add(geometry!!, taskNewsInfo._id)
                    } else {
                        val style = GeoStyle()
                        //设置填充色
                        style.fillForeColor = Color(ResourceUtils.getColor(R.color.orange_text_color))
                        //设置填充透明度color
                        style.fillOpaqueRate = 50
                        //设置符号色
                        style.fillBackColor = Color(ResourceUtils.getColor(R.color.orange_text_color))
                        //设置是否背景透明
                        style.fillBackOpaque = false
                        //请设置style的边线颜色
                        style.lineColor = Color(ResourceUtils.getColor(R.color.orange_text_color))
                        //请设置style的边线宽度
                        style.lineWidth = 0.1
                        geometry!!.style = style
                        trackingLayer.add(geometry!!, taskNewsInfo._id)
                    }
                }
            }
        }
    }

    /**
     * 初始化地图数据
     * @param taskRiskDetailsInfo 数据
     * @param geometry 空间数据
     */
    fun initData(taskRiskDetailsInfo: TaskRiskDetailsInfo?, geometry: String) {
        // Text views are filled from the constructor's taskNewsInfo, not from taskRiskDetailsInfo.
        // This method is public, so callers must only use it after the map is ready, as initMap
        // does.
        tvDataTitle.text = taskNewsInfo.title
        tvDataPosition.text = taskNewsInfo.placeName
        showCallOut(geometry, taskRiskDetailsInfo)
    }

    /**
     * 导航
     */
    fun gotoNavigation() {
        //获取定位数据
        val currentLocation = GetLocationUtils.getInstance().getCurrentLocation(mContext)
        // A null or empty location array ends with the same error toast as missing spatial data.
        if (currentLocation != null && currentLocation.size > 0) {
            // The location is serialised and re-parsed into doubles. The first element is then
            // used as startY and the second as startX.
            val jsonToList = FastJsonUtils
                    .jsonToList<Double>(currentLocation.toJSONString())
            // The geometry field is only set by a drawn point or a converted region, so navigation
            // fails until initData has succeeded.
            if (geometry == null || !CollectionUtils.isNotEmpty(jsonToList)) {
                ToastTintUtils.error(false, "空间数据异常,无法导航", 1)
                return
            }
            // The destination is the geometry's inner point. This is the point itself for a
            // GeoPoint, or a point inside a region.
            val targetX = geometry!!.innerPoint.x
            val targetY = geometry!!.innerPoint.y
            val startY = jsonToList[0]
            val startX = jsonToList[1]
            // Reverse geocoding needs a connection, so offline use shows an info toast and stops.
            if (NetworkUtil.isConnected(mContext)) {
                // The target x and y are reverse geocoded. The first string of the returned triple
                // becomes the destination name for the navigation popup.
                AddressUtils.getReverseGeography(
                    targetX, targetY,
                    object : AddressDetailsCallBack {
                        override fun detailAddress(triple: Triple<String, JSONObject, JSONObject>?) {
                            if (triple != null) {
                                // Arguments go in as start X and start Y, then an empty string,
                                // then target Y before target X.
                                navigationService.initNavigationPop(
                                    startX,
                                    startY,
                                    "",
                                    targetY,
                                    targetX,
                                    triple.first
                                )
                            } else {
                                ToastTintUtils.error(false, "逆地理编码获取失败", 1)
                            }
                        }
                    })
            } else {
                ToastTintUtils.info(false, "当前处于离线状态不能导航", 1)
            }

        } else {
            ToastTintUtils.error(false, "空间数据异常,无法导航", 1)
        }
    }


}
