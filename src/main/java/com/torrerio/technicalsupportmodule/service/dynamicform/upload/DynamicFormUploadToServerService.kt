/*
 * Sends dynamic-form results to the server and turns each server reply into a
 * DynamicFormResultEvent that is posted on the event bus. fileUpload sends a multipart POST
 * carrying the form JSON and, when one is given, a zip file, while a progress dialog shows the
 * bytes sent. infoUpload sends the form JSON as a PUT body and shows a loading dialog while the
 * request runs. Both success callbacks launch a coroutine in the injected scope, await
 * getUploadResult, and post the event it builds. The dialogs and the scope are shared by every
 * call on one instance.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent
import com.torrerio.technicalsupportmodule.entity.obj.UploadResultDataInfo
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.body.UIProgressResponseCallBack
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.utils.HttpLog

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

import net.lemonsoft.lemonbubble.LemonBubble

import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

class DynamicFormUploadToServerService(val mContext: Context, val scope: CoroutineScope
) : AppService(mContext) {

    companion object {
        /**
         * Used as the read, write and connect timeout for every request: 5 * 60 * 1000 = 300000
         * ms, which is five minutes.
         */
        const val TIME_OUT = 5 * 60 * 1000L
    }

    /**
     * Handed to ProgressDialogCallBack and driven by the progress listener, so it serves only
     * fileUpload.
     */
    private val mProgressDialog: UploadProgressDialog = UploadProgressDialog(mContext)

    /**
     * Used only by infoUpload, which shows it before the request and dismisses it in both onError
     * and onSuccess.
     */
    private val rxDialogLoading = RxDialogLoading(mContext)


    /**
     * The type flag picks the endpoint: true goes to the update URL and false goes to the save
     * URL. A null zipFile sends the entity part alone.
     */
    fun fileUpload(zipFile: File?, uploadQueryInfo: String, type: Boolean) {
        val progressListener = object : UIProgressResponseCallBack() {

            override fun onUIResponseProgress(
                bytesRead: Long, contentLength: Long, done: Boolean
            ) {
                HttpLog.i("开始上传")
                // The ratio is computed in Long before it is cast to Int, so 2,500,000 of
                // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                var progress = (100 * bytesRead / contentLength).toInt()
                HttpLog.e("$progress% ")
                mProgressDialog.setProgress(progress)
                if (done) {//完成
                    HttpLog.i("上传完成")
                    mProgressDialog.setProgressFinish()
                }
            }
        }
        LogPrintUtils.jsonTag("上传请求参数", uploadQueryInfo)
        val url: String =
            if (type) {//是否修改
                HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresultpictrue/uploadzipandupdate"
            } else {
                HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresultpictrue/uploadzipandsave"
            }
        // The two branches build the same request, and only this one adds the file part with the
        // progress listener.
        if (zipFile != null) {
            EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("file", zipFile, zipFile.name, progressListener)
                .params("entity", uploadQueryInfo)
                .accessToken(true).timeStamp(true)
                .readTimeOut(TIME_OUT)//5分钟超时
                .writeTimeOut(TIME_OUT)
                .connectTimeout(TIME_OUT)
                .execute(object : ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    // Calls super first so the progress-dialog callback runs its own error
                    // handling, then shows a two-second error bubble.
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        LogUtil.e("上传失败" + e.message)
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000)
                    }

                    override fun onSuccess(resultData: String?) {
                        LogUtil.e("上传成功：$resultData")
                        // getUploadResult suspends, so it needs a coroutine. The event is posted
                        // only after parsing finishes.
                        scope.launch {
                            EventBusUtils.post(getUploadResult(resultData, uploadQueryInfo))
                        }
                    }
                })
        } else {
            // No file part is attached here, so the progress listener is never called. The
            // progress dialog is still passed to the callback.
            LogUtil.e("没有压缩包")
            EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("entity", uploadQueryInfo)
                .accessToken(true).timeStamp(true)
                .readTimeOut(TIME_OUT)//5分钟超时
                .writeTimeOut(TIME_OUT)
                .connectTimeout(TIME_OUT)
                .execute(object : ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        LogUtil.e("上传失败" + e.message)
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000)
                    }

                    override fun onSuccess(resultData: String?) {
                        LogUtil.e("上传成功：$resultData")
                        scope.launch {
                            EventBusUtils.post(getUploadResult(resultData, uploadQueryInfo))
                        }
                    }
                })
        }
    }

    /**
     * The id is placed in the URL path, and uploadQueryInfo is sent unchanged as the JSON body of
     * a PUT.
     */
    fun infoUpload(uploadQueryInfo: String, id: String) {
        rxDialogLoading.setLoadingText("正在上传核查信息")
        rxDialogLoading.show()
        val url: String =
            HttpConfigTag.GET_HTTP_URL() + "/querydisaster/v1/v0/discriminateresult/disasterPointReporting/${id}"
        EasyHttp.put(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(uploadQueryInfo, "application/json")
            .accessToken(true).timeStamp(true)
            .readTimeOut(TIME_OUT)//5分钟超时
            .writeTimeOut(TIME_OUT)
            .connectTimeout(TIME_OUT)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("上传失败" + e.message)
                    LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000)
                }

                override fun onSuccess(resultData: String?) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("上传成功：$resultData")
                    // Sends the same JSON back to getUploadResult so it can read its "id" field.
                    scope.launch {
                        EventBusUtils.post(getUploadResult(resultData,uploadQueryInfo))
                    }
                }
            })
    }

    /**
     * Turns the raw reply into an event. An empty reply, a reply that does not parse or a code
     * other than 0 gives (1, false, null). A code of 0 gives success = true, and it carries the
     * form id only when data, the parsed bean and an "id" key in uploadInfo are all present.
     */
    suspend fun getUploadResult(result: String?, uploadInfo:String?):DynamicFormResultEvent{
        return suspendCancellableCoroutine { continuation ->
            Thread {
                try {
                var dynamicFormResultEvent:DynamicFormResultEvent
                if (StringUtils.isNotEmpty(result)) {//上传成功
                    var resultJsonObject = JSON.parseObject(result)
                    var code = resultJsonObject.getIntValue("code")
                    // From here on, every outcome is a success. The only question left is whether
                    // a form id can be attached.
                    if (code == 0) {//返回来的信息是有用的
                        var dataJsonObject = resultJsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                            var uploadResult =
                                GsonUtils.stringToBean(
                                    dataJsonObject.toJSONString(),
                                    UploadResultDataInfo::class.java
                                )
                            // The data object is turned back into a string and then parsed with
                            // Gson into UploadResultDataInfo, so fastjson handles the envelope and
                            // Gson handles the payload.
                            if (ObjectUtils.isNotEmpty(uploadResult)) {
                                var uploadInfoJsonObject = JSON.parseObject(uploadInfo)
                                if (uploadInfoJsonObject.containsKey("id")) {
                                    val uploadFormId = uploadInfoJsonObject.getString("id")
                                    // The key comes from the form id. For example, uploadInfo
                                    // {"id":"abc"} stores the bean under "abc_uploadFile".
                                    HiStorage.saveCache("${uploadFormId}_uploadFile",uploadResult!!)
                                    dynamicFormResultEvent = DynamicFormResultEvent(1,true,uploadFormId)
                                    continuation.resume(dynamicFormResultEvent)
                                } else {
                                    dynamicFormResultEvent = DynamicFormResultEvent(1,true,null)
                                    continuation.resume(dynamicFormResultEvent)
                                }
                            } else {
                                dynamicFormResultEvent = DynamicFormResultEvent(1,true,null)
                                continuation.resume(dynamicFormResultEvent)
                            }
                        } else {
                            dynamicFormResultEvent = DynamicFormResultEvent(1,true,null)
                            continuation.resume(dynamicFormResultEvent)
                        }
                    } else {
                        // A non-zero code means the server refused the upload, so success is false
                        // even though a reply arrived.
                        dynamicFormResultEvent = DynamicFormResultEvent(1,false,null)
                        continuation.resume(dynamicFormResultEvent)
                    }
                } else {//上传失败
                    // Every branch of this tree calls resume exactly once, so the suspended caller
                    // always gets one event.
                    dynamicFormResultEvent = DynamicFormResultEvent(1,false,null)
                    continuation.resume(dynamicFormResultEvent)
                }
                } catch (e: Exception) {
                    LogUtil.e("解析失败" + e.message)
                    continuation.resume(DynamicFormResultEvent(1,false,null))
                }
            }.apply {
                start()
            }
        }
    }
}
