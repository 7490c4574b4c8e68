/*
 * Loads the hidden-danger package list from a remote query service and hands it to a
 * GetHiddenPackageListBack. getHiddenDataList posts the JSON body from getRequestHiddenInfo along
 * with the stored access token. It parses the reply with fastjson and converts the data array with
 * GsonUtils. The callback receives null on a network error, a non-zero code, or a missing or empty
 * data array, and receives a list otherwise.
 */
package com.torrerio.technicalsupportmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetHiddenPackageListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.entity.request.HiddenPackageRequest
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils

/**
 * 隐患点数据请求控制类
 */
class TechnicalEarlyControlService constructor(private val mContext: Context) : AppService(mContext) {
    private var userInfoTableDao = UserInfoTableDao(mContext)

    /**
     * 获取用户Id
     * @return
     */
    fun getUserId(): String {
        return userInfoTableDao.userInfo.userId
    }

    /**
     * 获取隐患点数据
     */
    fun getHiddenDataList(getHiddenPackageListBack: GetHiddenPackageListBack) {
        // The host and port come from HttpConfigTag.server, which receives the literal as its
        // argument. The scheme and path are fixed here.
        val url = "http://${HttpConfigTag.server("203.0.113.10:12000")}/api/querydisaster/v1/v0/discriminatejobsinfo/querybyfilter"
        LogUtil.e(url)
        // The body is sent as raw JSON text. The token is read from SharedUtils at request time,
        // so a token saved after this service was built is still used.
        EasyHttp.post(url).upString(getRequestHiddenInfo(), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    // Failures still call back with null, so the caller is not left waiting after
                    // an error.
                    getHiddenPackageListBack.getHiddenPackageBack(null)
                }

                override fun onSuccess(result: String) {
                    val resultObject: JSONObject = JSON.parseObject(result) as JSONObject
                    var datas: List<HiddenPackageEntity>? = null
                    // Only code 0 counts as success. Any other code leaves datas null even if data
                    // is present.
                    if (resultObject.getIntValue("code") == 0) {
                        val rowsArray: JSONArray? = resultObject.getJSONArray("data")
                        if (rowsArray != null && rowsArray.size > 0) {
                            datas = GsonUtils.stringToList(rowsArray.toJSONString(), HiddenPackageEntity::class.java)
                        }
                    }
                    getHiddenPackageListBack.getHiddenPackageBack(datas)
                }
            })
    }

    /**
     * 组装请求隐患点的参数
     * @return
     */
    private fun getRequestHiddenInfo(): String {
        // newInstance builds the request through reflection, so HiddenPackageRequest needs an
        // accessible no-argument constructor.
        val hiddenPackageRequest = HiddenPackageRequest::class.java.newInstance()
        hiddenPackageRequest.filter = ""
        hiddenPackageRequest.page = 1
        // The request asks for page 1 with size 2, in desc order, with an empty filter.
        hiddenPackageRequest.size = 2
        hiddenPackageRequest.order = "desc"
        LogUtil.e(GsonUtils.beanToString(hiddenPackageRequest))
        return GsonUtils.beanToString(hiddenPackageRequest)
    }
}
