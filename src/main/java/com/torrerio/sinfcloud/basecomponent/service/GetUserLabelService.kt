/*
 * Requests a staff member's labels from the server and hands them to the callback as a JSON array
 * string. The callback receives null when the request fails or there are no labels. It is called
 * once per request, from either onError or onSuccess.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.basecomponent.api.GetUserLabelResultCallBack
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

/**
 * 获取用户标签信息
 */
class GetUserLabelService(private val mContext: Context) : AppService(mContext) {
    /**
     * 获取用户标签信息
     */
    fun getUserLabelByServer(staffId : String , getUserLabelResultCallBack: GetUserLabelResultCallBack) {
        // The staff id is appended to the path, and the stored token is sent as the access_token
        // header.
        EasyHttp.get(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/tagex/getTag/" + staffId)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object: SimpleCallBack<String>(){
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败:${exception}")
                        getUserLabelResultCallBack.getUserLabelResultCallBack(null)
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("请求成功：${result}")
                        // Stays null unless the body is non-empty, code is 0 and data is a
                        // non-empty array; for example, data [] gives null, and so does a non-zero
                        // code, whose msg is only logged.
                        var userLabelResult: String ?= null
                        if (StringUtils.isNotEmpty(result)) {
                            val resultObject = JSON.parseObject(result)
                            val code = resultObject.getIntValue("code")
                            if (code == 0) {
                                val dataArray = resultObject.getJSONArray("data")
                                if (dataArray != null && dataArray.size > 0) {
                                    userLabelResult = dataArray.toJSONString()
                                }
                            } else {
                                val msg = resultObject.getString("msg")
                                LogUtil.e(msg)
                            }
                        } else {
                            LogUtil.e("----用户标签为空----")
                        }
                        // The callback is reached on every success path, so the caller receives
                        // null both for no labels and for a server-side error code.
                        getUserLabelResultCallBack.getUserLabelResultCallBack(userLabelResult)
                    }

                })
    }


}
