/*
 * Draws the warning map's overlays on the map view's tracking layer. One overlay is a red outline
 * of the starting administrative division, with the view zoomed to fit it. The others are risk
 * zones read from a bundled GeoJSON asset and coloured by level. initViewEvent loads the displayed
 * map info, starts the asynchronous risk-zone load and wires the location and zoom buttons to the
 * map-info service. Risk zones are stored under their feature ids, which setHighlightArea looks up
 * to thicken and recolour the outlines of first-page events, recording each in a shared list.
 * clearLine uses that list to restore each outline's normal width and level colour, then empties
 * it, so highlights never accumulate.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent
import com.torrerio.realtimeearlymodule.entity.obj.FeatureCollectionProperties
import com.torrerio.realtimeearlymodule.entity.obj.ShowAreaInfo
import com.torrerio.realtimeearlymodule.utils.GetGeometryUtils
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.service.DynamicViewService
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.ResourceUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * Property initializers run at construction and read the application workspace, the divisions DAO
 * and the map's tracking layer, so these must be ready before this service is created; the init
 * block below then builds the control service from the DAO and the dynamic view.
 */
class MonitorEarlyWarningViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val layoutMapLocation: LayoutMapLocation,
    private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom,
) : AppService(mContext) {

    //显示图层
    val getShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    //工作空间
    val workspace: Workspace = BaseApplication.getInstance().mWorkspace

    //工作空间路径
    val path = GetFolderPathUtils.getWorkspacePath() + "/" + "FeatureCollection.udb"

    //行政区划数据库
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    // 动态体
    private val dynamicViewService: DynamicViewService = DynamicViewService(mContext, mapView)

    //选择工具追踪图层
    private val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer

    //当前高亮显示的风险区域
    private val IdList: MutableList<ShowAreaInfo> = mutableListOf()

    //实时预警控制类
    private lateinit var monitorEarlyWarningControlService: MonitorEarlyWarningControlService

    //获取初始行政区划
    fun getFirstAdministrative(): AdministrativeDivisionsTable? {
        //获取初始行政区划
        val areaInfo: MutableList<AdministrativeDivisionsTable> =
            administrativeDivisionsTableDao.getAreaInfo("100000")
        // The query must return exactly one row; an empty result and a result with several rows
        // both give null, so callers draw nothing rather than pick one row arbitrarily.
        return if (CollectionUtils.isNotEmpty(areaInfo) && CollectionUtils.isLength(areaInfo, 1)) {
            areaInfo[0]
        } else {
            null
        }
    }


    init {
        //动态体
        val dynamicView = dynamicViewService.dynamicView

        //实时事件控制类
        monitorEarlyWarningControlService = MonitorEarlyWarningControlService(mContext,administrativeDivisionsTableDao,dynamicView)

    }



    /*
    *
    * 初始化视图事件
    * */
    fun initViewEvent() {
        //获取当前显示图层
        getShowMapInfoService.getShowMapInfo(null, null)

 //添加风险区
        addRiskZone()

        //定位
        layoutMapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }

        //放大和缩小
        layoutMapEnlargeZoom.setMapZoomOnClickListener(object : LayoutMapEnlargeZoom.SetOnEnlargeNarrow {
            override fun setOnEnlargeClickListener(view: View?) {
                getShowMapInfoService.mapEnlarge()
            }

            override fun setOnNarrowClickListener(view: View?) {
                getShowMapInfoService.mapNarrow()
            }
        })
    }

    /**
     * 添加行政区划
     *
     */
    fun addAdministrativeDivision() {
        // Nothing is drawn when there is no single starting division or when its adcode is null.
        val firstAdministrative: AdministrativeDivisionsTable? = getFirstAdministrative()
        if (ObjectUtils.isNotEmpty(firstAdministrative) && firstAdministrative != null) {
            val adcode = firstAdministrative.adcode
            adcode?.let { addDivisionsGeometric(firstAdministrative.geometry, it) }
        }
    }

    /**
     * 添加行政区划几何对象
     *
     * @param geometryStr
     * @param divisionId
     */
    fun addDivisionsGeometric(geometryStr: String?, divisionId: String) {
        // The division's GeoJSON text is converted here; a null or empty geometry leaves the
        // tracking layer and the view bounds unchanged.
        var geometry: Geometry? = GetGeometryUtils.getGeoJsonToGeometry(geometryStr)
        if (geometry != null && !geometry.isEmpty) {
            // A fill opaque rate of 0 keeps the polygon interior transparent, so only the red
            // outline covers what lies beneath.
            val geoStyle = GeoStyle()
            geoStyle.lineColor = Color(android.graphics.Color.RED)
            geoStyle.lineWidth = 0.1
            geoStyle.fillOpaqueRate = 0
            geometry.style = geoStyle
            // Every call adds a new entry with the same tag, so repeated calls stack further
            // outlines rather than replacing the old one.
            trackingLayer.add(geometry, "行政区划")

            //视图缩放到区划图的最大面积
            val bounds = geometry.bounds
            // Setting the view bounds to the geometry's bounding rectangle fits the whole division
            // on screen; both the map and the view are refreshed so the change shows immediately.
            mapView.mapControl.map.viewBounds = bounds
            mapView.mapControl.map.refresh()
            mapView.refresh()
        }
    }

    /**
     * Parsing runs on an IO thread and every tracking-layer change runs in doInUIThread, so the
     * layer is only modified on the UI thread.
     */
    private fun addRiskZone() {

        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<String, List<FeatureCollectionProperties>>("riskzone.json") {
            // The asset is read by its literal name, which is the same name the task was
            // constructed with.
            override fun doInIOThread(fileName: String): List<FeatureCollectionProperties> {
                val lists = ArrayList<FeatureCollectionProperties>()
                val riskZoneJson = ResourceUtils.readStringFromAssets("riskzone.json")
                // A missing or empty asset, a missing features array or an empty array all produce
                // an empty list, which doInUIThread then ignores.
                if (StringUtils.isNotEmpty(riskZoneJson)) {
                    val jsonData = JSON.parseObject(riskZoneJson)
                    if (ObjectUtils.isNotEmpty(jsonData)) {
                        val featuresArray: JSONArray? = jsonData.getJSONArray("features")
                        if (featuresArray != null && featuresArray.size > 0) {
                            val count = featuresArray.size
                            for (i in 0 until count) {
                                var geometry: Geometry?
                                val itemJsonObject = featuresArray.getJSONObject(i)
                                // Properties are turned back into JSON text and parsed into
                                // FeatureCollectionProperties; the geometry sits outside
                                // properties in GeoJSON, so it is parsed separately and attached
                                // afterwards.
                                if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                                    val propertiesObject =
                                        itemJsonObject.getJSONObject("properties")
                                    val featureCollectionProperties =
                                        GsonUtils.stringToBean<FeatureCollectionProperties>(
                                            propertiesObject.toJSONString(),
                                            FeatureCollectionProperties::class.java
                                        )
                                    //存储Features中信息
                                    val geometryJson =
                                        itemJsonObject.getJSONObject("geometry")
                                    if (ObjectUtils.isNotEmpty(geometryJson)) {
                                        //解析成Geometry对象
                                        geometry =
                                            Toolkit.GeoJsonToGeometry(geometryJson.toJSONString())
                                        // The parsed geometry is attached only when it is non-null
                                        // and non-empty; a feature without usable geometry is
                                        // still added to the list, just without this geometry.
                                        if (geometry != null && !geometry.isEmpty) {
                                            LogUtil.i("------几何对象获取成功------")
                                            if (ObjectUtils.isNotEmpty(featureCollectionProperties)) {
                                                featureCollectionProperties.geometry = geometry
                                                LogUtil.i("------添加几何对象成功-----")
                                            }
                                        }
                                    }
                                    lists.add(featureCollectionProperties)
                                }
                            }
                        }
                    }
                }
                // The list keeps the order of the features array, which is also the order the
                // zones are added to the layer.
                return lists
            }

            // Each level uses one colour for the fill, the back colour and the outline; clearLine
            // later restores outlines with the same mapping (4 red, 3 orange, 2 yellow, 1 blue).
            override fun doInUIThread(dataList: List<FeatureCollectionProperties>?) {
                //添加风险区
                if (CollectionUtils.isNotEmpty(dataList)) {
                    for (feature: FeatureCollectionProperties in dataList!!) {
                        // This when has no else branch, so a feature whose level is not 1 to 4 is
                        // never added to the tracking layer and cannot be highlighted later.
                        when (feature.level) {
                            1 -> {
                                // Each feature gets its own GeoStyle, and its id becomes the
                                // tracking-layer tag that setHighlightArea resolves with GetEvent.
                                val riskAreaStyle = GeoStyle()

                                //背景填充色
                                riskAreaStyle.fillForeColor =
                                    Color(ResourceUtils.getColor(R.color.blue_color))

                                //设置透明度
                                riskAreaStyle.fillOpaqueRate = 50

                                //背景渐变色
                                riskAreaStyle.fillBackColor =
                                    Color(ResourceUtils.getColor(R.color.blue_color))
                                // The fore and back colours are the same, so the fill appears as
                                // one flat tint at the 50 opaque rate set above.
                                riskAreaStyle.fillBackOpaque = false

                                //轮廓线颜色
                                riskAreaStyle.lineColor =
                                    Color(ResourceUtils.getColor(R.color.blue_color))

                                //轮廓宽度
                                riskAreaStyle.lineWidth = 0.1

                                //设置风险形状区域样式
                                feature.geometry?.style = riskAreaStyle

                                //将风险区域a添加到追踪图层中，并将图层定义了一个ID
                                trackingLayer.add(feature.geometry, feature._id)

                            }
                            // Level 2 is styled like level 1 but in yellow.
                            2 -> {
                                val riskAreaStyle = GeoStyle()

                                //背景填充色
                                riskAreaStyle.fillForeColor =
                                    Color(ResourceUtils.getColor(R.color.yellow_color))

                                //设置透明度
                                riskAreaStyle.fillOpaqueRate = 50

                                //背景渐变色
                                riskAreaStyle.fillBackColor =
                                    Color(ResourceUtils.getColor(R.color.yellow_color))
                                riskAreaStyle.fillBackOpaque = false

                                //轮廓线颜色
                                riskAreaStyle.lineColor =
                                    Color(ResourceUtils.getColor(R.color.yellow_color))

                                //轮廓宽度
                                riskAreaStyle.lineWidth = 0.1

                                //设置风险形状区域样式
                                feature.geometry?.style = riskAreaStyle

                                //将风险区域b添加到追踪图层中，并将图层定义了一个ID
                                trackingLayer.add(feature.geometry, feature._id)

                            }
                            // Level 3 is styled like level 1 but in orange.
                            3 -> {
                                val riskAreaStyle = GeoStyle()

                                //背景填充色
                                riskAreaStyle.fillForeColor =
                                    Color(ResourceUtils.getColor(R.color.orange_color))

                                //设置透明度
                                riskAreaStyle.fillOpaqueRate = 50

                                //背景渐变色
                                riskAreaStyle.fillBackColor =
                                    Color(ResourceUtils.getColor(R.color.orange_color))
                                riskAreaStyle.fillBackOpaque = false

                                //轮廓线颜色
                                riskAreaStyle.lineColor =
                                    Color(ResourceUtils.getColor(R.color.orange_color))

                                //轮廓宽度
                                riskAreaStyle.lineWidth = 0.1

                                //设置风险形状区域样式
                                feature.geometry?.style = riskAreaStyle

                                //将风险区域c添加到追踪图层中，并将图层定义了一个ID
                                trackingLayer.add(feature.geometry, feature._id)

                            }
                            // Level 4 is styled like level 1 but in red.
                            4 -> {
                                val riskAreaStyle = GeoStyle()

                                //背景填充色
                                riskAreaStyle.fillForeColor =
                                    Color(ResourceUtils.getColor(R.color.red_color))

                                //设置透明度
                                riskAreaStyle.fillOpaqueRate = 50

                                //背景渐变色
                                riskAreaStyle.fillBackColor =
                                    Color(ResourceUtils.getColor(R.color.red_color))
                                riskAreaStyle.fillBackOpaque = false

                                //轮廓线颜色
                                riskAreaStyle.lineColor =
                                    Color(ResourceUtils.getColor(R.color.red_color))

                                //轮廓宽度
                                riskAreaStyle.lineWidth = 0.1

                                //设置风险形状区域样式
                                feature.geometry?.style = riskAreaStyle

                                //将风险区域d添加到追踪图层中，并将图层定义了一个ID
                                trackingLayer.add(feature.geometry, feature._id)

                            }
                        }
                    }
                }
            }

        })

    }

    /*
    * 选中指定实时事件行政区域，并联动到地图上
    * */
    fun setHighlightArea(realTimeEvent: RealTimeEvent){
        if(ObjectUtils.isNotEmpty(realTimeEvent)){
            val realTimeWarningDataList = realTimeEvent.realTimeWarningDataList
            val pageNo = realTimeEvent.pageNo
            if(CollectionUtils.isNotEmpty(realTimeWarningDataList)){
                // Only page 1 changes the highlights; later pages leave the current highlights in
                // place, while an empty list clears them.
                if(pageNo == 1){
                    //选中
                    clearLine()
                    realTimeWarningDataList?.let {
                        for(it in it){
                            // GetEvent maps the feature id used as the tag back to the
                            // tracking-layer index that get and set require.
                            val id = trackingLayer.GetEvent(it._id)
                            // The geometry is read, its style is changed, and the geometry is
                            // written back with set so the layer displays the new style; a zone
                            // that is not on the layer (index -1) is skipped.
                            if (id < 0) continue
                            val geometry=trackingLayer.get(id)
                            // The index and the level text are kept so that clearLine can restore
                            // the outline colour matching that level.
                            IdList.add(ShowAreaInfo(id,it.JYGK100))
                            // A width of 0.3 against the normal 0.1 makes the selected zones stand
                            // out.
                            geometry.style.lineWidth=0.3
                            geometry.style.lineColor=Color(ResourceUtils.getColor(R.color.select_color))
                            trackingLayer.set(id,geometry)
                        }
                    }

                }
            }else{
                // An empty warning list removes any previous highlight and adds nothing new.
                clearLine()
            }
        }
    }

    /*
    * 清除选中行政区域轮廓线
    * */
    fun clearLine(){
        if(CollectionUtils.isNotEmpty(IdList)){
            for(it in IdList){
                val geometry = trackingLayer.get(it.id)
                // This resets the width to 0.1, the same width addRiskZone gives every zone.
                geometry.style.lineWidth = 0.1

                //根据等级设置轮廓颜色
                if(it.level == "极高风险区"){
                    geometry.style.lineColor = Color(ResourceUtils.getColor(R.color.red_color))
                }else if(it.level == "高风险区"){
                    geometry.style.lineColor = Color(ResourceUtils.getColor(R.color.orange_color))
                }else if(it.level == "中风险区"){
                    geometry.style.lineColor = Color(ResourceUtils.getColor(R.color.yellow_color))
                }else if(it.level == "低风险区"){
                    geometry.style.lineColor = Color(ResourceUtils.getColor(R.color.blue_color))
                }
                // Each restored geometry is written back before the list is cleared below, so
                // every recorded index is visited exactly once.
                trackingLayer.set(it.id,geometry)
            }
            //清空集合
            IdList.clear()
        }
    }
}
