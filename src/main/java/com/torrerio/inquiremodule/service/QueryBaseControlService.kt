/*
 * Queries disaster-related map features from a server and delivers them as typed lists through a
 * result callback. getSchemaList records the table name, and getQueryByServer builds a paged JSON
 * query from a schema's field list and optional filters. getQueryByServerData posts that query
 * with the stored access token. getResultByServer turns the returned rows into beans for whichever
 * table name was recorded, so getSchemaList must run before results arrive. An optional loading
 * dialog is shown when a query starts and dismissed when its response or error comes back.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.inquiremodule.api.GetElementResultData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The loading dialog defaults to one built from the same context and is shared by every query made
 * through this instance.
 */
class QueryBaseControlService(private val mContext: Context, internal val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {

    /**
     * Set only by getSchemaList and read by getResultByServer to pick the result type; while it is
     * null or not one of the three handled names, responses reach no callback.
     */
    private var tableName: String? = null

    private val getSchemaDataService: GetSchemaDataService = GetSchemaDataService(mContext)

    /**
     * 获取属性配置表
     *
     * @param tableName         表名
     * @param getTableFieldData 回调接口
     */
    fun getSchemaList(tableName: String, getTableFieldData: GetTableFieldData) {
        this.tableName = tableName
        getSchemaDataService.getSchemaDataByServer(tableName, getTableFieldData)
    }


    /**
     * Shows the loading dialog only when isLoading is true and schema data is present; with no
     * schema data it only shows an error toast, so no request is sent and no callback fires.
     */
    fun getQueryByServer(pageSize: Int, pageNo: Int, attFilter: String?, geoFilter: GeoFilter?, data: SchemaInfoData?, getElementResultData: GetElementResultData, isLoading: Boolean) {
        if (ObjectUtils.isNotEmpty(data)) {
            if (isLoading) {
                rxDialogLoading.show()
            }
            // Created reflectively, which needs PointBaseRequest to have a public no-argument
            // constructor.
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            pointBaseRequest.tableName = data?.tableName.toString()
            // An empty or null attribute filter becomes null, so the request carries no attribute
            // filter at all rather than an empty one.
            pointBaseRequest.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter!! else null
            pointBaseRequest.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter!! else null
            val fieldsMap = data?.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList = ArrayList<String>()
                // Only the map's keys are sent as requested fields, in the map's iteration order.
                // For example, keys "name" and "level" give field = ["name", "level"]; an empty
                // map leaves field unset.
                for ((key) in fieldsMap!!) {
                    fieldList.add(key)
                }
                pointBaseRequest.field = fieldList
            }
            // Page number and size are passed through unchanged, with no range checks.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            val queryInfoJson = GsonUtils.beanToString(pointBaseRequest) //请求参数
            getQueryByServerData(queryInfoJson, getElementResultData, isLoading)
        } else {
            ToastTintUtils.error("数据异常")
        }

    }

    private fun getQueryByServerData(queryInfoJson: String, getElementResultData: GetElementResultData, isLoading: Boolean) {
        // The query is a JSON POST whose access_token header is read from shared preferences under
        // a fixed key; timeStamp(true) asks EasyHttp to add a timestamp to the request.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfoJson, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // On failure the result callback is never invoked, so callers get only the
                    // toast and log. The dialog is dismissed only if this call was allowed to show
                    // it.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (isLoading) {
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                        }
                        ToastTintUtils.error("请求失败")
                    }

                    // A body of {"code":0,"data":{"rows":[...]}} passes the rows on. A non-zero
                    // code or an empty body passes null instead, which getResultByServer treats
                    // the same as no rows.
                    override fun onSuccess(s: String?) {
                        if (isLoading) {
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                        }
                        LogPrintUtils.jsonTag("请求成功", s)
                        if (StringUtils.isNotEmpty(s)) {
                            val resultJsonObject = JSON.parseObject(s)
                            val code = resultJsonObject.getIntValue("code")
                            if (code == 0) {
                                val jsonArray = resultJsonObject.getJSONObject("data").getJSONArray("rows")
                                getResultByServer(jsonArray, getElementResultData)
                            } else {
                                getResultByServer(null, getElementResultData)
                            }
                        } else {
                            getResultByServer(null, getElementResultData)
                        }
                    }
                })
    }

    /**
     * Converts each JSON row to the bean type for the recorded tableName and hands the list to the
     * matching callback method.
     */
    internal fun getResultByServer(jsonArray: JSONArray?, getElementResultData: GetElementResultData) {
        // Both a null array and an empty array lead to the callbacks receiving null rather than an
        // empty list.
        if (jsonArray != null && jsonArray.size > 0) {
            when (tableName) {
                "riskzone" -> {
                    val riskZoneDataList = ArrayList<RiskZoneNewData>()
                    val count = jsonArray.size
                    for (i in 0 until count) {
                        val itemJsonObject = jsonArray.getJSONObject(i)
                        if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                            // Each row is converted by serialising it back to text and parsing it
                            // with Gson; null or empty rows and beans are skipped.
                            val riskZoneData = GsonUtils.stringToBean(itemJsonObject.toJSONString(), RiskZoneNewData::class.java)
                            if (ObjectUtils.isNotEmpty(riskZoneData)) {
                                val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                                if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                    // The row's geometry object is kept as raw JSON text on the
                                    // bean, so consumers get the geometry exactly as the server
                                    // sent it.
                                    riskZoneData!!.geometryJson = geometryJsonObject.toJSONString()
                                }
                                riskZoneDataList.add(riskZoneData)
                            }
                        }
                    }
                    getElementResultData.getRiskZone(riskZoneDataList)
                }
                "geomonitor" -> {
                    val monitoringPointsDataList = ArrayList<MonitoringPointsData>()
                    // Observable.range runs synchronously here because no scheduler is applied, so
                    // the list is fully built before the callback line below executes.
                    Observable.range(0, jsonArray.size).subscribe(Consumer<Int> { integer ->
                        val itemJsonObject = jsonArray.getJSONObject(integer)
                        val monitoringPointsData = GsonUtils.stringToBean(itemJsonObject.toJSONString(), MonitoringPointsData::class.java)
                        if (ObjectUtils.isNotEmpty(monitoringPointsData)) {
                            // Geometry is copied only when the key exists. Beans that come out
                            // empty are dropped.
                            if (itemJsonObject.containsKey("geometry")) {
                                val geometryObject = itemJsonObject.getJSONObject("geometry")
                                monitoringPointsData!!.geometryStrJson = geometryObject.toJSONString()
                            }
                            monitoringPointsDataList.add(monitoringPointsData)
                        }
                    })
                    getElementResultData.getMonitoringPoints(monitoringPointsDataList)
                }
                "geohazard" -> {
                    val hiddenDangerPointDataList = ArrayList<HiddenDangerPointData>()
                    // Rows are processed in index order, one at a time. Unlike geomonitor, beans
                    // are added without an emptiness check.
                    Observable.range(0, jsonArray.size).subscribe(Consumer<Int> { integer ->
                        val itemJsonObject = jsonArray.getJSONObject(integer)
                        val hiddenDangerPointData = GsonUtils.stringToBean(itemJsonObject.toJSONString(), HiddenDangerPointData::class.java)
                        if (itemJsonObject.containsKey("geometry")) {
                            val geometryObject = itemJsonObject.getJSONObject("geometry")
                            hiddenDangerPointData!!.geometryStrJson = geometryObject.toJSONString()
                        }
                        hiddenDangerPointDataList.add(hiddenDangerPointData)
                    })
                    getElementResultData.getHiddenDangerPoint(hiddenDangerPointDataList)
                }
            }
        } else {
            // The empty-result path picks the callback by the same table names, so an unknown name
            // delivers nothing here either.
            when (tableName) {
                "riskzone" -> getElementResultData.getRiskZone(null)
                "geomonitor" -> getElementResultData.getMonitoringPoints(null)
                "geohazard" -> getElementResultData.getHiddenDangerPoint(null)
            }
        }
    }

}
