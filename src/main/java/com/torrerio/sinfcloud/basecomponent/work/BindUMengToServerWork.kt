/*
 * Background job that registers the signed-in staff member and the device's push token with the
 * server. doWork builds the request body from the "UserInfo" input JSON and from values stored in
 * SharedUtils, then hands it to bindUmengToServer. That method posts the body with the saved
 * access token and only logs the reply.
 */
package com.torrerio.sinfcloud.basecomponent.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

class BindUMengToServerWork(
    private val mContext: Context, private val workerParameters: WorkerParameters
) : Worker(
    mContext,
    workerParameters
) {
    override fun doWork(): Result {
        val userInfo = inputData.getString("UserInfo")
        // Success is returned as soon as the request is handed off, so the server's answer never
        // changes the worker's result. Only a missing or empty UserInfo gives failure.
        return if (StringUtils.isNotEmpty(userInfo)) {
            val userInfoObject = JSON.parseObject(userInfo)
            val bindObject = JSONObject()
            bindObject.put("Staff_Name", userInfoObject.getString("Staff_Name"))
            bindObject.put("Staff_User", userInfoObject.getString("Staff_User"))
            bindObject.put("App_Key", SharedUtils.getString("U_MENG_API_KEY"))
            // Tenant_ID is sent as a number. toLong throws if the field is absent or not numeric,
            // so such input makes doWork throw instead of returning failure.
            bindObject["Tenant_ID"] = userInfoObject.getString("Tenant_ID").toLong()
            bindObject.put("Primary_Key", SharedUtils.getString("U_MENG_DEVICE_TOKEN"))
            val requestInfo = bindObject.toJSONString()
            bindUmengToServer(requestInfo)
            Result.success()
        } else {
            Result.failure()
        }
    }

    /**
     * 绑定友盟反馈信息
     * @param requestInfo String
     */
    private fun bindUmengToServer(requestInfo: String) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + "/api/message/v1/v0/umeng/config/save")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .upString(requestInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：" + e.message)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("绑定用户与友盟推送成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject = JSON.parseObject(result!!)
                        // The server marks a successful bind with code 1; any other code is logged
                        // together with its msg text.
                        if (resultObject.getIntValue("code") == 1) {
                            LogUtil.i("======友盟与用户绑定成功=====")
                        } else {
                            LogUtil.e("====友盟与用户绑定失败====>>" + resultObject.getString("msg"))
                        }
                    } else {
                        LogUtil.e("====友盟与用户绑定失败====")
                    }
                }
            })
    }


}
