/*
 * Builds an audit request for a hidden-danger record and sends it to the server as a PUT, either
 * to turn the record down or to approve it. assembleAuditRequest parses the record JSON on a new
 * thread and resumes the suspended caller with the finished JSONObject, which the caller then
 * passes to auditRequestToServer along with a request type. The shared loading dialog is shown
 * before the request is sent and dismissed in both network callbacks. When the response code is 0,
 * a HiddenAuditResultEvent carrying the record id and the request type is posted on the event bus;
 * otherwise the server's message is shown as a toast.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.audit

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.basecomponent.entity.event.HiddenAuditResultEvent
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class AuditControlService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading) :
    AppService(mContext) {

    // 组装请求对象
    suspend fun assembleAuditRequest(
        hiddenObjEntity: String,
        id: String,
        // The audit screen hands on an opinion and level that may be null.
        opinion: String?,
        level: String?
    ) = suspendCancellableCoroutine<JSONObject> { requestContinuation ->
        Thread {
            // The object is built on a plain thread, and the suspended caller resumes only once
            // every field has been set.
            val jsonObject = JSONObject()
            jsonObject["id"] = id
            // 封装发送的隐患对象
            val discriminateResult = JSON.parseObject(hiddenObjEntity)
            jsonObject["discriminateresult"] = discriminateResult
            val discriminateExamineLogsInfo = JSONObject()
            // 审核意见
            discriminateExamineLogsInfo["dangepoint_relationid"] = id
            discriminateExamineLogsInfo["examine_info"] = opinion
            jsonObject["discriminateexaminelogsinfo"] = discriminateExamineLogsInfo
            jsonObject["level"] = level
            requestContinuation.resume(jsonObject)
        }.start()
    }

    //将审核请求发送到服务器
    fun auditRequestToServer(requestInfo: JSONObject, requestType: Int) {
        rxDialogLoading.show()
        // Type 0 selects turndown and 1 selects approve; any other value gives null, so no request
        // is sent and an address error is shown instead.
        val requestUrl: String? = when (requestType) {
            0 -> HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/turndown"
            1 -> HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/approve"
            else -> null
        }
        if (StringUtils.isNotEmpty(requestUrl)) {
            LogUtil.e("审核通过时的参数：${requestInfo.toJSONString()}")
            EasyHttp.put(requestUrl)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(requestInfo.toJSONString(), "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败:$exception")
                        rxDialogLoading.dismiss()
                        ToastTintUtils.error("表单模块请求失败")
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("请求成功：$result")
                        rxDialogLoading.dismiss()
                        val resultObject = JSON.parseObject(result)
                        val code = resultObject.getIntValue("code")
                        // Only code 0 counts as success; the event's id is read from the request
                        // that was sent, not from the response body.
                        if (code == 0) {
                            val id = requestInfo.getString("id")
                            EventBusUtils.post(HiddenAuditResultEvent(id, requestType))
                        } else {
                            val msg = resultObject.getString("msg")
                            ToastTintUtils.error(msg)
                        }
                    }
                })
        } else {
            rxDialogLoading.dismiss()
            ToastTintUtils.error("请求地址异常")
        }
    }

}
