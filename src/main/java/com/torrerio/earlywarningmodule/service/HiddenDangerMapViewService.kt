/*
 * Drives the hidden-danger home map. It wires the location and zoom buttons, asks
 * HiddenDangerMapControlService for cluster or point data for a cluster type and a bounding
 * rectangle, and draws the results as callouts. The class passes itself as the listener, so every
 * request ends in getMapClusterData or getPointDataByMap. Each of those first clears all callouts,
 * then redraws, then re-adds the current-location callout. getServerData makes the first,
 * province-wide request and needs schema data. Later requests come from a division filter, a
 * zoom-level change or a new view rectangle. They share divisionsInfo, divisionId, geometryStr,
 * rectangle2D and mapLevel.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.torrerio.data.Point2D
import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.api.GetMapClusterData
import com.torrerio.earlywarningmodule.api.GetPointDataByMap
import com.torrerio.earlywarningmodule.entity.event.FilterResultMapEvent
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.ui.MapCluster
import com.torrerio.earlywarningmodule.utils.GetGeometryUtils
import com.torrerio.mapping.CallOut
import com.torrerio.mapping.CalloutAlignment
import com.torrerio.mapping.MapView
import com.torrerio.mapping.dyn.DynamicPolygon
import com.torrerio.mapping.dyn.DynamicStyle
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.DynamicViewService

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

import kotlin.Triple

/*
 * Description : 隐患任务主页地图的初始化
 */
class HiddenDangerMapViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val layoutMapLocation: LayoutMapLocation,
    private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom,
    private val titleResultEvent: TitleResultEvent,
) : AppService(mContext), GetMapClusterData, GetPointDataByMap {
    //地图服务
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    //动态图层服务
    val dynamicViewService: DynamicViewService = DynamicViewService(mContext, mapView)

    //地图视图改变的监听事件服务
    var mapChangedListenerService: MapChangedListenerService =
        MapChangedListenerService(mContext, mapView)

    //隐患任务地图的控制器
    private val hiddenDangerMapControlService: HiddenDangerMapControlService =
        HiddenDangerMapControlService(mContext, mapView)

    //地图级别
    private var mapLevel = 5

    //弹框的服务
    private val callOutService: CallOutService = CallOutService(mContext, mapView)

    //行政区划
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    /**
     * Adcode of the division whose outline is drawn; the outline polygon is tagged with it, and
     * queryByTag uses it to decide whether the outline must be drawn again.
     */
    private var divisionId: String? = null

    //goJSON数据类型
    private var geometryStr: String? = null

    //选中的行政信息
    private var divisionsInfo: AdministrativeDivisionsTable? = null

    /**
     * Bounds sent with each cluster or point request; the filter event or setRectangle2D sets it,
     * and getServerMapCluster fills it from the view when it is still null.
     */
    private var rectangle2D: Rectangle2D? = null

    //标题过滤数据
    private var titleFilterData: TitleFilterData? = null

    //标题栏信息过滤
    fun initHiddenDangerTitle() {
        //获取地图信息
        getShowMapInfoService.getShowMapInfo(null, null)
        //地图上的定位操作
        layoutMapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }
        // Both zoom buttons hand off to the map info service, which changes the scale; this class
        // only learns the new level through setMapLevelByCluster.
        layoutMapEnlargeZoom.setMapZoomOnClickListener(object :
            LayoutMapEnlargeZoom.SetOnEnlargeNarrow {
            override fun setOnEnlargeClickListener(view: View) {
                //地图放大
                getShowMapInfoService.mapEnlarge()
            }

            override fun setOnNarrowClickListener(view: View) {
                //地图缩小
                getShowMapInfoService.mapNarrow()
            }
        })
    }

    /**
     * Stores the division together with its adcode and geometry, so initMapBounds draws the
     * selected division's outline.
     */
    fun setSelectedDivisions(divisionsInfo: AdministrativeDivisionsTable) {
        this.divisionsInfo = divisionsInfo
        this.divisionId = divisionsInfo.adcode
        this.geometryStr = divisionsInfo.geometry
    }

    /**
     * 手动初始化地图
     */
    private fun initMapBounds(isFirst: Boolean) {
        // With no division chosen, fall back to the record with code 100000. It is used only when
        // exactly one row comes back; otherwise divisionId and geometryStr keep their earlier
        // values.
        if (ObjectUtils.isEmpty(divisionsInfo)) {
            //从数据库中获取编码为100000的行政区划数据
            val provinceList = administrativeDivisionsTableDao.getAreaInfo(
                "100000"
            )
            if (CollectionUtils.isNotEmpty(provinceList)&&CollectionUtils.isLength(provinceList, 1)){
                divisionId = provinceList[0].adcode
                geometryStr = provinceList[0].geometry
            }
        }
        //将geoJSON转换为图形对象
        val geometry =
            GetGeometryUtils.getGeoJsonToGeometry(geometryStr)
        // A geometry that cannot be built or is empty leaves the map untouched: no outline, no new
        // viewport, no center.
        if (geometry != null) {
            if (!geometry.isEmpty) {
                val dynamicPolygon = DynamicPolygon()
                // Style and element are added only when the conversion succeeds, but the view is
                // still refreshed and fitted to the bounds either way.
                if (dynamicPolygon.fromGeometry(geometry)) {
                    val dynamicStyle = DynamicStyle()
                    dynamicStyle.lineColor = Color.RED
                    dynamicStyle.size = 1f
                    //设置背景透明
                    dynamicStyle.isBackgroundtransparent = true
                    dynamicPolygon.setStyle(dynamicStyle)
                    // This tag is what getMapClusterData later finds with queryByTag to skip
                    // redrawing the same outline.
                    dynamicPolygon.tag = divisionId
                    //添加行政区划边界多边形
                    dynamicViewService.dynamicView.addElement(dynamicPolygon)
                }
                dynamicViewService.dynamicView.refresh()
                //设置地图可视范围
                val bounds = geometry.bounds
                // Fits the visible area to the division's bounding box, so the whole outline is on
                // screen.
                mapView.mapControl.map.viewBounds = bounds
                mapView.mapControl.map.refresh()
                //刷新地图
                mapView.refresh()
                // Only the fallback path sets the starting center from the geometry's inner point;
                // filter-driven redraws pass false and leave the tracked center alone.
                if (isFirst) {
                    val innerPoint = geometry.innerPoint
                    //初始化中心点位置
                    mapChangedListenerService.initCurrentCenter(innerPoint)
                }
            }
        }
    }

    //服务端数据
    fun getServerData(data: SchemaInfoData) {
        //设置地图控制的数据
        hiddenDangerMapControlService.setSchemaInfoData(data)
        // First request covers the whole province level with no bounds; the answer returns through
        // getMapClusterData.
        hiddenDangerMapControlService.getMapCluster(
            MapCluster.province.toString(),
            null,
            this
        )
    }

    fun setTitleFilterData(titleFilterData: TitleFilterData) {
        this.titleFilterData = titleFilterData
    }

    /**
     * All three division fields are replaced before the request. When the callback runs,
     * queryByTag finds no element for the new adcode, so the old outline is cleared and the new
     * one drawn.
     */
    fun setFilterResultMapEvent(filterResultMapEvent: FilterResultMapEvent) {
        //执行后续的操作流程
        this.divisionsInfo = filterResultMapEvent.divisionsTable
        //设置行政区域id
        this.divisionId = divisionsInfo?.adcode
        this.geometryStr = divisionsInfo?.geometry

        val level = filterResultMapEvent.level
        var mapCluster: String? = null
        // Filter levels run from large to small areas: 1 province, 2 city, 3 district, 4 town. Any
        // other value leaves mapCluster null when it reaches the non-null assertion below.
        when (level) {
            //省级
            1 -> {
                mapCluster = MapCluster.province.toString()
            }
            //市级
            2 -> {
                mapCluster = MapCluster.city.toString()
            }
            //县级
            3 -> {
                mapCluster = MapCluster.district.toString()
            }
            //乡级
            4 -> {
                mapCluster = MapCluster.town.toString()
            }
        }

        //获取图形对象
        val geoJsonToGeometry =
            GetGeometryUtils.getGeoJsonToGeometry(divisionsInfo?.geometry)
        // If the new geometry cannot be parsed, rectangle2D keeps its previous value and the
        // request uses the old bounds.
        if (geoJsonToGeometry != null) {
            rectangle2D =
                GetGeometryUtils.getRectangle2DToGeometry(geoJsonToGeometry)
        }
        //获取集群点信息
        hiddenDangerMapControlService.getMapCluster(
            mapCluster!!,
            rectangle2D,
            this
        )
    }

    //根据缩放的级别切换请求不同的数据
    fun setMapLevelByCluster(level: Int) {
        // Only a real change re-requests. For example, 5 to 6 still triggers a request, although
        // both map to province.
        if (this.mapLevel != level) {
            //赋值
            this.mapLevel = level
            getServerMapCluster()
        }
    }

    fun setRectangle2D(rectangle2D: Rectangle2D) {
        this.rectangle2D = rectangle2D
        //根据新的视图展示范围，重新获取服务端的数据
        getServerMapCluster()
    }

    /**
     * This level scale runs the other way from the filter levels: 1 means individual points, 2
     * town, 3 district, 4 city, and 5 or 6 province. For example, mapLevel 3 requests district
     * clusters for rectangle2D.
     */
    private fun getServerMapCluster() {
        //mapLevel为1代表点位信息
        var mapCluster: String? = null
        // Levels outside 1 to 6 leave mapCluster null, so nothing is requested and only an error
        // is logged.
        when (mapLevel) {
            //点位
            1 -> {
                mapCluster = "点"
            }
            //乡级
            2 -> {
                mapCluster = MapCluster.town.toString()
            }
            //县级
            3 -> {
                mapCluster = MapCluster.district.toString()
            }
            //市级
            4 -> {
                mapCluster = MapCluster.city.toString()
            }
            //先用省级去调用
            5, 6 -> {
                mapCluster = MapCluster.province.toString()
            }
        }
        //没有范围时使用地图当前的可视范围
        if (rectangle2D == null) {
            // Filled once from the current viewport; later calls reuse it until setRectangle2D or
            // a filter event replaces it.
            rectangle2D = mapView.mapControl.map.viewBounds
        }
        //需要判断层级，如果等于点信息就获取点信息，否则就获取集群点信息
        if (mapCluster != null && mapCluster != "点") {
            hiddenDangerMapControlService.getMapCluster(
                mapCluster,
                rectangle2D,
                this
            )
        } else if (mapCluster != null && mapCluster == "点") {
            //获取点位信息
            hiddenDangerMapControlService.getHiddenDangerPoint(rectangle2D, this)
        } else {
            LogUtil.e("------级别异常------")
        }
    }

    /**
     * 添加行政区划视图
     */

    override fun getMapClusterData(mapClusterList: List<Triple<String, Int, JSONObject>>) {
        //如果有选择行政区划的操作，那么地图就刷新一遍
        if (ObjectUtils.isNotEmpty(divisionsInfo)) {
            //获取集合
            val dynamicElements = dynamicViewService.dynamicView.queryByTag(divisionId)
            //判断是否进行过行政区划的筛选
            if (CollectionUtils.isEmpty(dynamicElements)) {
                //先把历史数据清除
                dynamicViewService.clearDynamicView()
                //动态添加区划的边界线信息
                initMapBounds(false)
            } else {
                // With a division selected, a tagged element already on the dynamic layer means
                // its outline is drawn, so the layer is not cleared.
                LogUtil.i("----没有进行行政区划筛选，区域信息已经添加---")
            }
        } else {
            //判断是否有标签
            val dynamicElements = dynamicViewService.dynamicView.queryByTag(divisionId)
            // With no division selected, the outline counts as present only if exactly one element
            // carries the tag; otherwise initMapBounds(true) draws the fallback area and sets the
            // starting center.
            if (CollectionUtils.isNotEmpty(dynamicElements)&&CollectionUtils.isLength(dynamicElements, 1)) {
                LogUtil.i("----没有进行行政区划筛选，区域信息已经添加----")
            } else {
                initMapBounds(true)
            }
        }
        //先把地图的图层清理了
        mapView.removeAllCallOut()
        //添加聚合点信息
        for (cluster in mapClusterList) {
            //转换
            val name = cluster.first
            // Each Triple carries the display name, the point count and a GeoJSON-style object
            // whose coordinates array is read as longitude then latitude.
            val number = cluster.second.toInt()
            val jsonObject = cluster.third
            var point2D: Point2D? = null
            val jsonArray = jsonObject.getJSONArray("coordinates")
            if (jsonArray != null && jsonArray.size > 0) {
                val longitude = jsonArray.getDoubleValue(0)
                val latitude = jsonArray.getDoubleValue(1)
                //添加点
                point2D = Point2D(longitude, latitude)
            }
            // Each cluster gets its own inflated view, showing the name and count; all the views
            // share one layout.
            val callOutContent: View = LayoutInflater.from(mContext)
                .inflate(R.layout.view_map_cluster, null)//用于显示标注内容的自定义内容
            val tvName = callOutContent.findViewById<TextView>(R.id.tv_name)
            val tvNumber = callOutContent.findViewById<TextView>(R.id.tv_number)
            tvName.text = name
            tvNumber.text = number.toString()
            val callOut = CallOut(mContext)
            callOut.contentView = callOutContent
            // Without coordinates, the callout is still added but no location is set on it.
            if (point2D != null) {
                //设置弹窗的弹出位置
                callOut.setLocation(point2D.x, point2D.y)
            }
            //设置自定义的弹窗
            callOut.isCustomize = true
            //设置标注的style
            callOut.style = CalloutAlignment.CENTER
            //进行添加
            mapView.addCallout(callOut)
        }
        //把当前点位追加进去
        val locationInfo = getShowMapInfoService.locationGpsInfoService.locationGpsOrNetWorkTable
        // removeAllCallOut above also removed the user's position marker, so it is added again
        // from the latest GPS or network fix.
        val currentPoint2D = Point2D(
            locationInfo.longitude,
            locationInfo.latitude
        )
        //进行添加
        getShowMapInfoService.mapViewByQueryService.addCallOutByLocation(
            mapView, currentPoint2D
        )
    }

    /**
     * A null or empty list returns at once, so the callouts already on the map, such as earlier
     * clusters, stay visible.
     */
    override fun getPointDataByMap(pointDataList: MutableList<HiddenDangerPointData>?) {
        if (pointDataList.isNullOrEmpty()) return
        //把地图的图层清理了
        mapView.removeAllCallOut()
        //添加点信息
        for (pointData in pointDataList) {
            // Each point callout is added through callOutService with the record's _id, which ties
            // the marker to its hidden-danger record.
            val point2D = Point2D(pointData.lon, pointData.lat)
            //添加点
            callOutService.addCallOutByPoint(pointData._id, point2D)
        }

        //把当前点位追加进去
        val locationInfo = getShowMapInfoService.locationGpsInfoService.locationGpsOrNetWorkTable
        // As in the cluster path, the current-location callout is restored after the point
        // callouts.
        val currentPoint2D = Point2D(
            locationInfo.longitude,
            locationInfo.latitude
        )
        //进行添加
        getShowMapInfoService.mapViewByQueryService.addCallOutByLocation(
            mapView, currentPoint2D
        )
    }
}
