/*
 * Queries hazard-point and risk-zone records for a list screen and hands the results to two
 * consumers. getHiddenDangerPoint turns a schema plus optional filters into a JSON page request
 * and posts it. The reply sets the title text and reports the total to the GetRiskZoneData
 * listener through getResult. Non-empty rows then go through getServerDataResult, which asks
 * FollowService for follow status and posts a RealTimeEvent on the event bus. The loading dialog
 * is shared and is only dismissed when a call passes isLoading.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.realtimeearlymodule.api.GetRiskZoneData
import com.torrerio.realtimeearlymodule.api.RiskAreaCallBack
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent
import com.torrerio.realtimeearlymodule.entity.request.RiskZoneRequestData
import com.torrerio.sinfcloud.basecomponent.api.GetFollowedData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * Callers can inject the loading dialog and FollowService; by default both are built from the same
 * context. The caller owns showing rxDialogLoading, while the request callbacks only dismiss it.
 */
class RealTimeEarlyWarningCotrolService(
    private val mContext: Context,
    private val getHiddenDangerPointData: GetRiskZoneData,
    internal val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val followService: FollowService = FollowService(mContext)
) : AppService(mContext) {
    /**
     * Used only by getSchemaList to load the "riskzone" schema from the server.
     */
    private val getSchemaDataService: GetSchemaDataService = GetSchemaDataService(mContext)


    /**
     * 获取风险区schema 信息
     */
    fun getSchemaList(riskAreaCallBack: RiskAreaCallBack) {
        // The callback fires only when a non-empty schema comes back. On an empty or null result
        // riskAreaCallBack is never called, so the caller gets no signal at all.
        getSchemaDataService.getSchemaDataByServer("riskzone", object : GetTableFieldData {
            override fun getTableFieldData(schame: SchemaInfoData?) {
                if (ObjectUtils.isNotEmpty(schame)) {
                    riskAreaCallBack.getRiskAreaInfo(schame!!)
                }
            }
        })
    }

    /**
     * 地灾点查询
     */
    fun getHiddenDangerPoint(
        tvTitle: TextView, pageSize: Int, pageNo: Int,
        isLoading: Boolean, data: SchemaInfoData?, attFilter: String?, geoFilter: GeoFilter?
    ) {
        // A null or empty schema shows an error toast and sends no request, so neither the
        // listener nor the event bus hears anything.
        if (ObjectUtils.isNotEmpty(data)) {
            // Reflective construction needs a no-argument constructor on each request class.
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            val riskZoneRequestData = RiskZoneRequestData::class.java.newInstance()
            pointBaseRequest.tableName = data?.tableName.toString()
            riskZoneRequestData.tableName = data?.tableName.toString()
            // A null or empty attFilter becomes "" rather than null, so the field is always a
            // string in the serialized JSON.
            pointBaseRequest.attfilter =
                if (StringUtils.isNotEmpty(attFilter)) attFilter!! else ""
            riskZoneRequestData.attfilter =
                if (StringUtils.isNotEmpty(attFilter)) attFilter!! else ""
            pointBaseRequest.geofilter =
                if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter!! else null
            riskZoneRequestData.geofilter =
                if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter!! else null
            // The schema's map holds Any? values, and the field list is one of names (String).
            val fieldsMap: MutableMap<String, Any?>? = data?.fieldsMap
            // The requested field names are the schema map's keys. For example, {NAME:…, WXRS:…}
            // gives field = [NAME, WXRS]. With an empty map, field is left at its default.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList = ArrayList<String>()
                for (ts in fieldsMap!!.entries) {
                    fieldList.add(ts.key)
                }
                pointBaseRequest.field = fieldList
            }
            // The caller's page values only apply to pointBaseRequest; the risk-zone request is
            // fixed at page 1, size 10.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            riskZoneRequestData.page = 1
            riskZoneRequestData.size = 10
            // The group block asks the server to sum the $WXCC and $WXRS columns under group.sta.
            val wxccBean = RiskZoneRequestData.GroupBean.StaBean.WXCCBean::class.java.newInstance()
            wxccBean.sum = "\$WXCC"
            val wxrsBean = RiskZoneRequestData.GroupBean.StaBean.WXRSBean::class.java.newInstance()
            wxrsBean.sum = "\$WXRS"
            val staBean = RiskZoneRequestData.GroupBean.StaBean::class.java.newInstance()
            staBean.wxcc = wxccBean
            staBean.wxrs = wxrsBean
            val groupBean = RiskZoneRequestData.GroupBean::class.java.newInstance()
            groupBean.sta = staBean
            riskZoneRequestData.group = groupBean
            val json = GsonUtils.beanToString(pointBaseRequest)
            getServerWXRSORCC(GsonUtils.beanToString(riskZoneRequestData))
            // The risk-zone request asks for the totals, pointBaseRequest for the rows; pageNo is
            // passed along so the posted event can say which page it belongs to.
            getServerHiddenDangerPoint(json, tvTitle, isLoading, data, pageNo)

        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * 地灾点查询
     */
    private fun getServerHiddenDangerPoint(
        queryInfoJson: String,
        tvTitle: TextView,
        isLoading: Boolean,
        schemaInfoData: SchemaInfoData?,  pageNo:Int
    ) {
        val url =
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        println(queryInfoJson.toString())
        // The access token is read from shared preferences on every call. The body is posted as
        // raw application/json, and timeStamp(true) has EasyHttp add a timestamp to the request.
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Errors only log and dismiss the dialog. getResult is not called and no event is
                // posted, so listeners keep their previous state.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (isLoading) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                    }
                }

                // The dialog is dismissed before parsing so it closes even when the body turns out
                // to be empty or malformed.
                override fun onSuccess(t: String?) {
                    if (isLoading) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                    }
                    if (StringUtils.isNotEmpty(t)) {
                        val resultObject = JSON.parseObject(t)
                        // fastjson's getIntValue returns 0 for a missing key, so a reply without
                        // "code" is handled as success.
                        val code: Int = resultObject.getIntValue("code")
                        if (code == 0) {
                            val dataObject = resultObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(dataObject)) {
                                val rows: JSONArray? = dataObject.getJSONArray("rows")
                                // A missing total reads as 0. For example, total 25 gives the
                                // title "风险区列表(25)", while 0 gives the plain "风险区列表".
                                val total: Int = dataObject.getIntValue("total")
                                if(total>0){
                                    tvTitle.text = "风险区列表($total)"
                                }else{
                                    tvTitle.text = "风险区列表"
                                }
                                // The event always carries pageNo, and it carries the schema only
                                // when one was given. Receivers can use pageNo to tell a first
                                // page from a later one.
                                val realTimeEvent = RealTimeEvent::class.java.newInstance()
                                realTimeEvent.pageNo=pageNo
                                if(ObjectUtils.isNotEmpty(schemaInfoData)){
                                    realTimeEvent.data=schemaInfoData!!
                                }
                                // With rows, the listener gets the total at once, but the event is
                                // posted later from the follow-status callback. With no rows, the
                                // event is posted right away with no data list.
                                if (rows != null&& rows.size>0) {
                                    tvTitle.text = "风险区列表($total)"
                                    getServerDataResult(rows, realTimeEvent)
                                    getResult(Pair(null,total))
                                } else {
                                    getResult(Pair(null,total))
                                    EventBusUtils.post(realTimeEvent)
                                }
                            } else {
                                // Every failure path reports a total of 0 with a null list, so the
                                // listener always hears back after a successful HTTP reply.
                                getResult(Pair(null,0))
                            }
                        } else {
                            getResult(Pair(null,0))
                        }
                    } else {
                        getResult(Pair(null,0))
                    }
                }
            })
    }

    /**
     * 全部资源威胁人数、威胁财产: the group totals of the zones the filter selects, handed to the
     * listener as (WXCC, WXRS); a failed request leaves the title as it is.
     */
    private fun getServerWXRSORCC(queryInfoJson: String) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                }

                override fun onSuccess(t: String?) {
                    val rows = if (StringUtils.isNotEmpty(t)) JSON.parseObject(t).getJSONObject("data")?.getJSONArray("rows") else null
                    if (rows != null && rows.size > 0) {
                        getHiddenDangerPointData.getWXRSORCC(Pair(rows.getJSONObject(0).getIntValue("WXCC"), rows.getJSONObject(0).getIntValue("WXRS")))
                    }
                }
            })
    }

    /**
     * 实时预警信息数据类型转换
     */
    internal fun getServerDataResult(jsonArray: JSONArray, realTimeEvent: RealTimeEvent) {
        // Observable.range with no scheduler emits synchronously, so the list and the id string
        // are complete before the follow request below starts.
        val realTimeWarningDataList = ArrayList<RiskZoneNewData>()
        val stringBuilder = StringBuilder()
        Observable.range(0,jsonArray.size).subscribe {
            val itemJsonObject = jsonArray.getJSONObject(it)
            // Each row is parsed by Gson into RiskZoneNewData. A nested geometry object is also
            // kept as raw JSON text in geometryJson.
            val realTimeWarningData = GsonUtils.stringToBean(
                itemJsonObject.toJSONString(),
                RiskZoneNewData::class.java
            )
            // 判断是否包含 "geometry"字段
            if(itemJsonObject.containsKey("geometry")){
                val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                realTimeWarningData.geometryJson=geometryJsonObject.toJSONString()
            }
            // The last id is appended without a trailing comma. For example, ids a, b and c give
            // "a,b,c".
            if (it == jsonArray.size - 1) {
                stringBuilder.append(realTimeWarningData._id)
            } else {
                stringBuilder.append(realTimeWarningData._id)
                stringBuilder.append(",")
            }
            realTimeWarningDataList.add(realTimeWarningData)
        }
        val attentions = stringBuilder.toString()
        /**
         * 关注状态
         */
        followService.getFollowDataByServer(attentions, object : GetFollowedData {
            override fun getFollowedData(jsonArray: JSONArray?) {
                if (null != jsonArray&&jsonArray.size>0) {
                    Observable.range(0,jsonArray.size).subscribe {
                        val itemJsonObject = jsonArray.getJSONObject(it)
                        // Entries without AttentionId are skipped. Each remaining entry marks
                        // every row whose _id equals it, so duplicate ids are all flagged.
                        if (itemJsonObject.containsKey("AttentionId")) {
                            val attentionId = itemJsonObject.getString("AttentionId")
                            val staffAttentionId = itemJsonObject.getString("StaffAttentionId")
                            Observable.fromIterable(realTimeWarningDataList)
                                .filter { data -> data._id == attentionId }
                                .subscribe {
                                    it.isAttention = true
                                    it.staffAttentionId = staffAttentionId
                                }
                        }
                    }
                    // Both branches attach the full converted list and post the event. When the
                    // follow lookup returns nothing, rows keep their default attention values.
                    realTimeEvent.realTimeWarningDataList = realTimeWarningDataList
                    EventBusUtils.post(realTimeEvent)
                }else{
                    realTimeEvent.realTimeWarningDataList = realTimeWarningDataList
                    EventBusUtils.post(realTimeEvent)
                }
            }
        })
    }

    /**
     * 获取地灾点数据
     */
    internal fun getResult(pair: Pair<String?,Int>) {
        // A non-null first element is parsed as a JSON array of RiskZoneNewData. Every call in
        // this class passes null, so the listener receives a null list together with the total.
        if (pair.first!=null) {
            val hiddenDangerPointDataList = GsonUtils.stringToList(
                pair.first, RiskZoneNewData::class.java
            )
            getHiddenDangerPointData.getHiddenDangerPointData(Pair(hiddenDangerPointDataList,pair.second))
        } else {
            getHiddenDangerPointData.getHiddenDangerPointData(Pair(null,pair.second))
        }
    }
}
