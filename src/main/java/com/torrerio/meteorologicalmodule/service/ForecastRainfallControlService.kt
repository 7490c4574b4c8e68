/*
 * Fetches forecast rainfall polygons for an administrative code and a forecast time, draws them on
 * the map's tracking layer in each feature's own color, and outlines the administrative boundary
 * passed in as GeoJSON. getQueryInfo stores the boundary, shows the loading dialog and posts a
 * JSON request. The response callback dismisses the dialog. On the first query it sends the
 * boundary's bounds to GetShowMapInfoService. It then parses the features on an IO thread and
 * draws them on the UI thread. Every outcome ends by clearing or redrawing the layers, and most
 * also re-add the boundary and fit the view to it. A separate GET loads legend entries and hands
 * them to a GetLegendData callback.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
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
import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalForecast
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

import java.util.ArrayList

/**
 * addDynamicView must be called before any query, because trackingLayer stays null until then and
 * every add or clear on it is skipped.
 */
class ForecastRainfallControlService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getShowMapInfoService: GetShowMapInfoService,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Built at construction from the map of the given MapView; it is cleared before each redraw
     * but never drawn on here.
     */
    val dynamicView: DynamicView = DynamicView(mContext, mapView.mapControl.map)
    var trackingLayer: TrackingLayer? = null
    /**
     * Boundary GeoJSON from the latest getQueryInfo call, read later by both response callbacks
     * and by addDivisionsGeometric.
     */
    private var divisionsGeometric: String? = null
    /**
     * Set only by addDivisionsGeometric, so it keeps the last parsed boundary when a later query
     * passes an empty string, and setMapBoundsAndRefresh fits to that older shape.
     */
    private var divisionsGeometry: Geometry? = null

    fun addDynamicView() {
        trackingLayer = mapView.mapControl.map.trackingLayer
        mapView.addDynamicView(dynamicView)
    }

    /**
     * 获取查询条件
     */
    fun getQueryInfo(forecastTime: String, adcode: String, geometric: String?, isFirst: Boolean) {
        // Stored before the request starts so the asynchronous callbacks see the boundary for this
        // query.
        divisionsGeometric = geometric
        rxDialogLoading.show()
        // The request bean is created through its no-argument constructor; only adcode and
        // forecastTime are filled in, then it is serialized to a JSON body.
        var meteorologicalForecastRequest: MeteorologicalForecast = MeteorologicalForecast::class.java.newInstance()
        meteorologicalForecastRequest.adcode = adcode
        meteorologicalForecastRequest.forecastTime = forecastTime
        var queryInfo = GsonUtils.beanToString(meteorologicalForecastRequest)
        //开始请求
        getServerRealTimeRainfall(queryInfo, isFirst)
    }


    /**
     * 获取服务请求
     */
    private fun getServerRealTimeRainfall(queryInfo: String, isFirst: Boolean) {
        // Posts the JSON body with the stored access token as a header and a timestamp added to
        // the request.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_INFORMATION)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String?>() {

                // Failure still redraws the boundary alone, so the map shows the division with no
                // rainfall polygons.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：" + e)
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }

                    // Only the first query passes the boundary bounds on; later queries for other
                    // forecast times leave that step out.
                    if (isFirst && StringUtils.isNotEmpty(divisionsGeometric)) {
                        val divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)
                        getShowMapInfoService.getShowMapInfo(divisionsGeometry.bounds, null)
                    }

                    clearTrackingLayer()
                    addDivisionsGeometric()
                    setMapBoundsAndRefresh()
                }

                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }

                    if (isFirst && StringUtils.isNotEmpty(divisionsGeometric)) {
                        val divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)
                        getShowMapInfoService.getShowMapInfo(divisionsGeometry.bounds, null)
                    }

                    LogPrintUtils.jsonTag("请求成功", result)
                    // An empty body clears the layers but, unlike the other paths, does not re-add
                    // the boundary or refresh the map.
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
     * 解析 json
     */
    private fun getResultByServerJson(result: String) {
        // Parsing runs on an IO thread, and the list it returns is handed to doInUIThread for
        // drawing.
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<String, List<RainfallData>>(result) {
            override fun doInIOThread(result: String): List<RainfallData> {

                var rainfallDataList = ArrayList<RainfallData>()
                val jsonObj = JSON.parseObject(result)
                // A missing "features" array gives an empty list, which the UI step treats as
                // having no data.
                val jsonArray = jsonObj.getJSONArray("features")
                jsonArray?.let {
                    if (it.size > 0) {
                        val count = it.size
                        for (i in 0 until count) {
                            val dataJsonObject: JSONObject = it.getJSONObject(i)

                            // Geometry is kept as a GeoJSON string and is converted into a map
                            // geometry only in addDataByMap.
                            val geometry = dataJsonObject.getJSONObject("geometry").toJSONString()
                            val properties = dataJsonObject.getJSONObject("properties").toJSONString()
                            val propertiesData = GsonUtils.stringToBean(
                                properties,
                                PropertiesData::class.java
                            )
                            // With fastjson, getIntValue returns 0 for a missing id, so such
                            // features all get tag "0".
                            val id = dataJsonObject.getIntValue("id")
                            //实例化数据实体
                            val rainfallData: RainfallData = RainfallData::class.java.newInstance()

                            rainfallData.id = id
                            rainfallData.propertiesData = propertiesData
                            rainfallData.geometry = geometry
                            rainfallDataList.add(rainfallData)
                        }
                    }

                }
                return rainfallDataList
            }

            override fun doInUIThread(dataList: List<RainfallData>?) {
                // An empty list takes the same path as a request error: the layers are cleared and
                // only the boundary is drawn.
                if (CollectionUtils.isNotEmpty(dataList)) {
                    //绘制数据到图上
                    addDataByMap(dataList!!)
                } else {
                    ToastUtil.show("暂无雨量数据")
                    clearTrackingLayer()
                    addDivisionsGeometric()
                    setMapBoundsAndRefresh()
                }
            }
        })
    }

    /**
     * 绘制到地图上
     */
    private fun addDataByMap(dataList: List<RainfallData>) {

        // Clearing first keeps polygons from a previous forecast time from piling up under the new
        // ones.
        dynamicView?.clear()
        dynamicView?.refresh()

        trackingLayer?.clear()

        for (item in dataList) {
            val geometry = Toolkit.GeoJsonToGeometry(item.geometry)
            val propertiesData = item.propertiesData
            var mGeoStyle = GeoStyle()
            mGeoStyle?.let {
                // Fill, background and line all come from the feature's color property. The fill
                // rate is 50 here, while the boundary style sets it to 0.
                it.fillForeColor = Color(ColorUtils.parseColor(propertiesData.color))
                it.fillOpaqueRate = 50
                it.fillBackColor = Color(ColorUtils.parseColor(propertiesData.color))
                it.fillBackOpaque = false
                it.lineColor = Color(ColorUtils.parseColor(propertiesData.color))
                it.lineWidth = 0.1
            }

            geometry.style = mGeoStyle
            // Each polygon is tagged with its feature id as a string.
            trackingLayer?.add(geometry, item.id.toString())
        }
        //添加行政区划
        addDivisionsGeometric()
        setMapBoundsAndRefresh()
    }

    private fun addDivisionsGeometric() {
        if (StringUtils.isNotEmpty(divisionsGeometric)) {
            // The GeoJSON is parsed again on every call, and the result replaces the stored
            // boundary geometry.
            divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)
            var mGeoStyle = GeoStyle()
            mGeoStyle?.let {
                it.lineColor = Color(0xFFFF0000.toInt())
                it.lineWidth = 0.1
                it.fillOpaqueRate = 0
            }
            divisionsGeometry!!.style = mGeoStyle
            // Added under a fixed tag, so it can be told apart from the numeric feature tags.
            trackingLayer?.add(divisionsGeometry, "行政区划")
        }
    }

    /**
     * 设置地图范围
     */
    private fun setMapBoundsAndRefresh() {
        // With no boundary ever parsed, the view bounds stay as they are and only the refresh
        // runs.
        divisionsGeometry?.let {
            val rectangle = it?.bounds
            mapView.mapControl.map.setViewBounds(rectangle)
        }
        mapView.mapControl.map.refresh()
        mapView.refresh()
    }

    /**
     * 清除跟踪图层和动态图层
     */
    private fun clearTrackingLayer(){
        // Clears the same layers as addDataByMap does, without drawing anything new.
        dynamicView?.clear()
        dynamicView?.refresh()

        trackingLayer?.clear()
    }

    /**
     * 获取图例
     */
    fun getMeteorologicalLegend(getLegendData: GetLegendData) {
        // Unlike the rainfall query, the legend request is a GET with no body.
        EasyHttp.get(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_LEGEND)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：" + e)
                    ToastTintUtils.error("图例获取失败")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("图例请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val jsonObj = JSON.parseObject(result)
                        // Only code 0 counts as success; any other code shows an error toast and
                        // the callback is not invoked.
                        val code = jsonObj.getIntValue("code")
                        if (code == 0){
                            val jsonArray = jsonObj.getJSONArray("data")
                            // A missing or empty data array shows a toast instead of calling the
                            // callback, so the caller is never given an empty list.
                            if (jsonArray != null && jsonArray.size > 0) {
                                // the callback takes a MutableList (Gson gives an ArrayList)
                                val legendDataList: MutableList<LegendData> = GsonUtils.stringToList(
                                    jsonArray.toJSONString(),
                                    LegendData::class.java
                                )
                                getLegendData.getLegendData(legendDataList)
                            } else {//图层没有数据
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
