/*
 * Fetches real-time rainfall polygons for an administrative code and time, parses the GeoJSON
 * features off the main thread, and draws each polygon in its own colour on the map's tracking
 * layer. It then outlines the administrative division and fits the map view to that division.
 * `addDynamicView` must run first, because until then `trackingLayer` is null and every add or
 * clear on it is skipped. `getQueryInfo` stores the division GeoJSON in `divisionsGeometric`,
 * which the later callbacks read. `addDivisionsGeometric` parses it into `divisionsGeometry`,
 * which `setMapBoundsAndRefresh` uses for the view bounds. The legend is fetched by a separate
 * request and handed to a `GetLegendData` callback.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.mapping.dyn.DynamicView
import com.torrerio.meteorologicalmodule.api.GetLegendData
import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalRealTime
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.meteorologicalmodule.entity.response.PropertiesData
import com.torrerio.meteorologicalmodule.entity.response.RainfallData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ColorUtils
import dev.utils.common.StringUtils

/**
 * The loading dialog defaults to one built from the same context, so callers only pass one to
 * share or customise it.
 */
class RealTimeRainfallControlService(private val mContext: Context, private val mapView: MapView, private val getShowMapInfoService: GetShowMapInfoService, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) :
    AppService(mContext) {

    /**
     * Set only when `addDivisionsGeometric` finds a non-empty string, so after a query with an
     * empty boundary it still holds the previous boundary.
     */
    private var divisionsGeometry: Geometry? = null
    val dynamicView = DynamicView(mContext, mapView.mapControl.map)
    /**
     * Null until `addDynamicView` runs; the safe calls on it make every add and clear before that
     * do nothing.
     */
    var trackingLayer: TrackingLayer? = null
    /**
     * Raw GeoJSON of the division boundary, kept from the latest `getQueryInfo` so the
     * asynchronous callbacks can draw and zoom to it.
     */
    private var divisionsGeometric: String? = null

    /**
     * 获取跟踪图层并添加动态图层
     */
    fun addDynamicView() {
        trackingLayer = mapView.mapControl.map.trackingLayer
        mapView.addDynamicView(dynamicView)
    }

    fun getQueryInfo(forecastTime: String, adcode: String, geometric: String?, isFirst: Boolean) {
        // The boundary is stored before the request starts because both callbacks read it once the
        // response arrives.
        divisionsGeometric = geometric
        // The dialog is dismissed in both `onError` and `onSuccess`, so every request that
        // completes closes it.
        rxDialogLoading.show()
        // Reflection needs `MeteorologicalRealTime` to have a public no-argument constructor.
        val meteorologicalRealTime = MeteorologicalRealTime::class.java.newInstance()
        meteorologicalRealTime.adcode = adcode
        meteorologicalRealTime.realTime = forecastTime
        // The request body is the bean serialised to JSON, holding the adcode and the time.
        val queryInfo = GsonUtils.beanToString(meteorologicalRealTime)
        getServerRealTimeRainfall(queryInfo, isFirst)
    }

    /**
     * 获取数据，并进行处理
     */
    private fun getServerRealTimeRainfall(queryInfo: String, isFirst: Boolean) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_REAL_TIME
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                // On failure the old rainfall is still cleared and the boundary drawn, so the map
                // shows the division with no stale data.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    // Only the first query passes the division bounds to `getShowMapInfo`; later
                    // queries for other times skip it.
                    if (isFirst && divisionsGeometric != null) {
                        getShowMapInfoService.getShowMapInfo(Toolkit.GeoJsonToGeometry(divisionsGeometric!!).bounds, null)
                    }
                    clearTrackingLayer()
                    addDivisionsGeometric()
                    setMapBoundsAndRefresh()
                }

                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    if (isFirst && divisionsGeometric != null) {
                        getShowMapInfoService.getShowMapInfo(Toolkit.GeoJsonToGeometry(divisionsGeometric!!).bounds, null)
                    }
                    LogPrintUtils.jsonTag("请求成功", result)
                    // An empty body clears the layers but, unlike `onError`, does not draw the
                    // boundary or change the view.
                    if (StringUtils.isNotEmpty(result)) {
                        getResultByServerJson(result!!)
                    } else {
                        ToastTintUtils.error("雨量数据返回失败")
                        clearTrackingLayer()
                    }
                }
            })
    }

    /**
     * 解析数据
     * 异步解析数据，不在主线程
     */
    private fun getResultByServerJson(result: String) {
        // `doInIOThread` parses the JSON off the main thread, and its list is then handed to
        // `doInUIThread`, where the map is changed.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, List<RainfallData>>(result) {
            override fun doInIOThread(result: String): List<RainfallData> {
                var rainfallDataList = ArrayList<RainfallData>()
                val jsonObjectParent = JSON.parseObject(result)
                // A missing or empty `features` array returns an empty list, which takes the
                // no-data branch in `doInUIThread`.
                val jsonArray = jsonObjectParent.getJSONArray("features")
                if (jsonArray != null && jsonArray.size > 0) {
                    val featuresArrSize = jsonArray.size
                    for (i in 0 until featuresArrSize) {
                        val jsonObjectChild = jsonArray.getJSONObject(i)
                        // The geometry stays as JSON text and becomes a `Geometry` only in
                        // `addDataByMap`, on the UI thread.
                        val geometry = jsonObjectChild.getJSONObject("geometry").toJSONString()
                        val properties = jsonObjectChild.getJSONObject("properties").toJSONString()
                        val propertiesData = GsonUtils.stringToBean(properties, PropertiesData::class.java)
                        // `getIntValue` gives 0 when `id` is absent, so features without an id
                        // share the tag "0".
                        val id = jsonObjectChild.getIntValue("id")
                        val rainfallData = RainfallData::class.java.newInstance()
                        rainfallData.id = id
                        rainfallData.propertiesData = propertiesData
                        rainfallData.geometry = geometry
                        rainfallDataList.add(rainfallData)
                    }
                }
                return rainfallDataList
            }

            override fun doInUIThread(dataList: List<RainfallData>?) {
                // With three parsed features, all three are drawn; with none, a no-data toast is
                // shown and only the boundary is drawn.
                if (CollectionUtils.isNotEmpty(dataList)) {
                    addDataByMap(dataList!!)
                } else {
                    ToastUtil.show("暂无雨量数据")
                    clearTrackingLayer()
                    // 将行政区划的边界添加到地图
                    addDivisionsGeometric()
                    // 刷新地图刷新
                    setMapBoundsAndRefresh()
                }
            }
        })
    }

    /**
     * 添加数据到地图
     */
    private fun addDataByMap(dataList: List<RainfallData>) {
        // Clearing first keeps polygons from an earlier query from staying under the new ones.
        dynamicView.clear()
        dynamicView.refresh()
        trackingLayer?.clear()
        for (rainfallData in dataList) {
            val currentRainfallGeometry = Toolkit.GeoJsonToGeometry(rainfallData.geometry)
            val propertiesData = rainfallData.propertiesData

            //设置GeoStyle填充与边框
            val geoStyle = GeoStyle()
            // One parsed colour is used for the fill foreground, the fill background and the
            // border, so each polygon has a single colour; the fill opacity of 50 leaves it half
            // transparent over the base map.
            geoStyle.fillForeColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.fillOpaqueRate = 50
            geoStyle.fillBackColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.fillBackOpaque = false
            geoStyle.lineColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.lineWidth = 0.1
            currentRainfallGeometry.style = geoStyle
            // Each polygon is tagged with its feature id as a string.
            trackingLayer?.add(currentRainfallGeometry, rainfallData.id.toString())
        }
        // 将行政区划的边界添加到地图
        addDivisionsGeometric()
        // 刷新地图刷新
        setMapBoundsAndRefresh()
    }

    /**
     * 将行政区划的边界添加到地图
     */
    private fun addDivisionsGeometric() {
        // Nothing is added when the string is null or empty, and `divisionsGeometry` then keeps
        // its previous value.
        if (StringUtils.isNotEmpty(divisionsGeometric)) {
            divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)
            val geoStyle = GeoStyle()
            geoStyle.lineColor = Color(-65536)
            geoStyle.lineWidth = 0.1
            // A fill opacity of 0 leaves only the outline visible, so the rainfall polygons under
            // it stay visible.
            geoStyle.fillOpaqueRate = 0
            divisionsGeometry!!.style = geoStyle
            // The outline is added after the rainfall polygons and tagged with a fixed label.
            trackingLayer?.add(divisionsGeometry, "行政区划")
        }
    }

    /**
     * 设置地图范围并刷新
     */
    private fun setMapBoundsAndRefresh() {
        // The view is fitted to the boundary's bounding rectangle; if no boundary was ever parsed,
        // the extent stays as it is and the map is only redrawn.
        if (divisionsGeometry != null) {
            val rectangle2D = divisionsGeometry?.bounds
            mapView.mapControl.map.setViewBounds(rectangle2D)
        }
        // Both the map and its view are refreshed so that tracking-layer changes are drawn.
        mapView.mapControl.map.refresh()
        mapView.refresh()
    }

    /**
     * 清除图层、动态投图层数据
     */
    private fun clearTrackingLayer() {
        // These are the same three clearing steps that open `addDataByMap`.
        dynamicView.clear()
        dynamicView.refresh()
        trackingLayer?.clear()
    }

    /**
     * 获取实时雨量图例信息
     */
    fun getMeteorologicalLegend(getLegendData: GetLegendData) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_LEGEND
        EasyHttp.get(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // A legend failure only shows a toast and never calls the callback.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("图例获取失败")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("图例请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val jsonObjectParent = JSON.parseObject(result)
                        val code = jsonObjectParent.getIntValue("code")
                        // Only a `code` of 0 counts as success; any other value, or a missing code
                        // read as 0 by `getIntValue`, decides the branch.
                        if (0 == code) {
                            val dataArr = jsonObjectParent.getJSONArray("data")
                            if (dataArr != null && dataArr.size > 0) {
                                // The `data` array is mapped to `LegendData` objects and handed
                                // on; an empty or missing array shows a toast and skips the
                                // callback.
                                val legendDataList = GsonUtils.stringToList(dataArr.toJSONString(), LegendData::class.java)
                                getLegendData.getLegendData(legendDataList)
                            } else {
                                ToastUtil.show("暂无图层数据")
                            }
                        } else {
                            ToastTintUtils.error("图例请求失败")
                        }
                    } else {
                        ToastTintUtils.error("图例请求失败")
                    }
                }
            })
    }
}
