/*
 * Loads and shows the details of one risk zone in a bottom-sheet panel over a map. initView binds
 * the views, then initPermission decides whether to load at once or to ask for permissions first.
 * After permissions are granted, the map engine is initialised before loading. getRiskZoneDetails
 * flattens riskZoneData into a key-to-string map on an IO thread and builds two lists: the
 * responsible people, and one label/value row per field in schemaInfoData. On the UI thread these
 * lists fill the two ListViews, the zone outline is drawn on the tracking layer in its risk-level
 * colour, and the header texts are set. The stored geometry is later reused by gotoNavigation as
 * the destination.
 */
package com.torrerio.realtimeearlymodule.service

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.professionalwarningmodule.adapter.ResponsibleAdapter
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.utils.GetRiskLevelUtils
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.service.download.PageDownloadViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.LocationUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables

class RiskZoneDetailsViewService(private val mContext: Context, private val mapView: MapView, private val riskZoneData: RiskZoneNewData, private val schemaInfoData: SchemaInfoData) :
    AppService(mContext) {
    /**
     * Used both to zoom the map to the zone's bounds and, in gotoNavigation, to read the device's
     * last known position.
     */
    val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    val followService: FollowService = FollowService(mContext)
    /**
     * Holds only the drawn outline of this zone, because setGeometry clears it before adding.
     */
    private val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer
    private val navigationService: NavigationService = NavigationService(mContext)
    private val initializationService: InitializationService = InitializationService(mContext)
    val pageDownloadViewService: PageDownloadViewService = PageDownloadViewService(mContext)

    private var riskZoneNameTv: TextView? = null
    private var principalNameTv: TextView? = null
    private var principalPhoneTv: TextView? = null
    private var warningLevelTv: TextView? = null
    private var favoritesIv: ImageView? = null
    private var listView: ListView? = null
    private var ivFavorites: ImageView? = null
    private var lvPerson: ListView? = null

    /**
     * Set by setGeometry from riskZoneData.geometryJson; stays null until the details have loaded
     * and the GeoJSON gave a geometry.
     */
    private var geometry: Geometry? = null

    /**
     * All views must be passed here before any data arrives, because the async load started at the
     * end writes straight into the stored fields.
     */
    fun initView(
        riskZoneNameTv: TextView, principalNameTv: TextView, principalPhoneTv: TextView, warningLevelTv: TextView,
        favoritesIv: ImageView, listView: ListView, lvPerson: ListView, ivFavorites: ImageView, layoutTipTitle: LayoutTipTitle, llDetailsContent: LinearLayout
    ) {
        this.riskZoneNameTv = riskZoneNameTv
        this.principalNameTv = principalNameTv
        this.principalPhoneTv = principalPhoneTv
        this.warningLevelTv = warningLevelTv
        this.favoritesIv = favoritesIv
        this.listView = listView
        this.ivFavorites = ivFavorites
        this.lvPerson = lvPerson
        val bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Only the expanded and collapsed states change the title's arrow flag; dragging and
            // settling leave the last value in place.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true) // setDropOrPull is a function, not a property
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }
        })
        // Called last so that every view field is already bound when the loaded results are
        // applied.
        initPermission()
    }

    /************************************* 初始化地图 **************************************/
    fun initPermission() {
        // Despite the name, netWork checks storage write permission; location is optional for
        // loading, as the second branch shows.
        val gps = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val netWork = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPhone = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        if (gps && netWork && readPhone) {
            getRiskZoneDetails()
        } else if (netWork && readPhone) {
            getRiskZoneDetails()
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {
        // Asks for all three permissions together; if the user refuses, only an error toast is
        // shown and the details are never loaded.
        val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        PerMissionUtils.requestPermissionsList(mContext, permission, object : MPerMissionCallBack {
            override fun getPerMission(isAllow: Boolean) {
                if (isAllow) {
                    initBaseData()
                } else {
                    ToastTintUtils.error("权限未允许，地图暂无法使用")
                }
            }
        })
    }

    /**
     * Shows a progress dialog while the map workspace opens; the dialog is dismissed whatever the
     * outcome, but details load only when isOpen is true.
     */
    private fun initBaseData() {
        pageDownloadViewService.showPageDownload()
        pageDownloadViewService.tvTitle?.let {
            it.text = "正在初始化地图引擎"
        }
        initializationService.initialization(object : OpenWorkspaceInterface {
            override fun getOpenWorkspaceState(isOpen: Boolean) {
                pageDownloadViewService.baseDialog.dismiss()
                if (isOpen) {
                    getRiskZoneDetails()
                }
            }
        })
    }

    private fun getRiskZoneDetails() {
        // Runs the field flattening and formatting on an IO thread; doInUIThread then receives the
        // pair of lists (people, field rows) to display.
        // The result type argument is non-null, as doInUIThread's parameter is; the IO step always returns a pair.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<RiskZoneNewData?, Pair<List<DetailsPersonnelData?>?, List<HiddenDangerPointDetailsData?>?>>(riskZoneData) {
            override fun doInIOThread(hiddenDangerPointData: RiskZoneNewData?):
                    Pair<List<DetailsPersonnelData?>?, List<HiddenDangerPointDetailsData?>?> {
                val fieldsMap: MutableMap<String, String> = HashMap()
                // Round-trips the bean through Gson and fastjson to get its properties as a
                // generic JSON object, so the schema keys can look up values by name.
                val obj = JSON.parseObject(GsonUtils.beanToString(hiddenDangerPointData))
                for ((key1, value1) in obj) {
                    Pair(key1, value1.toString()).let { pair ->
                        fieldsMap[pair.first] = pair.second
                    }
                }
                val pointDetailsDataList: MutableList<HiddenDangerPointDetailsData?> = ArrayList()
                val detailsPersonnelDataList: MutableList<DetailsPersonnelData?> = ArrayList()
                // The schema map goes from field key to display name; each entry becomes one row
                // whose cnName is that display name.
                val schemaFieldsMap = schemaInfoData!!.fieldsMap
                // If either map is empty, both lists stay empty and the UI step shows no rows and
                // no click handler.
                if (MapUtils.isNotEmpty(fieldsMap) && MapUtils.isNotEmpty(schemaFieldsMap)) {
                    // Pairs each role label with a (name, phone) pair in the same position, so the
                    // third label is matched with FXQWGY and WGYDH; the sources are synchronous,
                    // so the list is complete before the code moves on.
                    Observables.zip(
                        Observable.just(
                            "监测负责人", "风险管控负责人", "风险区网格员"
                        ), Observable.just(
                            Pair(fieldsMap["JCFZR"], fieldsMap["JCFZRDH"]),
                            Pair(fieldsMap["FXGKFZR"], fieldsMap["FXGKFZRDH"]),
                            Pair(fieldsMap["FXQWGY"], fieldsMap["WGYDH"])
                        )
                    ) { roleName: String?, userInfo: Pair<String?, String?>? ->
                        DetailsPersonnelData(roleName, userInfo!!.first, userInfo.second)
                    }.subscribe { data: DetailsPersonnelData? ->
                        detailsPersonnelDataList.add(data)
                    }
                    // The geometry entry is taken out of the shared schema map so it never shows
                    // as a text row; this changes schemaInfoData itself for later callers.
                    if (schemaFieldsMap!!.containsKey("geometry")) {
                        schemaFieldsMap.remove("geometry")
                    }
                    for (entry: MutableMap.MutableEntry<String, Any?> in schemaFieldsMap.entries) { // the schema map's values are Any?
                        val hiddenDangerPointDetailsData = HiddenDangerPointDetailsData()
                        hiddenDangerPointDetailsData.cnName = entry.value.toString()
                        // Fields with no value or an empty value still get a row, with only the
                        // name set.
                        if (StringUtils.isNotEmpty(fieldsMap[entry.key])) {
                            Observable.just(fieldsMap[entry.key]!!) // RxJava 3 takes no null (checked non-empty above)
                                .map { m: String? ->
                                    if (m!!.contains("[")) {
                                        val jsonArray = try { JSON.parseArray(m) } catch (e: Exception) { null }
                                        if (jsonArray != null && jsonArray.size > 0) {
                                            val stringBuilder = StringBuilder()
                                            Observable.range(0, jsonArray.size).subscribe { n: Int ->
                                                if (n == jsonArray.size - 1) {
                                                    stringBuilder.append(jsonArray.getString(n))
                                                } else {
                                                    stringBuilder.append(jsonArray.getString(n))
                                                    stringBuilder.append(",")
                                                }
                                            }
                                            return@map stringBuilder.toString()
                                        }
                                    } else if (m.endsWith(".0")) {
                                        // 去掉数值末尾的 ".0"
                                        return@map m.removeSuffix(".0")
                                    }
                                    m
                                }.subscribe { result: String? ->
                                    hiddenDangerPointDetailsData.value = result
                                }
                        }
                        pointDetailsDataList.add(hiddenDangerPointDetailsData)
                    }
                }
                return Pair(detailsPersonnelDataList, pointDetailsDataList)
            }

            override fun doInUIThread(dataListPair: Pair<List<DetailsPersonnelData?>?, List<HiddenDangerPointDetailsData?>?>) {
                setResultDataByView(dataListPair)
            }
        })
    }

    /**
     * Draws the geometry first so the map zooms to the zone while the text and lists are filled.
     */
    private fun setResultDataByView(dataListPair: Pair<List<DetailsPersonnelData?>?, List<HiddenDangerPointDetailsData?>?>) {
        setGeometry() //设置风险区面图层以及展示
        setTextData()
        if (CollectionUtils.isNotEmpty(dataListPair.first)) {
            // The adapters take lists without null rows (the lists here hold none).
            val personAdapter = ResponsibleAdapter(mContext, dataListPair.first!!.filterNotNull())
            lvPerson?.let {
                it.adapter = personAdapter
            }
            // Called after the adapter is assigned, so the height is worked out from the rows just
            // set.
            DetailsViewSetDataUtils.setListViewHeightBasedOnChildren(lvPerson!!)
            // The click handler indexes the same list the adapter shows, so row position and list
            // index always match.
            setViewEvent(dataListPair.first!!)
        }
        if (CollectionUtils.isNotEmpty(dataListPair.second)) {
            val adapter = PointDetailsAdapter(mContext, dataListPair.second!!.filterNotNull())
            listView?.let {
                it.adapter = adapter
            }
            DetailsViewSetDataUtils.setListViewHeightBasedOnChildren(listView!!)
        }
    }

    private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData?>) {
        lvPerson?.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            if (StringUtils.isNotEmpty(detailsPersonnelDataList[position]!!.phone)) {
                CallPhoneUtils.toTipShow(mContext, detailsPersonnelDataList[position]!!.phone!!)
            }
        }
    }

    private fun setGeometry() {
        if (StringUtils.isNotEmpty(riskZoneData.geometryJson)) {
            geometry = Toolkit.GeoJsonToGeometry(riskZoneData!!.geometryJson)
            // An empty or unparsable geometry skips all map work, so the map keeps its previous
            // view and tracking-layer contents.
            if (geometry !=null && !geometry!!.isEmpty) {
                getShowMapInfoService.getShowMapInfo(geometry!!.bounds, null)
                // Clearing before adding keeps at most one zone outline on the tracking layer.
                trackingLayer.clear()
                val riskLevel = GetRiskLevelUtils.getRiskLevel(riskZoneData)
                if (StringUtils.isNotEmpty(riskLevel)) {
                    // Level text is matched by substring in a fixed order: low is blue, middle is
                    // yellow, very high is red, and any other non-empty level is orange. A level
                    // containing both 中 and 高 therefore matches yellow, because 中 is tested first.
                    if (riskLevel!!.contains("低")) {
                        val geoStyle = GeoStyle()
                        geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                        // Every branch uses a 50 fill opaque rate and a 0.1 line width; only the
                        // colour differs.
                        geoStyle.fillOpaqueRate = 50
                        geoStyle.fillBackColor =
                            Color(ResourceUtils.getColor(R.color.blue_text_color))
                        geoStyle.isFillBackOpaque = false
                        geoStyle.lineColor = Color(ResourceUtils.getColor(R.color.blue_text_color))
                        geoStyle.lineWidth = 0.1
                        geometry!!.style = geoStyle
                        // The outline is added with the zone's _id as its tag.
                        trackingLayer.add(geometry, riskZoneData._id)
                    } else if (riskLevel.contains("中")) {
                        val geoStyle = GeoStyle()
                        geoStyle.fillForeColor =
                            Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        geoStyle.fillOpaqueRate = 50
                        geoStyle.fillBackColor =
                            Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        geoStyle.isFillBackOpaque = false
                        geoStyle.lineColor =
                            Color(ResourceUtils.getColor(R.color.yellow_text_color))
                        geoStyle.lineWidth = 0.1
                        geometry!!.style = geoStyle
                        trackingLayer.add(geometry, riskZoneData._id)
                    } else if (riskLevel.contains("极高")) {
                        val geoStyle = GeoStyle()
                        geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        geoStyle.fillOpaqueRate = 50
                        geoStyle.fillBackColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        geoStyle.isFillBackOpaque = false
                        geoStyle.lineColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                        geoStyle.lineWidth = 0.1
                        geometry!!.style = geoStyle
                        trackingLayer.add(geometry, riskZoneData._id)
                    } else {
                        val geoStyle = GeoStyle()
                        geoStyle.fillForeColor =
                            Color(ResourceUtils.getColor(R.color.orange_text_color))
                        geoStyle.fillOpaqueRate = 50
                        geoStyle.fillBackColor =
                            Color(ResourceUtils.getColor(R.color.orange_text_color))
                        geoStyle.isFillBackOpaque = false
                        geoStyle.lineColor =
                            Color(ResourceUtils.getColor(R.color.orange_text_color))
                        geoStyle.lineWidth = 0.1
                        geometry!!.style = geoStyle
                        trackingLayer.add(geometry, riskZoneData._id)
                    }
                } else {
                    // In this case the map has already zoomed and the layer is cleared, but no
                    // outline is drawn.
                    ToastTintUtils.error("风险等级为空")
                }
            }
        }
    }

    /**
     * Each view is null-checked because initView may not have bound it; the level badge uses the
     * same substring colour rules as setGeometry, via bordered drawables.
     */
    private fun setTextData() {
        riskZoneNameTv?.let {
            riskZoneNameTv!!.text = riskZoneData.FXQMC
        }
        principalNameTv?.let {
            principalNameTv!!.text = "责任人：" + riskZoneData.FXGKFZR
        }
        principalPhoneTv?.let {
            principalPhoneTv!!.text = riskZoneData.FXGKFZRDH
        }
        // Tapping the phone text passes the raw number to CallPhoneUtils.toTipShow, with no empty
        // check.
        principalPhoneTv?.let {
            principalPhoneTv!!.setOnClickListener { CallPhoneUtils.toTipShow(mContext, riskZoneData.FXGKFZRDH) }
        }
        ivFavorites?.let {
            // The favourite icon starts from the zone's saved attention flag;
            // getAttentionInfoEvent updates it later.
            ivFavorites!!.isSelected = riskZoneData.isAttention
        }
        // When the level is empty, the badge text is set to it but keeps its default background
        // and colour.
        val riskLevel = GetRiskLevelUtils.getRiskLevel(riskZoneData)
        warningLevelTv?.let {
            warningLevelTv!!.text = riskLevel
        }
        if (StringUtils.isNotEmpty(riskLevel)) {
            if (riskLevel!!.contains("低")) {
                warningLevelTv?.let {
                    warningLevelTv!!.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                }
                warningLevelTv?.let {
                    warningLevelTv!!.setTextColor(ResourceUtils.getColor(R.color.blue_text_color))
                }
            } else if (riskLevel.contains("中")) {
                warningLevelTv?.let {
                    warningLevelTv!!.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                }
                warningLevelTv?.let {
                    warningLevelTv!!.setTextColor(ResourceUtils.getColor(R.color.yellow_text_color))
                }
            } else if (riskLevel.contains("极高")) {
                warningLevelTv?.let {
                    warningLevelTv!!.background = ResourceUtils.getDrawable(R.drawable.red_border)
                }
                warningLevelTv?.let {
                    warningLevelTv!!.setTextColor(ResourceUtils.getColor(R.color.red_text_color))
                }
            } else {
                warningLevelTv?.let {
                    warningLevelTv!!.background = ResourceUtils.getDrawable(R.drawable.orange_border)
                }
                warningLevelTv?.let {
                    warningLevelTv!!.setTextColor(ResourceUtils.getColor(R.color.orange_text_color))
                }
            }
        }
        //清除骨架屏
        BroccoliManager.staticClear()
    }

    /************************************* 获取吐司消息 **************************************/
    fun getAttentionInfoEvent(event: AttentionInfoEvent) {
        // Type 0 reports a cancel-follow result: on success the icon is deselected, on failure
        // isOrNot is false, so !isOrNot keeps it selected.
        if (event.attentionType == 0) {
            ivFavorites?.let {
                if (event.isOrNot) {
                    ToastTintUtils.success("取消关注成功")
                    ivFavorites!!.isSelected = !event.isOrNot
                } else {
                    ToastTintUtils.error("取消关注失败")
                    ivFavorites!!.isSelected = !event.isOrNot
                }
            }
        } else if (event.attentionType == 1) {
            // The follow id is stored even when the add failed, and is set to null when the event
            // has no followInfo.
            riskZoneData.staffAttentionId = if(event.followInfo!=null) event.followInfo!!.staffAttentionId else null
            ivFavorites?.let {
                // Type 1 reports an add-follow result, so the icon selection simply mirrors
                // isOrNot; other types are ignored.
                if (event.isOrNot) {
                    ToastTintUtils.success("添加关注成功")
                    ivFavorites!!.isSelected = event.isOrNot
                } else {
                    ToastTintUtils.error("添加关注失败")
                    ivFavorites!!.isSelected = event.isOrNot
                }
            }
        }
    }


    /************************************* 去导航 **************************************/
    fun gotoNavigation() {
        // The starting point is the latitude and longitude kept in the location service's table,
        // not a fresh location fix.
        val locationService = getShowMapInfoService!!.locationGpsInfoService
        val userInfoDao = locationService.locationGpsOrNetWorkTable
        // Without a network connection nothing happens and no message is shown.
        if (NetworkUtil.isConnected(mContext)) {
            // Without a geometry stored by setGeometry nothing happens; the inner point lies
            // inside the zone, and its y and x are passed as latitude and longitude.
            val centerPoint = geometry?.innerPoint ?: return
            //获取当前点的街道信息
            val street =LocationUtils.getStreet(centerPoint.y,centerPoint.x)
            LogUtil.e("街道信息：$street")
            // Origin comes first, then the zone point and its street name; the empty string fills
            // the argument between them.
            navigationService.initNavigationPop(userInfoDao.latitude, userInfoDao.longitude, "", centerPoint.y, centerPoint.x, street)
        }
    }
}
