/*
 * Fetches the current user's already-reported patrol records from the server one page at a time
 * and converts them into DailyPatrolTable objects. getUploadedByServer builds the paged query and
 * serializes it, and getUploadedInfo posts it with the stored access token. getServerResult maps
 * each returned row and passes the list to the GetDailPatrolServerData callback. Each request ends
 * in exactly one callback call, with null on any failure or an empty result. The isLoading flag
 * controls both showing and dismissing the loading dialog.
 */
package com.torrerio.patrolmodule.service.uploaded

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.patrolmodule.api.GetDailPatrolServerData
import com.torrerio.patrolmodule.entity.PatrolDataRequest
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
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * The dialog and DAO default to new instances built from the same context, and the callback
 * receives every result.
 */
class GetUploadedControlService(
        private val mContext: Context,
        private val getDailPatrolServerData: GetDailPatrolServerData,
        private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
        private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
) : AppService(mContext) {

    /**
     * 获取服务器上的已上报数据
     */
    fun getUploadedByServer(isLoading: Boolean, pageNo: Int, pageSize: Int) {
        // The dialog shown here is dismissed only in the callbacks when the same isLoading value
        // is true, which is why the flag is forwarded to getUploadedInfo.
        if (isLoading) {
            rxDialogLoading.setLoadingText("正在获取已上传数据...")
            rxDialogLoading.show()
        }
        var staffId: String? = null
        if (!StringUtils.isNotEmpty(staffId)) {
            // The stored user record is parsed as JSON, and Staff_ID is taken only when the key
            // exists; without it staffId stays null.
            val userData = userInfoTableDao.getUserInfo().getUserInfoJson()
            val userJsonTemp = JSON.parseObject(userData)
            if (userJsonTemp.containsKey("Staff_ID")) {
                staffId = userJsonTemp.getString("Staff_ID")
            }
        }

        // The request objects are created by reflection, so each class needs an accessible
        // no-argument constructor.
        val patrolDataRequest = PatrolDataRequest::class.java.newInstance()
        // Results come newest first by report time, and page and size select one slice of them.
        patrolDataRequest.order = "reporttime desc"
        patrolDataRequest.page = pageNo
        patrolDataRequest.size = pageSize
        patrolDataRequest.queryResult = "Page"
        val queries = PatrolDataRequest.Special.Queries::class.java.newInstance()
        queries.calc = "="
        queries.field = "reportstaffid"
        // When no staff id was found, value1 is left unset and the filter is serialized without
        // it.
        staffId?.let { queries.value1 = it }

        val special = PatrolDataRequest.Special::class.java.newInstance()
        special.oper = "and"
        val queryList = ArrayList<PatrolDataRequest.Special.Queries>()
        queryList.add(queries)
        special.queries = queryList
        patrolDataRequest.special = special
        // The whole request tree is serialized to a JSON string that becomes the POST body.
        val queryInfo = GsonUtils.beanToString(patrolDataRequest)
        getUploadedInfo(isLoading, queryInfo)
    }

    private fun getUploadedInfo(isLoading: Boolean, queryInfo: String) {
        // The endpoint is the configured base URL plus a fixed path, and the token is read from
        // shared preferences on each call.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/report/find")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfo, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败：${exception?.message}")
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        // A failed request still reaches the callback, with null, so the caller is
                        // never left waiting.
                        getDailPatrolServerData.getDailPatrolServerData(null)
                    }

                    override fun onSuccess(response: String?) {
                        LogPrintUtils.jsonTag("请求成功", response)
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        // Remains null unless the body carries code 0 and a data object with a
                        // rows array; a non-zero code shows the server's msg, and missing data or
                        // rows shows a generic error toast.
                        var rowsDataJson: JSONArray? = null
                        // An empty response body skips parsing and shows no toast, but still
                        // produces a null result below.
                        if (StringUtils.isNotEmpty(response)) {
                            val jsonobject = try { JSON.parseObject(response) } catch (e: Exception) { JSONObject() }
                            val code = jsonobject.getIntValue("code")
                            if (code == 0) {
                                if (jsonobject.containsKey("data")) {
                                    val dataJsonObject = jsonobject.getJSONObject("data")
                                    if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                        rowsDataJson = if (dataJsonObject.containsKey("rows")) {
                                            dataJsonObject.getJSONArray("rows")
                                        } else {
                                            ToastTintUtils.error("已上传数据获取失败")
                                            null
                                        }
                                    } else {
                                        ToastTintUtils.error("已上传数据获取失败")
                                    }
                                } else {
                                    ToastTintUtils.error("已上传数据获取失败")
                                }
                            } else {
                                val msg = jsonobject.getString("msg")
                                ToastTintUtils.error(msg)
                            }
                        }
                        // Called on every success path, so even a rejected or malformed response
                        // yields one callback.
                        getServerResult(rowsDataJson)
                    }
                })
    }

    /**
     * 解析已上报服务端数据
     */
    private fun getServerResult(rowsDataJson: JSONArray?) {
        // A null or empty rows array both give null, so the caller cannot tell an empty page from
        // a failed parse.
        if (rowsDataJson != null && rowsDataJson.size > 0) {
            val dailyPatrolTables = ArrayList<DailyPatrolTable>()
            // The range emits synchronously, so the list is complete before the callback below
            // runs.
            Observable.range(0, rowsDataJson.size).subscribe {
                val itemJson: JSONObject = rowsDataJson.getJSONObject(it)
                val dailyPatrolTable = DailyPatrolTable()
                // Server keys are lowercase and differently named from the local ones;
                // reportstaffname fills both userName and reportPerson.
                dailyPatrolTable.updateType = itemJson.getString("reporttype")
                dailyPatrolTable.positionInfo = itemJson.getString("address")
                dailyPatrolTable.userName = itemJson.getString("reportstaffname")
                dailyPatrolTable.userId = itemJson.getString("reportstaffid")
                dailyPatrolTable.disasterType = itemJson.getString("disastertype")
                dailyPatrolTable.disasterScale = itemJson.getString("zhgm")
                dailyPatrolTable.sceneSituation = itemJson.getString("info")
                dailyPatrolTable.reportPerson = itemJson.getString("reportstaffname")
                dailyPatrolTable.personTel = itemJson.getString("reporttel")
                dailyPatrolTable.reportTime = itemJson.getString("reporttime")
                dailyPatrolTable.upload = "1"
                // Unlike the downloaded-report conversion, otherDesc comes straight from remark,
                // with no otherDesc fallback.
                dailyPatrolTable.otherDesc = itemJson.getString("remark")
                dailyPatrolTable.zipFileDownloadUrl = itemJson.getString("zipFileDownloadUrl")
                dailyPatrolTable.zipFileId = itemJson.getString("zipFileId")
                dailyPatrolTable.zipFileName = itemJson.getString("zipFileName")
                dailyPatrolTable.reportId = itemJson.getString("reportid")
                dailyPatrolTables.add(dailyPatrolTable)
            }
            //调用接口
            getDailPatrolServerData.getDailPatrolServerData(dailyPatrolTables)
        } else {
            getDailPatrolServerData.getDailPatrolServerData(null)
        }
    }


}
