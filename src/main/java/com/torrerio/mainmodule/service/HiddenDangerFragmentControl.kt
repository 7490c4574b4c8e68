/*
 * Builds aggregate-count queries, posts them with EasyHttp and turns the fastjson-parsed reply
 * into calls on listeners the caller supplies. Both methods follow the same path: they build
 * nested request entities by reflection, serialize them with GsonUtils, and post them as JSON with
 * the stored access token. They then check code and data.rows before calling back. The class keeps
 * no state between calls, so every request is independent and answers asynchronously. Failures are
 * reported as null or 0 rather than as errors, so listeners must read those values as no data.
 */
package com.torrerio.mainmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.mainmodule.api.GetHiddenDangerTypeDataList
import com.torrerio.mainmodule.api.GetSuccessfulHedgingResult
import com.torrerio.mainmodule.entity.request.geohazard.Count
import com.torrerio.mainmodule.entity.request.geohazard.GetGeohazardDataCount
import com.torrerio.mainmodule.entity.request.geohazard.Group
import com.torrerio.mainmodule.entity.request.geohazard.Sta
import com.torrerio.mainmodule.entity.request.hedging.SuccessfulHedgingCount
import com.torrerio.mainmodule.entity.response.GetHiddenDangerTypeData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

/**
 * Holds only the context handed to AppService, so one instance can serve any number of requests.
 */
class HiddenDangerFragmentControl(
    private val mContext: Context
) : AppService(
    mContext
) {
    
    /**
     * 功能：获取隐患数据统计息
     */
    fun getServerByHiddenDangerTypeCount(getHiddenDangerTypeDataList: GetHiddenDangerTypeDataList) {
        // Class.newInstance calls each entity's no-argument constructor, so these request classes
        // must keep one; the count carries a $sum of 1.
        val count = Count::class.java.newInstance()
        count.`$sum` = 1
        
        val sta = Sta::class.java.newInstance()
        sta.count = count
        
        val group = Group::class.java.newInstance()
        group.sta = sta
        // The by list carries the single key disasterType into the group.
        val strList: MutableList<String> = ArrayList()
        strList.add("disasterType")
        group.by = strList
        
        val getGeohazardDataCount = GetGeohazardDataCount::class.java.newInstance()
        getGeohazardDataCount.group = group
        getGeohazardDataCount.tableName = "geohazard"
        // The nested entities become the JSON body: tableName geohazard plus the group, which
        // holds sta, which holds the count.
        val queryInfoJson = GsonUtils.beanToString(getGeohazardDataCount)
        // Both methods post to the same RISK_ZONE_STATISTIC path on the base URL from
        // HttpConfigTag; only the body differs.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC
        // The token is read from SharedUtils on every call, so a token stored later is picked up
        // without rebuilding this object.
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(
                queryInfoJson,
                "application/json"
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Network or API failures pass null, the same value used for an empty result, so
                // the listener cannot tell the two apart.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getHiddenDangerTypeDataList.getHiddenDangerTypeDataList(null)
                }
                
                override fun onSuccess(result: String) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    // An empty body reaches no branch that calls the listener, so the caller gets
                    // no callback for that request.
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject = JSON.parseObject(result)
                        val code = resultObject.getIntValue("code")
                        // fastjson getIntValue yields 0 when code is absent, so a reply without a
                        // code field takes the success branch.
                        if (code == 0) {
                            val rowsArray = resultObject.getJSONObject("data")
                                ?.getJSONArray("rows")
                            // Only a present, non-empty rows array produces a list; for example,
                            // rows with three entries give a three-element list, and rows [] gives
                            // null.
                            if (rowsArray != null && rowsArray.size > 0) {
                                // The rows are serialized again and parsed by GsonUtils into
                                // GetHiddenDangerTypeData, so row field names must match that
                                // entity.
                                val hiddenDangerTypeDataList = GsonUtils.stringToList(
                                    rowsArray.toJSONString(),
                                    GetHiddenDangerTypeData::class.java
                                )
                                getHiddenDangerTypeDataList.getHiddenDangerTypeDataList(
                                    hiddenDangerTypeDataList
                                )
                            } else {
                                getHiddenDangerTypeDataList.getHiddenDangerTypeDataList(null)
                            }
                        } else {
                            getHiddenDangerTypeDataList.getHiddenDangerTypeDataList(null)
                        }
                    }
                }
            })
    }
    
    /**
     * 功能：获取易发台账、风险隐患台账数量
     */
    fun getSuccessfulHedging(
        tableName: String,
        getSuccessfulHedgingResult: GetSuccessfulHedgingResult
    ) {
        // The nesting matches the request above but uses the hedging package's entities; this
        // group sets no by list, only the summed count.
        val count = com.torrerio.mainmodule.entity.request.hedging.Count::class.java.newInstance()
        count.`$sum` = 1
        
        val sta = com.torrerio.mainmodule.entity.request.hedging.Sta::class.java.newInstance()
        sta.count = count
        
        val group = com.torrerio.mainmodule.entity.request.hedging.Group::class.java.newInstance()
        group.sta = sta
        val successfulHedgingCount =
            SuccessfulHedgingCount::class.java.newInstance()
        successfulHedgingCount.group = group
        // The caller's table name goes into the body and is echoed back to the listener, so one
        // listener can tell parallel requests apart.
        successfulHedgingCount.tableName = tableName
        val queryInfoJson = GsonUtils.beanToString(successfulHedgingCount)
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.RISK_ZONE_STATISTIC
        EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(
                queryInfoJson,
                "application/json"
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // Failure reports 0 for this table, the same value an empty result gives.
                    getSuccessfulHedgingResult.getSuccessfulHedgingResultCount(0, tableName)
                }
                
                override fun onSuccess(result: String) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject = JSON.parseObject(result)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            val rowsArray = resultObject.getJSONObject("data")
                                ?.getJSONArray("rows")
                            // Only the first row is read; for example, rows [{count: 12}] reports
                            // 12, and a row without a count field reads as 0 through getIntValue.
                            if (rowsArray != null && rowsArray.size > 0) {
                                val count: Int =
                                    rowsArray.getJSONObject(0).getIntValue("count")
                                getSuccessfulHedgingResult.getSuccessfulHedgingResultCount(
                                    count,
                                    tableName
                                )
                            } else {
                                getSuccessfulHedgingResult.getSuccessfulHedgingResultCount(
                                    0,
                                    tableName
                                )
                            }
                        } else {
                            getSuccessfulHedgingResult.getSuccessfulHedgingResultCount(0, tableName)
                        }
                    }
                }
            })
    }
}
