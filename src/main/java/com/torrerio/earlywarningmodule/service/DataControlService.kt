/*
 * Builds paged table queries for hidden danger points and for geological disaster monitoring
 * points, and posts both as JSON to the same query endpoint. For hidden danger points,
 * getHiddenDangerPoint builds the request and getServerHiddenDangerPoint sends it. getResult then
 * turns the rows into HiddenDangerPointData, asks FollowService which ids the user follows, marks
 * those, and hands the list and total to the GetHiddenDangerPointData callback. For monitoring
 * points, only the total is read; it is written into the caller's TitleResultEvent and posted on
 * the event bus. The shared loading dialog is only dismissed here, and only when the caller passed
 * isLoading, so showing it is the caller's job.
 */
package com.torrerio.earlywarningmodule.service

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointData
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent
import com.torrerio.earlywarningmodule.entity.request.MonitoringPointsRequestData
import com.torrerio.sinfcloud.basecomponent.api.GetFollowedData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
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

/**
 * 数据控制服务类
 */
public class DataControlService(
    private val mContext: Context,
    private val getHiddenDangerPointData: GetHiddenDangerPointData,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val followService: FollowService = FollowService(mContext),
) : AppService(mContext) {

    /**
     * 描述：获取隐患点数据
     *
     * @param pageSize   分页大小
     * @param pageNo     分页页码
     * @param isLoading  是否显示Loading框
     * @param data       查询条件
     * @param attFilter  属性过滤表达式
     * @param geoFilter  空间过滤表达式
     */
    public fun getHiddenDangerPoint(
        pageSize: Int,
        pageNo: Int,
        isLoading: Boolean,
        data: SchemaInfoData?,
        attFilter: String?,
        geoFilter: GeoFilter?,
    ) {
        // An empty or null data only shows a toast; no request is sent and the callback never
        // fires.
        if (ObjectUtils.isNotEmpty(data)) {
            // Created by reflection, so PointBaseRequest must have an accessible no-argument
            // constructor.
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            pointBaseRequest.tableName = data?.tableName.toString()
            // A blank attFilter becomes null, so the check further down takes the branch that
            // sends the fixed condition on its own.
            pointBaseRequest.attfilter =
                if (StringUtils.isNotEmpty(attFilter)) attFilter!! else null
            pointBaseRequest.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter!! else null
            val fieldsMap = data?.fieldsMap

            // Only the map's keys are sent, as the list of fields to return; the values are
            // ignored. With an empty map, field is left as it is.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList: MutableList<String> = ArrayList()
                for ((key) in fieldsMap!!) {
                    fieldList.add(key)
                }
                pointBaseRequest.field = fieldList
            }

            // The ZRQTHY = '否' condition is always added. For example, "A = 1" becomes "(A = 1) AND
            // ZRQTHY = '否'", and no filter gives just "ZRQTHY = '否'".
            if (StringUtils.isNotEmpty(pointBaseRequest.attfilter)) {
                pointBaseRequest.attfilter = "(" + pointBaseRequest.attfilter + ") AND ZRQTHY = '否'"
            } else {
                pointBaseRequest.attfilter = "ZRQTHY = '否'"
            }
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            val queryInfoJson: String = GsonUtils.beanToString(pointBaseRequest)
            LogPrintUtils.jsonTag("请求参数", queryInfoJson)
            getServerHiddenDangerPoint(queryInfoJson, isLoading)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * 描述：请求服务端接口，获取隐患点数据
     *
     * @param queryInfoJson 查询条件
     * @param isLoading     是否显示Loading框
     */
    private fun getServerHiddenDangerPoint(queryInfoJson: String, isLoading: Boolean) {
        // The URL is the configured base plus the query interface path. The access token is read
        // from shared preferences under the given key for each call.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .headers("access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json").timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // On failure getResult is not called, so the GetHiddenDangerPointData callback
                // receives nothing for this request.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：" + e.toString())
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", result)
                    var jsonArray: JSONArray? = null
                    var total = 0
                    // An empty body, a non-zero code or an empty rows array all fall through to
                    // (null, 0). For example, {"code":0,"data":{"total":25,"rows":[10 items]}}
                    // yields (those 10 rows, 25).
                    if (StringUtils.isNotEmpty(result)) {
                        val parseObject = JSON.parseObject(result)
                        val code = parseObject.getIntValue("code")
                        if (code == 0) {
                            val dataJsonObject = parseObject.getJSONObject("data")
                            val rowsTotal = dataJsonObject.getIntValue("total")
                            val rowsArray = dataJsonObject.getJSONArray("rows")
                            // 无数据行时总数按 0 处理
                            if (rowsArray != null && rowsArray.size > 0) {
                                jsonArray = rowsArray
                                total = rowsTotal
                            }
                        }
                    }
                    // The pair's second value is the server's total, not the number of rows in
                    // this response.
                    getResult(Pair(jsonArray, total))
                }
            })
    }

    /**
     * Only a positive total together with a non-empty rows array leads to a callback with data. A
     * positive total with null or empty rows produces no callback at all.
     */
    @SuppressLint("CheckResult")
    internal fun getResult(pair: Pair<JSONArray?, Int>) {
        val total = pair.second
        if (total > 0) {
            val rowsArray = pair.first
            if (rowsArray != null && rowsArray.size > 0) {
                val hiddenDangerPointDataList: MutableList<HiddenDangerPointData> = ArrayList()
                val stringBuilder = StringBuilder()
                // The range has no scheduler, so it runs synchronously on the calling thread. The
                // list and the id string are therefore complete before they are used below.
                Observable.range(0, rowsArray.size)
                    .subscribe { integer ->
                        val itemJSONObject: JSONObject = rowsArray.getJSONObject(integer)
                        // Each row is mapped to the bean with Gson. The geometry object is also
                        // kept as its raw JSON text.
                        val hiddenDangerPointData = GsonUtils.stringToBean(
                            itemJSONObject.toJSONString(),
                            HiddenDangerPointData::class.java
                        )
                        val geometryJsonObject = itemJSONObject.getJSONObject("geometry")
                        if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                            val s = geometryJsonObject.toJSONString()
                            hiddenDangerPointData.geometryStrJson = s
                        }
                        // Joins the ids with commas and no trailing comma. For example, ids a, b
                        // and c give "a,b,c".
                        if (integer == rowsArray.size - 1) {
                            stringBuilder.append(hiddenDangerPointData._id)
                        } else {
                            stringBuilder.append(hiddenDangerPointData._id)
                            stringBuilder.append(",")
                        }
                        hiddenDangerPointDataList.add(hiddenDangerPointData)
                    }
                val s = stringBuilder.toString()
                // Looks up follow records for all ids of this page in one server call. The
                // delivery to the callback happens inside this listener.
                followService.getFollowDataByServer(s, object : GetFollowedData {
                    override fun getFollowedData(jsonArray: JSONArray?) {
                        if (jsonArray != null && jsonArray.size > 0) {
                            Observable.range(0, jsonArray.size)
                                .subscribe { integer ->
                                    val itemJsonObject: JSONObject = jsonArray.getJSONObject(integer)
                                    // Records without AttentionId are skipped. Each record sets
                                    // attention and staffAttentionId on every point whose _id
                                    // equals AttentionId, including duplicates. Points without a
                                    // match keep their parsed values.
                                    if (itemJsonObject.containsKey("AttentionId")) {
                                        val attentionId =
                                            itemJsonObject.getString("AttentionId")
                                        val staffAttentionId =
                                            itemJsonObject.getString("StaffAttentionId")
                                        Observable.fromIterable(hiddenDangerPointDataList)
                                            .filter { data -> data._id == attentionId }
                                            .subscribe { data ->
                                                data.isAttention = true
                                                data.staffAttentionId = staffAttentionId
                                            }
                                    }
                                }
                            // Sends the points to the caller once every follow record has been
                            // applied.
                            getHiddenDangerPointData.getHiddenDangerPointData(
                                Pair(hiddenDangerPointDataList, total)
                            )
                        } else {
                            // With no follow records, the points are sent unchanged, along with
                            // the same total.
                            getHiddenDangerPointData.getHiddenDangerPointData(
                                Pair(hiddenDangerPointDataList, total)
                            )
                        }
                    }
                })
            }
        } else {
            // A zero total skips the follow lookup and sends (null, 0).
            getHiddenDangerPointData.getHiddenDangerPointData(
                Pair(null, 0)
            )
        }
    }

    /* ===============================  地质灾害监测点  =============================== */

    /**
     * 描述：获取监测点数据
     *
     * @param pageSize   分页大小
     * @param pageNo     分页页码
     * @param isLoading  是否显示Loading框
     * @param data       查询条件
     * @param attFilter  属性过滤表达式
     * @param geoFilter  空间过滤表达式
     */
    public fun getMonitoringPoints(
        pageSize: Int,
        pageNo: Int,
        isLoading: Boolean,
        data: MonitoringPointsRequestData?,
        attFilter: String?,
        geoFilter: GeoFilter?,
        titleResultEvent: TitleResultEvent,
    ) {
        // As with hidden danger points, null or empty data only shows a toast and posts no event.
        if (ObjectUtils.isNotEmpty(data)) {
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            pointBaseRequest.tableName = data?.tableName.toString()
            // Unlike the hidden danger query, a blank filter becomes an empty string rather than
            // null, and no ZRQTHY condition is added.
            pointBaseRequest.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter!! else ""
            pointBaseRequest.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter!! else null
            val fieldsMap = data?.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList: MutableList<String> = ArrayList()
                for ((key) in fieldsMap!!) {
                    fieldList.add(key)
                }
                pointBaseRequest.field = fieldList
            }
            // Page number and size are passed through as given; this code does not check their
            // range.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            val queryInfoJson: String = GsonUtils.beanToString(pointBaseRequest)
            LogPrintUtils.jsonTag("请求参数", queryInfoJson)
            getServerMonitoringPoints(queryInfoJson, isLoading, titleResultEvent)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * 描述：请求服务端接口，获取监测点数据
     *
     * @param queryInfoJson    查询条件
     * @param isLoading        是否显示Loading框
     * @param titleResultEvent 监测点总数结果事件
     */
    private fun getServerMonitoringPoints(
        queryInfoJson: String,
        isLoading: Boolean,
        titleResultEvent: TitleResultEvent,
    ) {
        // Uses the same endpoint, token header and timestamp option as the hidden danger request,
        // so both queries differ only in table name, fields and filters.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .headers("access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json").timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // On failure no TitleResultEvent is posted, so subscribers keep whatever count
                // they had before.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：" + e.toString())
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    if (isLoading && rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("监测点请求成功", result)
                    var string: String? = null
                    var total = 0
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            // Parsed with org.json, unlike the hidden danger path. Any parse or
                            // type error is caught below and leaves total at 0.
                            val jsonObject = org.json.JSONObject(result)
                            val code = jsonObject.getInt("code")
                            if (code == 0) {
                                val dataObject = jsonObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    string = dataObject.getString("rows")
                                    // A missing total field leaves the count at 0 instead of
                                    // throwing.
                                    if (dataObject.has("total")) {
                                        total = dataObject.getInt("total")
                                        LogUtil.e("监测点存在总数：$total")
                                    }
                                }
                            } else {
                                // A non-zero code shows a toast, but the event is still posted
                                // below with a count of 0.
                                ToastTintUtils.error("请求失败")
                            }
                        } catch (e: Exception) {
                            // A malformed body is only printed, and the event below still goes out
                            // with a total of 0.
                            e.printStackTrace()
                        }
                    }
                    val pair = Pair(string, total)
                    // Every onSuccess path mutates the caller's event and posts it. For example,
                    // "total":12 posts monitoringPoints = 12.
                    titleResultEvent.monitoringPoints = pair.second
                    EventBusUtils.post(titleResultEvent)
                }
            })
    }
}
