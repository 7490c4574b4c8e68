/*
 * Fetches 24-hour warning areas from the server or a local cache and draws them as colored
 * polygons on the tracking layer, then fits the map to the user's administrative area.
 * getQueryInfo is the entry point: on the first call it works out a division code and posts a
 * query, and on later calls it loads the map layers and redraws from the cache. Parsing and cache
 * reads run on a plain Thread inside suspendCancellableCoroutine, and the result resumes a
 * Main-dispatched coroutine that touches the map. Every successful draw ends in
 * setMapBoundsAndRefresh, which is the only place DynamicWarningResult is notified.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Toolkit
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.api.DynamicWarningResult
import com.torrerio.meteorologicalmodule.entity.request.HourWarningRequest
import com.torrerio.meteorologicalmodule.entity.response.HourWarningData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ColorUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Package：com.torrerio.meteorologicalmodule.service
 * Description：24小时预警业务类
 */
class HourWarningControlService(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val getShowMapInfoService: GetShowMapInfoService
) : AppService(mContext) {

    /**
     * Copied from the last getQueryInfo argument and read later inside the asynchronous HTTP
     * callbacks to decide whether the map layers still need loading, so it reflects the most
     * recent call, not the one that started the request.
     */
    private var isFirst = false
    private val workspace: Workspace = BaseApplication.getInstance().mWorkspace

    /**数据库操作类对象*/
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao

    /**
     * The DAO is fetched once here and reused for every division lookup by code in getQueryInfo.
     */
    init {
        administrativeDivisionsTableDao =
            UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
    }

    /**
     * @param startTime 地图地结束时间
     * @param isFirst 是否第一次初始化地图
     * */
    fun getQueryInfo(
        startTime: String?,
        isFirst: Boolean,
        dynamicWarningResult: DynamicWarningResult
    ) {
        this.isFirst = isFirst
        if (isFirst) {
            /**查询出当前用户行政区划对象 包含区县、地市、省 三个级别*/
            val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(
                mContext
            )
            // Falls back to looking up the division with the fixed code when the user has no
            // stored division; if that lookup also returns null, nothing is queried, drawn or
            // reported.
            val newUserDivisions =
                if (ObjectUtils.isNotEmpty(userDivisions)) userDivisions else administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(
                    "510000"
                )
            if (newUserDivisions != null) {
                /**区县级别时使用上级行政区划的代码作为查询条件*/
                Observable.just(newUserDivisions)
                    .map { t: AdministrativeDivisionsTable ->
                        return@map if (t.level.equals("district")) {
                            // The parent row must exist in the table, otherwise the !! on the next
                            // line throws inside the map operator.
                            val parentDivisions =
                                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(t.parent)
                            UserDivisionsUtils.getInstance()
                                .getDivisionsCode(parentDivisions!!)!!
                        } else {
                            UserDivisionsUtils.getInstance().getDivisionsCode(t)!!
                        }
                    }.subscribe {
                        // Only one record is requested (page 1, size 1), limited to the geojson
                        // and startTime fields and filtered by the division code produced by the
                        // map step above.
                        val messageInfoRequest = HourWarningRequest().apply {
                            tableName = "meteoMessage"
                            size = 1
                            page = 1
                            field = mutableListOf("geojson", "startTime")
                            attfilter = it
                        }
                        val queryInfoJson = GsonUtils.beanToString(messageInfoRequest)
                        LogPrintUtils.jsonTag("24小时预警请求参数", queryInfoJson)
                        // Observable.just runs synchronously here, so the request is sent on the
                        // calling thread right after the code is resolved.
                        getServerWeatherBulletin(queryInfoJson, dynamicWarningResult)
                    }
            }
        } else {
            /**拉取对应的图层数据*/
            getShowMapInfoService.getShowMapInfo(
                GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext),
                workspace!!
            )
            /**获取本地缓存的24小时预警数据*/
            GlobalScope.launch(Dispatchers.Main) {
                // Reads what getRowHourWarningDataList last stored; when the cache is empty
                // nothing is drawn and the bounds are not reset, so the callback is not invoked on
                // this path.
                val cacheHourWarningData = getCacheHourWarningData()
                if (CollectionUtils.isNotEmpty(cacheHourWarningData)) {
                    setHourWarningDataByMap(cacheHourWarningData!!, dynamicWarningResult)
                }
            }
        }
    }

    /**24小时预警请求*/
    private fun getServerWeatherBulletin(
        queryInfoJson: String,
        dynamicWarningResult: DynamicWarningResult
    ) {
        // Builds the request URL: if the configured path has no "message" segment, it is split on
        // "/", empty pieces are dropped and "/message/" is inserted before the last piece, e.g.
        // "/api/query" splits to ["", "api", "query"] and becomes "/api/message/query". The base
        // from GET_TEST_URL() is then prefixed.
        Observable.just(InterfaceConfigTag.EARTH_DISASTER_QUERY).map {
            return@map if (!it.contains("message")) {
                val split = it.split("/")
                val stringBuilder = StringBuilder()
                // Observable.range emits synchronously, so stringBuilder is complete before it is
                // used on the following return line.
                Observable.range(0, split.size).subscribe { i ->
                    if (StringUtils.isNotEmpty(split[i])) {
                        if (i == split.size - 1) {
                            stringBuilder.append("/message/").append(split[i])
                        } else {
                            stringBuilder.append("/").append(split[i])
                        }
                    }
                }
                HttpConfigTag.GET_TEST_URL() + stringBuilder
            } else {
                HttpConfigTag.GET_TEST_URL() + it
            }
        }.subscribe {
            // Posts the JSON body with the stored token sent as the access_token header.
            EasyHttp.post(it)
                .headers(
                    "access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .upString(queryInfoJson, "application/json").timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // On failure the layer still loads on a first call, the old warning shapes are
                    // removed, and the map is fitted and reported as done, so the caller is
                    // notified even without data.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (isFirst) {
                            /**拉取对应的图层数据*/
                            getShowMapInfoService.getShowMapInfo(
                                GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                                    mContext
                                ), workspace!!
                            )
                        }
                        /**请求失败时清除并刷新地图*/
                        clearTrackingLayer()
                        setMapBoundsAndRefresh(dynamicWarningResult)
                    }

                    // Only a non-empty body with code 0 and a non-empty data object leads to
                    // drawing; any other code or a missing data object clears and refreshes the map.
                    override fun onSuccess(result: String?) {
                        LogPrintUtils.jsonTag("---24小时预警请求成功---", result)
                        if (isFirst) {
                            /**拉取对应的图层数据*/
                            getShowMapInfoService.getShowMapInfo(
                                GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                                    mContext
                                ), workspace!!
                            )
                        }
                        if (StringUtils.isNotEmpty(result)) {
                            val resultObject = JSON.parseObject(result)
                            val code = resultObject.getIntValue("code")
                            if (code == 0) {
                                val dataObject = resultObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    dataObject.getIntValue("total")
                                    val rows = dataObject.getJSONArray("rows")
                                    // An empty rows array shows a toast, drops the kept copy and
                                    // clears and refreshes the map as the other no-data paths do.
                                    if (rows != null && rows.size > 0) {
                                        // Parsing runs on a background thread and the suspension
                                        // resumes back on Main, where setHourWarningDataByMap
                                        // changes the map.
                                        GlobalScope.launch(Dispatchers.Main) {
                                            val rowHourWarningDataList =
                                                getRowHourWarningDataList(rows)
                                            if (CollectionUtils.isNotEmpty(
                                                    rowHourWarningDataList
                                                )
                                            ) {
                                                setHourWarningDataByMap(
                                                    rowHourWarningDataList!!,
                                                    dynamicWarningResult
                                                )
                                            }
                                        }
                                    } else {
                                        ToastUtil.show("暂无24h预警数据")
                                        Thread { HiStorage.deleteCache("Grassroots_HourWarning") }.start()
                                        clearTrackingLayer()
                                        setMapBoundsAndRefresh(dynamicWarningResult)
                                    }
                                } else {
                                    clearTrackingLayer()
                                    setMapBoundsAndRefresh(dynamicWarningResult)
                                }
                            } else {
                                clearTrackingLayer()
                                setMapBoundsAndRefresh(dynamicWarningResult)
                            }
                        } else {
                            LogUtil.e("------24小时预警数据为空------")
                        }
                    }
                })
        }
    }

    /**解析并保存24小时预警*/
    private suspend fun getRowHourWarningDataList(rows: JSONArray): List<HourWarningData>? =
        suspendCancellableCoroutine {
            // Work is done on a new Thread, and the continuation is resumed from it with either
            // the parsed list or null.
            Thread {
                val hourWarningDataList = mutableListOf<HourWarningData>()
                // Each row keeps its "_id", and a row is kept only when it has a geojson object
                // with a non-empty features array; other rows are silently skipped.
                Observable.range(0, rows.size).subscribe { indexRows ->
                    /**解析预警数据*/
                    val hourWarningData = HourWarningData()
                    val itemJsonObject = rows.getJSONObject(indexRows)
                    val string = itemJsonObject.getString("_id")
                    hourWarningData.id = string

                    if (itemJsonObject.containsKey("geojson")) {
                        val geoJsonObject = itemJsonObject.getJSONObject("geojson")
                        if (ObjectUtils.isNotEmpty(geoJsonObject) && geoJsonObject.containsKey("features")) {
                            val featuresArray = geoJsonObject.getJSONArray("features")
                            if (featuresArray != null && featuresArray.size > 0) {
                                hourWarningData.mapGeoJson = getGeometryInfo(featuresArray)
                                hourWarningDataList.add(hourWarningData)
                            }
                        }
                    }
                }
                // The cache is overwritten only when at least one row parsed, so an empty result
                // leaves the previous cache for later non-first calls; the key must match the one
                // read in getCacheHourWarningData.
                if (CollectionUtils.isNotEmpty(hourWarningDataList)) {
                    /**异步缓存24小时预警*/
                    HiStorage.saveCache("Grassroots_HourWarning", hourWarningDataList)
                    it.resume(hourWarningDataList)
                } else {
                    it.resume(null)
                }
            }.start()
        }

    /**获取要素和几何属性信息*/
    private fun getGeometryInfo(featuresArray: JSONArray): MutableList<Pair<JSONObject, JSONObject>> {
        // Pairs each feature's geometry object with its properties object, in feature order, for
        // setHourWarningDataByMap to convert and style.
        val geoJsonList = mutableListOf<Pair<JSONObject, JSONObject>>()
        Observable.range(0, featuresArray.size).subscribe { indexFeaturesArray ->
            val featuresItemObject = featuresArray.getJSONObject(indexFeaturesArray)
            /**获取到geometry数据*/
            val geometryObject = featuresItemObject.getJSONObject("geometry")
            val propertiesObject = featuresItemObject.getJSONObject("properties")
            geoJsonList.add(Pair(geometryObject, propertiesObject))
        }
        return geoJsonList
    }

    /**获取本地缓存的24小时预警数据*/
    @Suppress("UNCHECKED_CAST")
    private suspend fun getCacheHourWarningData(): List<HourWarningData>? =
        suspendCancellableCoroutine {
            // The cast is unchecked: the entry under this key is expected to be the
            // List<HourWarningData> written by getRowHourWarningDataList.
            Thread {
                val hourWarningDataList: List<HourWarningData>? =
                    HiStorage.getCache("Grassroots_HourWarning") as List<HourWarningData>?
                it.resume(hourWarningDataList)
            }.start()
        }

    /**通过geometry数据对地图进行显示并设置地图的区域*/
    private fun setHourWarningDataByMap(
        hourWarningDataList: List<HourWarningData>,
        dynamicWarningResult: DynamicWarningResult
    ) {
        /**创建geometry，并设置样式显示*/
        trackingLayer.clear()
        // Each feature has its own try, so a feature whose GeoJSON or color cannot be handled is
        // skipped while later features still draw; the bounds reset and callback after the loop
        // then run.
        try {
            /**获取不同区域对应的颜色等设置*/
            hourWarningDataList.forEach {
                if (ObjectUtils.isNotEmpty(it.mapGeoJson)) {
                    it.mapGeoJson.forEach { geoJson ->
                        try {
                        val geometry: Geometry = Toolkit.GeoJsonToGeometry(geoJson.first.toString())
                        /**获取对应的属性信息*/
                        val propertiesData = geoJson.second
                        // Fill and back colors both come from the feature's "color" property, and
                        // the fill opacity rate is set to 50 with the back fill left transparent.
                        val geoStyle = GeoStyle().apply {
                            fillForeColor = Color(
                                ColorUtils.parseColor(
                                    propertiesData.getString("color")
                                )
                            )
                            fillOpaqueRate = 50
                            fillBackColor = Color(
                                ColorUtils.parseColor(propertiesData.getString("color"))
                            )
                            fillBackOpaque = false
                            lineSymbolID = 5
                        }
                        geometry.style = geoStyle
                        // Geometries are tagged with their record id, so all features from one
                        // record share the same tag on the tracking layer.
                        trackingLayer.add(geometry, it.id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Records without geometry are only logged and add nothing to the layer.
                    LogUtil.e("====" + it.id)
                    LogUtil.e("====" + it.adcode)
                    LogUtil.e("====" + it.mapGeoJson)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        /**设置地图区域并刷新*/
        setMapBoundsAndRefresh(dynamicWarningResult)
    }

    /**设置跟随用户设置的区域和刷新地图*/
    private fun setMapBoundsAndRefresh(dynamicWarningResult: DynamicWarningResult) {
        // When the user's area rectangle is null, the view is neither moved nor refreshed and
        // DynamicWarningResult is never called.
        val mapBounds: Rectangle2D? =
            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                mContext
            )
        if (mapBounds != null) {
            // Bounds are applied before both refreshes, so the redraw uses the new extent; the
            // callback always passes true.
            mapView.mapControl!!.map.viewBounds = mapBounds
            mapView.mapControl!!.map.refresh()
            mapView.refresh()
            dynamicWarningResult.getDynamicWarningResult(true)
        }
    }

    /**清除trackingLayer图层*/
    fun clearTrackingLayer() {
        // Also called from the request error path, so a failed request leaves the layer empty
        // rather than showing stale shapes.
        trackingLayer.clear()
    }

    companion object {
        /**
         * Neither constant is read anywhere in this class.
         */
        const val HOUR_WARNING_INFO = "HOUR_WARNING_INFO"

        /**把24小时预警处理成消息来显示*/
        const val IS_MESSAGE = true
    }
}
