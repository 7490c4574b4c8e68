/*
 * Fetches rainfall polygons for one administrative area from a server and draws them on the map's
 * tracking layer, together with the area's boundary, then fits the view to that boundary.
 * getQueryInfo builds a JSON body and posts it. The response's GeoJSON features are parsed into
 * RainfallData on an IO thread and drawn back on the UI thread. addDynamicView must run first so
 * that trackingLayer is set; until then every draw or clear on it is skipped by the safe calls. A
 * separate GET loads legend entries and hands them to a GetLegendData listener.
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

/**
 * @description 累计雨量
 * <p>
 */
class AccumulationRainfallControlService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getShowMapInfoService: GetShowMapInfoService,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Created with the map at construction. It is cleared and refreshed whenever results are
     * redrawn or reset, but nothing is ever added to it here.
     */
    val dynamicView = DynamicView(mContext, mapView.mapControl.map)
    /**
     * Null until addDynamicView runs, so adds and clears made before then do nothing.
     */
    var trackingLayer: TrackingLayer? = null
    /**
     * Boundary GeoJSON text, replaced on every getQueryInfo call. The success, empty and error
     * paths all redraw the boundary from it.
     */
    private var divisionsGeometric: String? = null //行政区geometric
    /**
     * Parsed form of divisionsGeometric, built in addDivisionsGeometric and read by
     * setMapBoundsAndRefresh. If a later query passes an empty boundary string, this is cleared,
     * so the view keeps its current extent.
     */
    private var divisionsGeometry: Geometry? = null//行政区Geometry

    /**
     * 添加DynamicView
     */
    fun addDynamicView() {
        // Keeps the map's tracking layer so the drawing methods can reach it without going back
        // through mapView.
        trackingLayer = mapView.mapControl.map.trackingLayer
        mapView.addDynamicView(dynamicView)
    }

    /**
     * 获取查询条件
     * @param forecastTime 预报时间
     * @param adcode 行政区划编码
     * @param geometric 行政区geometric
     * @param isFirst 是否是首次进入
     */
    fun getQueryInfo(
        forecastTime: String,
        adcode: String,
        geometric: String?,
        isFirst: Boolean
    ) {
        // Stored before the request because the response callbacks run later and read this field,
        // not the parameter.
        divisionsGeometric = geometric
        // The loading dialog is dismissed in both onError and onSuccess, so every request closes
        // it.
        rxDialogLoading.show()
        //初始化meteorologicalForecastRequest
        val meteorologicalForecastRequest = MeteorologicalForecast::class.java.newInstance()
        meteorologicalForecastRequest.adcode = adcode
        meteorologicalForecastRequest.forecastTime = forecastTime
        // The request bean is serialized to JSON text and posted as the body with content type
        // application/json.
        val queryInfo = GsonUtils.beanToString(meteorologicalForecastRequest)
        getServerRealTimeRainfall(queryInfo, isFirst)
    }

    /**
     * 从服务获取实时雨量数据
     * @param queryInfo
     */
    private fun getServerRealTimeRainfall(queryInfo: String, isFirst: Boolean) {
        // The endpoint is the configured base URL followed by the interface path. The token read
        // from shared preferences is sent as the access_token header.
        val toString = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_INFORMATION
        EasyHttp.post(toString)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                // Even when the request fails, old overlays are cleared and only the boundary is
                // drawn and framed.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    // Only on first entry are the boundary's bounds passed to getShowMapInfo, with
                    // null as the second argument.
                    if (isFirst && StringUtils.isNotEmpty(divisionsGeometric)) {
                        val divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)
                        getShowMapInfoService.getShowMapInfo(divisionsGeometry.bounds, null)
                    }
                    clearTrackingLayer()
                    //添加行政区划Geometry
                    addDivisionsGeometric()
                    //设置地图展示范围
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
                    // A non-empty body goes to background parsing. An empty body clears the layers
                    // but, unlike the other paths, neither redraws the boundary nor reframes the
                    // map.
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
     * 通过后台数据获取雨量点数据
     *
     * @param result
     */
    private fun getResultByServerJson(result: String) {
        // The JSON is parsed in doInIOThread, and the resulting list is delivered to doInUIThread,
        // where the map is changed.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, List<RainfallData>>(result) {
            override fun doInIOThread(result: String): List<RainfallData> {
                val rainfallDataList = ArrayList<RainfallData>()
                // A missing or empty "features" array yields an empty list. For example, a body
                // with features [{"id":3,"geometry":{…},"properties":{…}}] gives one RainfallData
                // with id 3. fastjson's getIntValue gives 0 when "id" is absent.
                val returnObj = JSON.parseObject(result)
                val jsonArray = returnObj.getJSONArray("features")
                if (jsonArray != null && jsonArray.size > 0) {
                    for (i in 0 until jsonArray.size) {
                        val dataJsonObject = jsonArray.getJSONObject(i)
                        // The geometry stays as JSON text here and is turned into a Geometry only
                        // in addDataByMap on the UI thread.
                        val geometry = dataJsonObject.getJSONObject("geometry").toJSONString()
                        val propertiesObj = dataJsonObject.getJSONObject("properties").toJSONString()
                        val propertiesData =
                            GsonUtils.stringToBean(propertiesObj, PropertiesData::class.java)
                        val id = dataJsonObject.getIntValue("id")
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
                // An empty result shows a toast and leaves only the boundary on the map, framed as
                // in the error path.
                if (CollectionUtils.isNotEmpty(dataList)) {
                    addDataByMap(dataList!!)
                } else {
                    ToastUtil.show("暂无雨量数据")
                    clearTrackingLayer()
                    //添加行政区划Geometry
                    addDivisionsGeometric()
                    //设置地图展示范围
                    setMapBoundsAndRefresh()
                }
            }
        })

    }

    /**
     * 在地图上添加数据
     *
     * @param dataList
     */
    private fun addDataByMap(dataList: List<RainfallData>) {
        // Old overlays are cleared first so that repeated queries don't stack polygons from
        // earlier results.
        dynamicView.clear()
        dynamicView.refresh()
        trackingLayer?.clear()
        for (it in dataList) {
            val geometry = Toolkit.GeoJsonToGeometry(it.geometry)
            val propertiesData = it.propertiesData
            val geoStyle = GeoStyle()
            // The single properties.color string sets the fill foreground, fill background and
            // outline colour of each polygon. Each polygon is added with its feature id as the
            // tracking-layer tag.
            geoStyle.fillForeColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.fillOpaqueRate = 50
            geoStyle.fillBackColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.fillBackOpaque = false
            geoStyle.lineColor = Color(ColorUtils.parseColor(propertiesData.color))
            geoStyle.lineWidth = 0.1
            geometry.style = geoStyle
            trackingLayer?.add(geometry, it.id.toString())
        }
        //添加行政区划Geometry
        addDivisionsGeometric()
        //设置地图展示范围
        setMapBoundsAndRefresh()
    }

    /**
     * 添加行政区划Geometry
     */
    private fun addDivisionsGeometric() {
        // If the boundary string is empty, nothing is added and divisionsGeometry is cleared.
        if (StringUtils.isNotEmpty(divisionsGeometric)) {
            divisionsGeometry = Toolkit.GeoJsonToGeometry(divisionsGeometric!!)

            val geoStyle = GeoStyle()
            geoStyle.lineColor = Color(-0x10000)
            geoStyle.lineWidth = 0.1
            geoStyle.fillOpaqueRate = 0
            divisionsGeometry!!.style = geoStyle
            //添加区域线
            trackingLayer?.add(divisionsGeometry, "行政区划")

        } else {
            divisionsGeometry = null
        }
    }

    /**
     * 设置地图展示范围
     */
    private fun setMapBoundsAndRefresh() {
        // The view bounds are set only once a boundary geometry exists; otherwise the current
        // extent is kept and only refreshed.
        if (divisionsGeometry != null) {
            val bounds = divisionsGeometry?.bounds
            mapView.mapControl.map.setViewBounds(bounds)
        }

        //更新跟踪层数据
        mapView.mapControl.map.refresh()
        mapView.refresh()
    }

    /**
     * 清空跟踪图层内容
     */
    private fun clearTrackingLayer() {
        // This clears the overlays only; divisionsGeometric and divisionsGeometry are left as they
        // were.
        dynamicView.clear()
        dynamicView.refresh()
        trackingLayer?.clear()
    }

    /**
     * 获取雨量数据图例
     * @param getLegendData
     */
    fun getMeteorologicalLegend(getLegendData: GetLegendData) {
        // Same base URL and token header as the rainfall request, but sent as a GET with no body.
        val toString = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_METEOROLOGICAL_LEGEND
        EasyHttp.get(toString)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("图例获取失败")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("图例请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val returnObj = JSON.parseObject(result)
                        // The listener is called only when code is 0 and "data" is a non-empty
                        // array. In every other case a toast is shown and getLegendData is never
                        // invoked, so callers get no failure callback.
                        val code = returnObj.getIntValue("code")
                        if (code == 0) {
                            val dataArray = returnObj.getJSONArray("data")
                            if (dataArray != null && dataArray.size > 0) {
                                val legendDataList =
                                    GsonUtils.stringToList(
                                        dataArray.toJSONString(),
                                        LegendData::class.java
                                    )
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
