/*
 * Fetches HiddenObjEntity records for given ids and a status type from a remote endpoint using
 * EasyHttp. The request posts the JSON body from getRequestHiddenInfo and sends the saved access
 * token as a header. The callback gets the parsed list, or null on request failure, a non-zero
 * code or empty data. userId reads the current user from the local user table.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetHiddenDataListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils

class FragmentControlService(private val mContext: Context) : AppService(mContext) {

    private var userInfoTableDao = UserInfoTableDao(mContext)

    /**
     * Queries the user table on every access; nothing is cached.
     */
    val userId: String
        get() {
            val userInfo = userInfoTableDao.userInfo
            return userInfo.userId
        }

    fun getHiddenDataList(relationId: String, type: String, getHiddenDataListBack: GetHiddenDataListBack) {
        // The base address comes from HttpConfigTag at call time, so a change in configuration
        // applies to the next request.
        val url: String = HttpConfigTag.GET_TEST_URL() + "/api/querydisaster/v1/v0/discriminateresult/queryresultbyids"
        LogUtil.e(url)
        EasyHttp.post(url)
            .upString(getRequestHiddenInfo(relationId, type), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {

                // Failures reach the caller as null, the same as an empty result.
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:" + exception)
                    getHiddenDataListBack.getHiddenDataBack(null)
                }

                override fun onSuccess(result: String) {
                    LogUtil.e("请求成功：$result")

                    var hiddenPackageList: List<HiddenObjEntity>? = null
                    LogPrintUtils.json(result)
                    val resultObject = JSON.parseObject(result)
                    val code = resultObject.getIntValue("code")
                    // Only code 0 with a non-empty data array yields a list. For example,
                    // {"code":0,"data":[]} gives null.
                    if (code == 0) {
                        val rowsArray = resultObject.getJSONArray("data")
                        if (rowsArray != null && rowsArray.size > 0) {
                            hiddenPackageList =
                                GsonUtils.stringToList(rowsArray.toJSONString(), HiddenObjEntity::class.java)
                        }
                    }
                    getHiddenDataListBack.getHiddenDataBack(hiddenPackageList)
                }
            })
    }

    /**
     * 获取请求体数据
     */
    private fun getRequestHiddenInfo(relationId: String, type: String): String {

        // "ids" is sent exactly as passed in. "status" is set only for type codes "1" to "4", so
        // type "3" sends "已驳回" and any other type sends no status field.
        val jsonObject = JSONObject()
        jsonObject["ids"] = relationId
        when (type) {
            "1" -> jsonObject["status"] = "待填报"
            "2" -> jsonObject["status"] = "已填报"
            "3" -> jsonObject["status"] = "已驳回"
            "4" -> jsonObject["status"] = "已完成"
            else -> {

            }
        }
        return jsonObject.toJSONString()
    }

}
