/*
 * Pages through risk zones on a server and reports each zone with its follow status to a
 * GetRiskZoneResult listener. getRiskZoneQueryInfo builds a PointBaseRequest from the schema, the
 * filters and the paging values, and getRiskZoneByServer posts it as JSON. Each row in the reply
 * is parsed into a RiskZoneNewData by getRiskZoneDataList. isWhetherPayAttentionTo then asks
 * FollowService about every zone and hands the updated list to the listener. Every failure, error
 * reply or empty page reaches the listener as null, so callers must treat null as "nothing to
 * show".
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.realtimeearlymodule.api.GetRiskZoneResult
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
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
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * 风险区专用service
 */
class RiskZoneControlService(private val mContext: Context, private val getRiskZoneResult: GetRiskZoneResult, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext), private val followService: FollowService = FollowService(mContext)) : AppService(mContext) {

    /**
     * 风险区请求
     */
    fun getRiskZoneQueryInfo(pageSize: Int, pageNo: Int, isLoading: Boolean, data: SchemaInfoData?, attFilter: String?, geoFilter: GeoFilter?) {
        // Without a schema no request is sent and the listener is not called at all; only a toast
        // appears.
        if (ObjectUtils.isNotEmpty(data)) {
            // The request is created by reflection, so PointBaseRequest needs a public no-argument
            // constructor.
            val pointBaseRequest = PointBaseRequest::class.java.newInstance()
            pointBaseRequest.tableName = data?.tableName.toString()
            // An empty filter string is sent as null rather than as "".
            val searchFilter = if (StringUtils.isNotEmpty(attFilter)) attFilter else null
            pointBaseRequest.attfilter = searchFilter
            val geoFilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter else null
            pointBaseRequest.geofilter = geoFilter
            val fieldsMap = data?.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList = ArrayList<String>()
                // The requested field names are the schema's fieldsMap keys, in the map's
                // iteration order; when the map is empty, field is left at its default.
                for (entry in fieldsMap!!.entries) {
                    fieldList.add(entry.key)
                }
                pointBaseRequest.field = fieldList
            }
            // page and size are passed through unchanged, so the caller decides whether numbering
            // starts at 0 or 1.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)
            LogPrintUtils.jsonTag("风险区请求参数", queryInfoJson)
            getRiskZoneByServer(queryInfoJson, isLoading)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * 请求服务器数据
     */
    private fun getRiskZoneByServer(queryInfoJson: String, isLoading: Boolean) {
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The saved token goes in the access_token header and the request object is posted as a
        // raw JSON body.
        EasyHttp.post(url).headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).upString(queryInfoJson, "application/json").timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        // The loading dialog is dismissed only when this call was made with
                        // isLoading set.
                        if (isLoading && rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        ToastTintUtils.error("请求失败")
                        // A transport failure still notifies the listener with null, so paging
                        // callers can stop their refresh state.
                        getRiskZoneResult.getRiskZoneDataResult(null)
                    }

                    override fun onSuccess(s: String?) {
                        if (isLoading && rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        LogPrintUtils.jsonTag("请求成功", s)
                        var dataRow: List<RiskZoneNewData>? = null
                        if (StringUtils.isNotEmpty(s)) {
                            val jo = JSON.parseObject(s)
                            val code = jo.getIntValue("code")
                            // Only code 0 counts as success; any other code leaves dataRow null
                            // and ends in a null result below.
                            if (code == 0) {
                                val data = jo.getJSONObject("data")
                                val rows = data.getJSONArray("rows")
                                //数据总条数
                                val total = data.getIntValue("total")
                                // A missing or empty rows array also leaves dataRow null, which
                                // the listener sees the same way as an error.
                                if (rows != null && rows.size > 0) {
                                    dataRow = getRiskZoneDataList(rows)
                                }
                            } else {
                                ToastTintUtils.normal("风险区请求异常")
                            }
                        } else {
                            ToastTintUtils.normal("暂无风险区数据")
                        }
                        // Only a non-empty page goes on to the follow-status lookup; in that case
                        // the listener is called from there and not here.
                        if (CollectionUtils.isNotEmpty(dataRow)) {
                            isWhetherPayAttentionTo(dataRow!!)
                        } else {
                            getRiskZoneResult.getRiskZoneDataResult(null)
                        }
                    }
                })
    }

    /**
     * 解析JSON数组数据
     */
    private fun getRiskZoneDataList(rows: JSONArray): List<RiskZoneNewData> {
        val riskZoneDataList = ArrayList<RiskZoneNewData>()
        // Observable.range with no scheduler emits indices 0 to size−1 in order on the current
        // thread, so the list is complete before return.
        Observable.range(0, rows.size).subscribe { t: Int ->
            val itemJsonObject = rows.getJSONObject(t)
            val riskZoneData = GsonUtils.stringToBean(itemJsonObject.toJSONString(), RiskZoneNewData::class.java)
            // The geometry object is kept as its raw JSON text in geometryJson rather than being
            // mapped into a typed field.
            if (ObjectUtils.isNotEmpty(riskZoneData) && itemJsonObject.containsKey("geometry")) {
                //设置geometryJson
                val geometryJson = itemJsonObject.getJSONObject("geometry")
                riskZoneData.geometryJson = geometryJson.toJSONString()
            }
            riskZoneDataList.add(riskZoneData)
        }
        return riskZoneDataList
    }

    /**
     * 判断风险区关注状态
     */
    private fun isWhetherPayAttentionTo(riskZoneDataList: List<RiskZoneNewData>) {
        val updateStatusDataList: MutableList<RiskZoneNewData> = ArrayList()
        // One follow query is issued per zone; the replies are collected into
        // updateStatusDataList.
        Observable.range(0, riskZoneDataList.size).subscribe { t: Int ->
            followService.isFollow(riskZoneDataList[t]._id, object : GetIsFollow {
                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (ObjectUtils.isNotEmpty(followInfo)) {
                        //通过id查找对应的风险区数据
                        val filterResult = riskZoneDataList.first { it._id == followInfo.attentionId }
                        if (ObjectUtils.isNotEmpty(filterResult)) {
                            //更新关注状态
                            filterResult.isAttention = isOrNot
                            //设置关注id
                            filterResult.staffAttentionId = followInfo.staffAttentionId
                            updateStatusDataList.add(filterResult)
                            // The listener fires only when the collected count equals the page
                            // size. For example, with 3 zones, only the third matched reply
                            // delivers the list. A reply whose followInfo is empty is never
                            // counted, so in that case no result is delivered.
                            if (CollectionUtils.isNotEmpty(updateStatusDataList) && CollectionUtils.isLength(updateStatusDataList, riskZoneDataList.size)) {
                                getRiskZoneResult.getRiskZoneDataResult(updateStatusDataList)
                            }
                        }
                    }
                }
            })
        }
    }
}
