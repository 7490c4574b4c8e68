/*
 * Fetches rainfall warning data and draws it as styled shapes on the map's tracking layer, then
 * frames the map on the user's administrative division. getRealHour asks for real-time rainfall;
 * the response is parsed off the UI thread by getResultByServerJson, drawn by addDataByMap, and
 * then getQueryInfo adds hazard points or risk zones for the same spans. getRainInfo and
 * getServerRealTimeRainInfo instead cache the response to a JSON file in the log folder, and
 * getSaveRealHour can draw it again later. The disasterType and spans fields are shared across
 * these steps, so getRealHour must set them before the callbacks query by them.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ListView

import androidx.cardview.widget.CardView

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Size2D
import com.torrerio.data.Toolkit
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.R
import com.torrerio.meteorologicalmodule.adapter.LegendAdapter
import com.torrerio.meteorologicalmodule.entity.request.DynamicWarningRequest
import com.torrerio.meteorologicalmodule.entity.response.DynamicWarningData
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.meteorologicalmodule.entity.response.PropertiesData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ColorUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.Pair

/**
 * <pre>
 *     desc   : 动态预警控制服务
 * </pre>
 */
class RealHourControlService(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val cardView: CardView?,
    private val listView: ListView,
    private val professionalWarning: ImageView
) : AppService(mContext) {
    /**
     * Shared workspace from the application singleton, read only by setMapBoundsAndRefresh when
     * the user has no division.
     */
    private val workspace: Workspace = BaseApplication.getInstance().mWorkspace

    /**
     * 图例数据
     */
    private val legendDataList: MutableList<LegendData> = ArrayList()
    /**
     * The adapter is built over legendDataList itself, so legends change by mutating that list and
     * then calling notifyDataSetChanged.
     */
    private val legendAdapter: LegendAdapter = LegendAdapter(mContext, legendDataList)
    /**
     * Used to look up the fallback division by code 510000 when the user has none.
     */
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
    /**
     * Stays -1 until getRealHour stores a value; getQueryInfo reacts only to 1 and 2, so with -1
     * no hazard or risk-zone query is made.
     */
    private var disasterType: Int = -1
    /**
     * Window length forwarded as the request spans and used as the suffix of the warninghour
     * filter field.
     */
    private var spans: Int = -1

    /**
     * 查询数据信息
     *
     * @param disasterType 隐患点===1 风险区===2
     */
    private fun getQueryInfo(disasterType: Int, spans: Int) {
        // Any value other than 1 or 2 falls through and does nothing.
        when (disasterType) {
            1 -> getQueryPoint(spans)
            2 -> getRiskZone(spans)
        }
    }

    /**
     * 获取24小时降雨量
     */
    fun getRealHour(disasterType: Int, spans: Int) {
        // Both values are kept in fields because the network and parsing callbacks later call
        // getQueryInfo with the fields, not with these parameters.
        this.disasterType = disasterType
        this.spans = spans
        val administrativeDivisionsTable =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // The user's own division code is preferred; if none is stored, the division looked up by
        // the fixed code 510000 is used instead.
        val adCode: String = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable))
            administrativeDivisionsTable!!.adcode
        else
            administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000").adcode
        // Created through reflection, so DynamicWarningRequest needs an accessible no-argument
        // constructor.
        val dynamicWarningRequest = DynamicWarningRequest::class.java.newInstance()
        dynamicWarningRequest.realTime = "latest"
        dynamicWarningRequest.spans = spans
        dynamicWarningRequest.adcode = adCode
        // The request is sent as a JSON string body; rendering and the follow-up query continue in
        // the callbacks of getServerRealTimeRainfall.
        getServerRealTimeRainfall(GsonUtils.beanToString(dynamicWarningRequest))
    }

    /**
     * Builds the same request as getRealHour but does not touch disasterType or spans; realHour
     * picks the real-time or forecast endpoint, and the response is cached to a file and drawn
     * with no follow-up query.
     */
    fun getRainInfo(spans: Int, realHour: Boolean) {
        val administrativeDivisionsTable =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        val adCode: String = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable))
            administrativeDivisionsTable!!.adcode
        else
            administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000").adcode
        val dynamicWarningRequest = DynamicWarningRequest::class.java.newInstance()
        dynamicWarningRequest.realTime = "latest"
        dynamicWarningRequest.spans = spans
        dynamicWarningRequest.adcode = adCode
        getServerRealTimeRainInfo(GsonUtils.beanToString(dynamicWarningRequest), true, realHour)
    }

    /**
     * 获取隐患点数据
     */
    private fun getQueryPoint(spans: Int) {
        val administrativeDivisionsTable =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // Unlike the rainfall request, the value here comes from getDivisionsCode and is put
        // straight into an attribute filter, not sent as an adcode.
        val adCode: String? = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) // the code may be missing
            UserDivisionsUtils.getInstance().getDivisionsCode(administrativeDivisionsTable!!)
        else
            UserDivisionsUtils.getInstance().getDivisionsCode(
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            )
        val pointBaseRequest = PointBaseRequest::class.java.newInstance()
        pointBaseRequest.tableName = "geohazard"
        // With adCode "X" and spans 24 the filter is "X and warninghour24=true"; with an empty
        // adCode it is just "warninghour24=true".
        pointBaseRequest.attfilter = (
            if (StringUtils.isNotEmpty(adCode))
                adCode + " and warninghour" + spans + "=true"
            else
                "warninghour$spans=true"
        )
        LogPrintUtils.jsonTag(
            "动态预警隐患点请求参数",
            GsonUtils.beanToString(pointBaseRequest)
        )
        // The table name sent here also tells getServerRealTimePoint which parser to use for the
        // reply.
        getServerRealTimePoint(GsonUtils.beanToString(pointBaseRequest), "geohazard")
    }

    /**
     * 获取风险区数据
     */
    private fun getRiskZone(spans: Int) {
        val administrativeDivisionsTable =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        val adCode: String? = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) // the code may be missing
            UserDivisionsUtils.getInstance().getDivisionsCode(administrativeDivisionsTable!!)
        else
            UserDivisionsUtils.getInstance().getDivisionsCode(
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            )
        val pointBaseRequest = PointBaseRequest::class.java.newInstance()
        // Same request as getQueryPoint except for the table name, so the reply is parsed as
        // polygons.
        pointBaseRequest.tableName = "riskzone"
        pointBaseRequest.attfilter = (
            if (StringUtils.isNotEmpty(adCode))
                adCode + " and warninghour" + spans + "=true"
            else
                "warninghour$spans=true"
        )
        LogPrintUtils.jsonTag("动态预警风险区请求参数", GsonUtils.beanToString(pointBaseRequest))
        // The table name "riskzone" makes the reply go to getGeometryRiskZone.
        getServerRealTimePoint(GsonUtils.beanToString(pointBaseRequest), "riskzone")
    }

    /**
     * 查询实时降雨量
     */
    private fun getServerRealTimeRainfall(queryInfo: String) {
        // Real-time rainfall endpoint; the same one getServerRealTimeRainInfo uses when login and
        // realHour are both true.
        val url: String = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_REAL_HOUR
        // Each request carries the stored access token as a header and a JSON body; the other two
        // request methods send the same headers.
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("动态预警请求失败：$e")
                    // The layer is cleared even on failure, so old rainfall shapes do not remain
                    // under the hazard overlay that follows.
                    trackingLayer.clear()
                    // A failed rainfall request still triggers the hazard-point or risk-zone
                    // query, so those layers appear without rainfall polygons.
                    getQueryInfo(disasterType, spans)
                }

                override fun onSuccess(result: String?) {
                    // Clearing comes first so the rainfall shapes and the overlays added after
                    // them replace everything drawn before.
                    trackingLayer.clear()
                    if (StringUtils.isNotEmpty(result)) {
                        LogUtil.e("24小时预警")
                        LogUtil.e("24小时预警")
                        // Passing true makes addDataByMap call getQueryInfo after drawing, so the
                        // overlay is queried only once the rainfall shapes are in place.
                        getResultByServerJson(result!!, true)
                    } else {
                        // An empty body skips rainfall rendering but still queries the overlay.
                        getQueryInfo(disasterType, spans)
                    }
                }
            })
    }

    /**
     * 查询实时雨量信息
     */
    fun getServerRealTimeRainInfo(queryInfo: String, login: Boolean, realHour: Boolean) {
        // With login true, realHour picks the real-time or forecast endpoint; with login false the
        // GET_MY_REAL_HOUR endpoint is used.
        val url = if (login)
            if (realHour)
                HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_REAL_HOUR
            else
                HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_FORECAST_HOUR
        else
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_MY_REAL_HOUR
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("动态预警请求失败：$e")
                    // On error the layer is left empty and nothing is drawn or cached.
                    trackingLayer.clear()
                }

                override fun onSuccess(result: String?) {
                    trackingLayer.clear()
                    LogUtil.e("请求成功=$result")
                    if (StringUtils.isNotEmpty(result)) {
                        // The file write runs on the IO thread; the UI-thread step draws from the
                        // captured result string, not from the file.
                        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Boolean>(result!!) {
                            override fun doInIOThread(t: String): Boolean {
                                // Writes to the same path getSaveRealHour reads, so each
                                // successful reply overwrites the previous cache.
                                FileUtil.saveFile(
                                    GetFolderPathUtils.getLogPath() + "/",
                                    HOUR_RAIN_INFO + ".json",
                                    result
                                )
                                return true
                            }

                            override fun doInUIThread(bool: Boolean) {
                                if (bool) {
                                    // Passing false means no hazard or risk-zone query follows
                                    // this drawing.
                                    getResultByServerJson(result!!, false)
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * 读取本地保存的降雨信息
     */
    fun getSaveRealHour() {
        // Must stay the same path that getServerRealTimeRainInfo writes.
        val path = GetFolderPathUtils.getLogPath() + "/" + HOUR_RAIN_INFO + ".json"
        // If no file exists, nothing is drawn and the current layer and bounds are left unchanged.
        if (FileUtils.isFile(path)) {
            RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, String?>(path) {
                override fun doInIOThread(t: String): String? {
                    // The read runs on the IO thread; the text is handed to doInUIThread below.
                    return FileUtil.ReadTxtFile(t)
                }

                override fun doInUIThread(result: String?) {
                    if (StringUtils.isNotEmpty(result)) {
                        LogUtil.i("************************************")
                        LogUtil.i("------接收到保存转换之后的风险区数据------")
                        LogUtil.i("************************************")
                        // Cached data is drawn with false, so it never triggers the overlay query.
                        getResultByServerJson(result!!, false)
                    } else {
                        LogUtil.e("-----保存的区域信息为空-----")
                    }
                }
            })
        } else {
            LogUtil.e("--------保存文件不存在-------")
        }
    }

    /**
     * 调取服务
     *
     * @param queryInfo 查询参数
     */
    private fun getServerRealTimePoint(queryInfo: String, tableName: String) {
        // Hazard points and risk zones share this query endpoint; the table name inside queryInfo
        // selects the data.
        val url: String = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    // Failure only logs; the tracking layer is not cleared, so rainfall shapes
                    // drawn earlier remain.
                    LogUtil.e("有预警的数据请求失败：$e")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("有预警的数据请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        // Only the two table names used by getQueryPoint and getRiskZone are
                        // handled; any other name is ignored.
                        when (tableName) {
                            "riskzone" -> {
                                getGeometryRiskZone(result!!)
                            }
                            "geohazard" -> {
                                getGeometryPoint(result!!)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 添加隐患点
     *
     * @param result 隐患点数据
     */
    fun getGeometryPoint(result: String) {
        val resultJsonObject = JSON.parseObject(result)
        val code = resultJsonObject.getIntValue("code")
        // Any code other than 0 adds nothing, but the map bounds are still reset below.
        if (code == 0) {
            val dataJsonObject = resultJsonObject.getJSONObject("data")
            val jsonArray = dataJsonObject.getJSONArray("rows")
            if (jsonArray != null && jsonArray.size > 0) {
                // Observable.range with no scheduler runs synchronously on the current thread, so
                // this is a plain loop over indexes 0 to size-1.
                Observable.range(0, jsonArray.size).subscribe { integer ->
                    val jsonObject = jsonArray.getJSONObject(integer)
                    val geometryJsonObject = jsonObject.getJSONObject("geometry")
                    val id = jsonObject.getString("_id")
                    val geometry =
                        Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                    // Rows whose GeoJSON gives no geometry or an empty one are skipped silently.
                    if (geometry != null && !geometry.isEmpty) {
                        val geoStyle = GeoStyle()
                        // Every hazard point gets the same marker symbol 4, drawn at size 6 by 6.
                        geoStyle.setMarkerSymbolID(4)
                        geoStyle.setMarkerSize(Size2D(6.0, 6.0))
                        geometry.setStyle(geoStyle)
                        // The row's _id is used as the tracking layer tag.
                        trackingLayer.add(geometry, id)
                    }
                }
            }
        }
        // Runs whether or not any points were added.
        setMapBoundsAndRefresh()
    }

    /**
     * 添加风险区
     *
     * @param result 风险区数据
     */
    fun getGeometryRiskZone(result: String) {
        //解析数据
        val resultJsonObject = JSON.parseObject(result)
        val code = resultJsonObject.getIntValue("code")
        if (code == 0) {
            val dataJsonObject = resultJsonObject.getJSONObject("data")
            val jsonArray = dataJsonObject.getJSONArray("rows")
            if (jsonArray != null && jsonArray.size > 0) {
                Observable.range(0, jsonArray.size).subscribe { integer ->
                    val jsonObject = jsonArray.getJSONObject(integer)
                    //这个是数据
                    val geometryJsonObject = jsonObject.getJSONObject("geometry")
                    val id = jsonObject.getString("_id")
                    // The level text comes from JYGK100; if the key is missing the level is null
                    // and the zone is not drawn.
                    val warningLevel =
                        if (jsonObject.containsKey("JYGK100")) jsonObject.getString("JYGK100") else null
                    val geometry =
                        Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                    if (geometry != null && !geometry.isEmpty && StringUtils.isNotEmpty(
                            warningLevel
                        )
                    ) {
                        // The first matching branch wins: text containing 低 is blue, text
                        // containing 中 is yellow, text containing 极高 is red, and anything else,
                        // such as 高, is orange.
                        when {
                            warningLevel!!.contains("低", false) -> {
                                //低预警
                                val geoStyle = GeoStyle()
                                //填充颜色
                                geoStyle.setFillForeColor(Color(ResourceUtils.getColor(R.color.warning_level_blue)))
                                //透明度
                                geoStyle.setFillOpaqueRate(50)
                                //背景色
                                geoStyle.setFillBackColor(Color(ResourceUtils.getColor(R.color.warning_level_blue)))
                                //背景透明
                                geoStyle.setFillBackOpaque(false)
                                //边线类型id
                                geoStyle.setLineSymbolID(5)
                                geometry.setStyle(geoStyle)
                                //添加到图层中
                                trackingLayer.add(geometry, id)
                            }
                            warningLevel.contains("中", false) -> {
                                //中预警
                                val geoStyle = GeoStyle()
                                //填充颜色
                                geoStyle.setFillForeColor(Color(ResourceUtils.getColor(R.color.warning_level_yellow)))
                                //透明度
                                geoStyle.setFillOpaqueRate(50)
                                //背景色
                                geoStyle.setFillBackColor(Color(ResourceUtils.getColor(R.color.warning_level_yellow)))
                                //背景透明
                                geoStyle.setFillBackOpaque(false)
                                //边线类型id
                                geoStyle.setLineSymbolID(5)
                                geometry.setStyle(geoStyle)
                                //添加到图层中
                                trackingLayer.add(geometry, id)
                            }
                            // Reached only when the text contains neither 低 nor 中, so text holding
                            // both 中 and 极高 is drawn yellow.
                            warningLevel.contains("极高", false) -> {
                                //极高預警
                                val geoStyle = GeoStyle()
                                //填充颜色
                                geoStyle.setFillForeColor(Color(ResourceUtils.getColor(R.color.warning_level_red)))
                                //透明度
                                geoStyle.setFillOpaqueRate(50)
                                //背景色
                                geoStyle.setFillBackColor(Color(ResourceUtils.getColor(R.color.warning_level_red)))
                                //背景透明
                                geoStyle.setFillBackOpaque(false)
                                //边线类型id
                                geoStyle.setLineSymbolID(5)
                                geometry.setStyle(geoStyle)
                                //添加到图层中
                                trackingLayer.add(geometry, id)
                            }
                            else -> {
                                // Catches any non-empty level that matched none of the earlier
                                // branches.
                                val geoStyle = GeoStyle()
                                //填充颜色
                                geoStyle.setFillForeColor(Color(ResourceUtils.getColor(R.color.warning_level_orange)))
                                //透明度
                                geoStyle.setFillOpaqueRate(50)
                                //背景色
                                geoStyle.setFillBackColor(Color(ResourceUtils.getColor(R.color.warning_level_orange)))
                                //背景透明
                                geoStyle.setFillBackOpaque(false)
                                //边线类型id
                                geoStyle.setLineSymbolID(5)
                                geometry.setStyle(geoStyle)
                                //添加到图层中
                                trackingLayer.add(geometry, id)
                            }
                        }
                    }
                }
            }
        }
        // The map is reframed even when the reply code is not 0.
        setMapBoundsAndRefresh()
    }

    /**
     * 获取返回数据 降雨量
     *
     * @param result 服务返回的数据
     */
    fun getResultByServerJson(result: String, isPointRainFall: Boolean) {
        // JSON parsing runs on the IO thread; doInUIThread receives the features and legends as a
        // pair and updates the views.
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<String, Pair<List<DynamicWarningData>?, List<LegendData>?>>(result) {
            override fun doInIOThread(result: String): Pair<List<DynamicWarningData>?, List<LegendData>> {

                val jsonObject = JSON.parseObject(result)
                // Legend entries are converted from the JSON array into LegendData through Gson.
                val legendJsonArray = jsonObject.getJSONArray("legends")
                val getLegendDataArray =
                    GsonUtils.stringToList(legendJsonArray.toJSONString(), LegendData::class.java)
                // Features are read from jsonData.features; if either is absent or empty, dataList
                // stays null.
                val jsonDataObject = jsonObject.getJSONObject("jsonData")
                var dataList: MutableList<DynamicWarningData>? = null
                if (ObjectUtils.isNotEmpty(jsonDataObject)) {
                    val featureJsonArray = jsonDataObject.getJSONArray("features")
                    if (featureJsonArray != null && featureJsonArray.size > 0) {
                        // The list exists only when there is at least one feature, so the UI step
                        // treats null and an empty list alike.
                        dataList = ArrayList()
                        Observable.range(0, featureJsonArray.size).subscribe { integer ->
                            val dynamicWarningData = DynamicWarningData::class.java.newInstance()
                            val featureObject = featureJsonArray.getJSONObject(integer)
                            if (ObjectUtils.isNotEmpty(featureObject)) {
                                // geometry is optional: a feature without it is still stored, with
                                // a null geometry that addDataByMap later skips.
                                val geometryJsonObject =
                                    if (featureObject.containsKey("geometry")) featureObject.getJSONObject(
                                        "geometry"
                                    ) else null
                                dynamicWarningData.geometry = geometryJsonObject
                                // properties becomes a PropertiesData only when present and
                                // non-empty; otherwise it is null and the feature keeps the
                                // default style.
                                val properties = if (featureObject.containsKey("properties")) {
                                    val propertiesJsonObject =
                                        featureObject.getJSONObject("properties")
                                    if (ObjectUtils.isNotEmpty(propertiesJsonObject)) {
                                        GsonUtils.stringToBean(
                                            propertiesJsonObject.toJSONString(),
                                            PropertiesData::class.java
                                        )
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                dynamicWarningData.propertiesData = properties
                                // A missing id becomes null instead of a default number.
                                dynamicWarningData.id = (if (featureObject.containsKey("id")) featureObject.getIntValue(
                                    "id"
                                ) else null)
                                dataList?.add(dynamicWarningData)
                            }
                        }
                    }
                }
                // Pair is kotlin.Pair, as imported, holding the features first and the legends
                // second.
                return Pair(dataList, getLegendDataArray)
            }

            override fun doInUIThread(dataList: Pair<List<DynamicWarningData>?, List<LegendData>?>) {
                val data = dataList.first
                val legend = dataList.second
                // Without features the card is hidden and the warning icon is shown; legends alone
                // do not make the card visible.
                if (CollectionUtils.isNotEmpty(data)) {
                    cardView?.visibility = View.VISIBLE
                    professionalWarning.visibility = View.GONE
                    // The adapter is set each time before the shared list is refilled; an empty
                    // legend list clears the items the card shows.
                    if (CollectionUtils.isNotEmpty(legend)) {
                        listView.adapter = legendAdapter
                        legendDataList.clear()
                        legendDataList.addAll(legend!!)
                        legendAdapter.notifyDataSetChanged()
                    } else {
                        legendDataList.clear()
                        legendAdapter.notifyDataSetChanged()
                    }
                    // With features present, the shapes are drawn; the flag decides whether the
                    // overlay query follows.
                    if (CollectionUtils.isNotEmpty(data)) {
                        professionalWarning.visibility = View.GONE
                        addDataByMap(data!!, isPointRainFall)
                    } else {
                        professionalWarning.visibility = View.VISIBLE
                        if (isPointRainFall) {
                            getQueryInfo(disasterType, spans)
                        }
                    }
                } else {
                    // Hides the legend card while professionalWarning is shown instead.
                    cardView?.visibility = View.GONE
                    professionalWarning.visibility = View.VISIBLE
                    if (isPointRainFall) {
                        getQueryInfo(disasterType, spans)
                    }
                }
                // Runs in both branches, after the shapes are added.
                setMapBoundsAndRefresh()
            }
        })
    }

    /**
     * Draws each feature that has geometry onto the tracking layer; when isRainPoint is true it
     * then starts the hazard or risk-zone query for the stored disasterType and spans.
     */
    private fun addDataByMap(dataList: List<DynamicWarningData>, isRainPoint: Boolean) {

        for (data in dataList) {
            // Features with null or empty geometry are skipped.
            if (ObjectUtils.isNotEmpty(data.geometry)) {
                val geometry =
                    Toolkit.GeoJsonToGeometry(data.geometry?.toJSONString())
                val propertiesData = data.propertiesData
                // The fill takes the feature's own color string at fill opaque rate 50, with line
                // symbol 5; without properties the geometry keeps its default style.
                if (ObjectUtils.isNotEmpty(propertiesData)) {
                    val geoStyle = GeoStyle()
                    //填充颜色
                    geoStyle.setFillForeColor(Color(ColorUtils.parseColor(propertiesData?.color)))
                    //透明度
                    geoStyle.setFillOpaqueRate(50)
                    //背景色
                    geoStyle.setFillBackColor(Color(ColorUtils.parseColor(propertiesData?.color)))
                    //背景透明
                    geoStyle.setFillBackOpaque(false)
                    //边线类型id
                    geoStyle.setLineSymbolID(5)
                    geometry.setStyle(geoStyle)
                }
                // The tag is the id as text, so a feature with no id gets the tag "null".
                trackingLayer.add(geometry, data.id.toString())
            }
        }

        // Runs only once every feature has been added, so the overlay drawn next sits on top of
        // the rainfall shapes.
        if (isRainPoint) {
            getQueryInfo(disasterType, spans)
        }

    }

    /**
     * Frames the map on the user's division geometry if there is one; otherwise on the dataset 省
     * in datasource yhd聚合, or on null if that dataset is missing.
     */
    private fun setMapBoundsAndRefresh() {
        val rectangle2D: Rectangle2D?
        val administrativeDivisionsTable =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
            val geometry =
                Toolkit.GeoJsonToGeometry(administrativeDivisionsTable!!.geometry)
            // The bounds come from the division's GeoJSON geometry, not from a map dataset.
            rectangle2D = geometry.bounds
        } else {
            // This lookup runs only when no division is stored for the user.
            val datasetVector =
                workspace.datasources["yhd聚合"].datasets
            rectangle2D = if (datasetVector.contains("省")) {
                val dateSet = datasetVector["省"]
                dateSet.bounds
            } else {
                null
            }
        }

        // Both the map and the view are refreshed after the bounds change so the new extent and
        // any newly added shapes are shown.
        mapView.mapControl.map.viewBounds = rectangle2D
        mapView.mapControl.map.refresh()
        mapView.refresh()
    }

    companion object {
        /**
         * Base name of the cached JSON file in the log folder, shared by the writer and
         * getSaveRealHour.
         */
        const val HOUR_RAIN_INFO = "HOUR_RAIN_INFO"
    }
}
