/*
 * Fetches the judgement briefing list for one warning by POSTing its warnid to the server, then
 * parses the response's rows array off the calling thread. The loading dialog supplied by the
 * caller is dismissed on both success and failure, so it is expected to be showing already.
 * Parsing runs as a coroutine in the given scope, which waits through suspendCancellableCoroutine
 * for a plain background thread to finish.
 */
package com.torrerio.hi_earlywarning.grade

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * @Function 分级预警研判简报接口
 */
class GradeEarlyWarningBriefingToServer(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val rxDialogLoading: RxDialogLoading,
) : AppService(mContext) {

    /**
     * 获取研判简报数据接口
     * param--warnId 预警ID
     */
    fun getServerByBriefing(
        warnId: String,
        gradeEarningBriefingServerResultCallBack: GradeEarningBriefingServerResultCallBack,
    ) {
        val url = "http://${HttpConfigTag.server("203.0.113.10:12006")}/SCDZZH/WarnManage/briefreport/list"

        (EasyHttp.post(url) //请求方式和请求url
            .params("warnid", warnId)
            .timeStamp(true) as PostRequest)
            .execute(object : SimpleCallBack<String>() {
                /**
                 * 获取失败
                 */
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    rxDialogLoading.dismiss()
                    // On failure the result callback is not invoked, so callers see only this
                    // error toast.
                    ToastTintUtils.error("请求失败${e.message}")
                }

                /**
                 * 获取成功
                 */
                override fun onSuccess(result: String?) {
                    rxDialogLoading.dismiss()
                    // A null or empty body yields a null callback straight away, without launching
                    // a coroutine.
                    if (StringUtils.isNotEmpty(result)) {
                        scope.launch {
                            // The non-null assertion is backed by the emptiness check above.
                            val jsonArray = getServerResult(result!!)
                            // The callback runs on whatever dispatcher the given scope uses.
                            gradeEarningBriefingServerResultCallBack.gradeEarningBriefingServerResult(
                                jsonArray)
                        }
                    } else {
                        gradeEarningBriefingServerResultCallBack.gradeEarningBriefingServerResult(
                            null)
                    }
                }
            })
    }

    /**
     * 研判简报接口返回的解析
     */
    private suspend fun getServerResult(result: String): JSONArray? {
        // Parsing happens on a new thread; the coroutine resumes with null when the JSON is
        // invalid or has no rows key, and a parse failure is logged rather than thrown.
        return suspendCancellableCoroutine { con ->
            Thread {
                var jsonArray: JSONArray? = null
                try {
                    val resultObject = JSON.parseObject(result)
                    if (resultObject.containsKey("rows")) {
                        jsonArray = resultObject.getJSONArray("rows")
                    }
                } catch (e: Exception) {
                    LogUtil.e("解析失败：$e")
                }
                con.resume(jsonArray)
            }.start()
        }
    }

}
