/*
 * Fetches warning data from a remote service and passes the results to callbacks supplied by the
 * caller. One path posts a grouped count of warnings per grade. The other posts a paged query for
 * current warnings. Its rows then go to getResultByData, which parses them into
 * HiddenDangerPointData, and on to isFollowByHiddenDangerPoint, which asks followService about
 * each point before delivering the list. Both requests send an access token read from shared
 * preferences, and most failure paths report null to the callback.
 */
package com.torrerio.professionalwarningmodule.service

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.parser.Feature
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.professionalwarningmodule.api.GetCurrentWarningResult
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningCountData
import com.torrerio.professionalwarningmodule.entity.request.Count
import com.torrerio.professionalwarningmodule.entity.request.GetCurWarningRequest
import com.torrerio.professionalwarningmodule.entity.request.GetWarningGradeCount
import com.torrerio.professionalwarningmodule.entity.request.Group
import com.torrerio.professionalwarningmodule.entity.request.Sta
import com.torrerio.professionalwarningmodule.entity.response.GetWarningGradeData
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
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
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.util.LinkedHashMap

/**
 * The loading dialog and the FollowService are built from the context by default and reused by
 * every call on this instance, so one dialog serves all paged requests.
 */
class ProfessionalWarningControlService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext), private val followService: FollowService = FollowService(mContext)) : AppService(mContext) {

    /**
     * Posts a group-by query against warning_event and passes the per-grade rows to
     * getProfessionalWarningCount, or null when the request fails, the code is non-zero or no rows
     * come back.
     */
    fun getServerByProfessionalWarning(
        attFilter: String?,
        getProfessionalWarningCountData: GetProfessionalWarningCountData
    ) {
        //根据风险等级 统计
        val group = Group()
        val sta = Sta()
        val count = Count()
        // Each matching row adds 1 to the sum, so every group's count equals the number of
        // warnings with that WarningGrade.
        count.`$sum` = 1
        sta.count = count
        group.sta = sta
        val by = mutableListOf<String>()
        by.add("WarningGrade")
        group.by = by

        val getWarningGradeCount = GetWarningGradeCount()
        getWarningGradeCount.group = group
        // With a filter such as Region='A', the condition becomes "current = true and Region='A'".
        // With a null or empty filter, only rows whose WarningEndTime is null are counted.
        getWarningGradeCount.attfilter =//属性条件过滤
            if (StringUtils.isNotEmpty(attFilter)) {
                "current = true and $attFilter"
            } else {
                "'WarningEndTime' = null"
            }
        getWarningGradeCount.tableName = "warning_event"

        // The request bean is serialised with Gson, while the response below is read with
        // fastjson.
        val queryInfoJson = GsonUtils.beanToString(getWarningGradeCount)
        LogPrintUtils.jsonTag("专业预警统计请求参数", queryInfoJson)


        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC
        // The token is read from shared preferences on every call, so a token refreshed elsewhere
        // is used by the next request without rebuilding this service.
        EasyHttp.post(url)
            .headers(
                "access_token", SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            )
            .upString(
                queryInfoJson,
                "application/json"
            ).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getProfessionalWarningCountData.getProfessionalWarningCount(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("专业预警统计请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject = JSON.parseObject(result)
                        // Only a code of 0 counts as success. Any other code ends in a null
                        // callback, the same as a transport error.
                        if (resultObject.getIntValue("code") == 0) {
                            val dataObject: com.alibaba.fastjson.JSONObject =
                                resultObject.getJSONObject("data")
                            val rowsArray: JSONArray? = dataObject.getJSONArray("rows")
                            if (rowsArray != null && rowsArray.size > 0) {
                                // The rows are turned back into a JSON string so Gson can map them
                                // onto GetWarningGradeData.
                                val warningGradeDataList =
                                    GsonUtils.stringToList(
                                        rowsArray.toJSONString(), GetWarningGradeData::class.java
                                    )
                                getProfessionalWarningCountData.getProfessionalWarningCount(
                                    warningGradeDataList)
                            } else {
                                getProfessionalWarningCountData.getProfessionalWarningCount(null)
                            }
                        } else {
                            getProfessionalWarningCountData.getProfessionalWarningCount(null)
                        }
                    }

                }
            })
    }

    /**
     * Requests one page of current professional-monitoring warnings. pageNo and pageSize go into
     * the request unchanged. isLoading decides whether the shared dialog is shown and later
     * dismissed.
     */
    fun getServerByCurrentWarning(
        pageSize: Int,
        pageNo: Int,
        attFilter: String?,
        geoFilter: GeoFilter?,
        isLoading: Boolean,
        getCurrentWarningResult: GetCurrentWarningResult
    ) {
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }

        val getCurWarningRequest = GetCurWarningRequest()
        getCurWarningRequest.page = pageNo
        getCurWarningRequest.size = pageSize
        // The caller's filter is joined to the warning type condition with " and ". A null or
        // empty filter leaves only the warning type condition.
        getCurWarningRequest.attfilter =
            if (StringUtils.isNotEmpty(attFilter)) {
                (attFilter + " and " + "WarningType='专业监测预警'")
            } else {
                "WarningType='专业监测预警'"
            }
        getCurWarningRequest.geofilter = geoFilter
        val queryInfoJson = GsonUtils.beanToString(getCurWarningRequest)
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.PROFESSIONAL_WARNING_POINTS
        EasyHttp.post(url)
            .headers(
                "access_token", SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            )
            .upString(
                queryInfoJson,
                "application/json"
            ).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // The dialog is dismissed only if this call showed it, on both the error and
                    // success paths.
                    if (isLoading)
                        rxDialogLoading.dismiss()
                    getCurrentWarningResult.getCurrentWarningResultData(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    if (isLoading)
                        rxDialogLoading.dismiss()
                    if (StringUtils.isNotEmpty(result)) {
                        // The body is parsed into a LinkedHashMap with OrderedField so key order
                        // is kept. Nested objects stay fastjson JSONObject instances, which is
                        // what the cast to JSONObject below relies on.
                        val resultObject: LinkedHashMap<String?, Any?>? = JSON.parseObject(
                            result,
                            object : TypeReference<LinkedHashMap<String?, Any?>?>() {}, Feature.OrderedField)
                        if (resultObject != null)
                            // The boxed value is compared with 0, so this matches only when
                            // fastjson parsed the code as the integer 0.
                            if (resultObject["code"] == 0) {//请求成功
                                val dataObject = resultObject["data"] as JSONObject
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    getResultByData(
                                        dataObject,
                                        getCurrentWarningResult
                                    )
                                } else {
                                    getCurrentWarningResult.getCurrentWarningResultData(null)
                                }
                            } else {
                                getCurrentWarningResult.getCurrentWarningResultData(null)
                            }
                        else {
                            getCurrentWarningResult.getCurrentWarningResultData(null)
                        }
                    }
                }
            })
    }

    /**
     * Turns the data object of a current-warning response into HiddenDangerPointData items and
     * passes them on to the follow-status lookup. total is only logged. An absent or empty rows
     * array gives a null callback.
     */
    @SuppressLint("CheckResult")
    fun getResultByData(
        dataObject: JSONObject,
        getCurrentWarningResult: GetCurrentWarningResult
    ) {
        val rowsArray: JSONArray? = dataObject.getJSONArray("rows")
        val total = dataObject.getIntValue("total")
        LogUtil.e("----专业预警总数---->>${total}")
        if (rowsArray != null && rowsArray.size > 0) {
            val curWarningDataList = mutableListOf<HiddenDangerPointData>()

            // Observable.range emits 0 to size-1 one after another on the calling thread, so the
            // list is complete before the follow lookup starts. The returned Disposable is
            // ignored, which is what the CheckResult suppression covers.
            Observable.range(0, rowsArray.size).subscribe { integer: Int ->
                val itemJsonObject = rowsArray.getJSONObject(integer)
                val curWarningData = GsonUtils.stringToBean(
                    itemJsonObject.toJSONString(), HiddenDangerPointData::class.java
                )
                if (ObjectUtils.isNotEmpty(curWarningData)) { //解析geojson --- json字符串
                    if (itemJsonObject.containsKey("geometry")) {
                        val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                        if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                            // The geometry is kept as its raw JSON text in geometryStrJson rather
                            // than as a parsed object.
                            val stringJson = geometryJsonObject.toJSONString()
                            curWarningData.geometryStrJson = stringJson
                        }
                    }
                    // The row's position is recorded so the original server order can be restored
                    // after the follow replies come back.
                    curWarningData.index = integer
                    curWarningDataList.add(curWarningData)
                }
            }
            isFollowByHiddenDangerPoint(
                curWarningDataList,
                getCurrentWarningResult
            )//判断关注
        } else {
            getCurrentWarningResult.getCurrentWarningResultData(null)
        }
    }

    /**
     * Starts one isFollow lookup per point and collects the replies in a list shared by all the
     * callbacks. The callback fires only from inside the reply handler, once as many updated
     * points have been gathered as were passed in.
     */
    private fun isFollowByHiddenDangerPoint(
        curWarningDataList: MutableList<HiddenDangerPointData>,
        getCurrentWarningResult: GetCurrentWarningResult
    ) {
        val updateStatusDataList = mutableListOf<HiddenDangerPointData>()
        for (i in 0 until curWarningDataList.size) {
            followService.isFollow(curWarningDataList[i]._id, object : GetIsFollow {
                override fun getIsFollow(
                    isOrNot: Boolean,
                    followInfo: FollowInfo
                ) {
                    // A reply with empty followInfo is not added to the list. In that case the
                    // count never reaches the input size and nothing is delivered for this page.
                    if (ObjectUtils.isNotEmpty(followInfo)) {
                        val filterResult =
                            curWarningDataList.first { it._id == followInfo.attentionId }
                        if (ObjectUtils.isNotEmpty(filterResult)) {
                            filterResult.isAttention = isOrNot
                            filterResult.staffAttentionId = followInfo.staffAttentionId
                            updateStatusDataList.add(filterResult)
                            // Deliver once every point has reported its follow status
                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                && CollectionUtils.isLength(
                                    updateStatusDataList,
                                    curWarningDataList.size
                                )
                            ) {
                                // Replies can arrive in any order, so the list is sorted by the
                                // stored index. For example, replies for indexes 2, 0, 1 are
                                // delivered as 0, 1, 2.
                                updateStatusDataList.sortBy { it.index }
                                getCurrentWarningResult.getCurrentWarningResultData(
                                    updateStatusDataList)
                            }
                        }
                    }
                }

            })
        }
    }
}
