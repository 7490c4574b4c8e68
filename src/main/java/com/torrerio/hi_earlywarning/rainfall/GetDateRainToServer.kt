/*
 * Fetches rainfall for a custom time range from the server and hands the parsed result to a
 * GetRainResultCallBack. getDateRain shows the loading dialog and builds a JSON request body. That
 * body comes either from a JSON dateTime string, normalised in formatDateTime, or from separate
 * start/end times and an adcode. getDateRainToServer then posts the body with the stored access
 * token and dismisses the dialog when the request finishes. On success it parses the reply inside
 * the supplied coroutine scope and calls back with the result, or with null if parsing throws.
 */
package com.torrerio.hi_earlywarning.rainfall

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 获取自定义日期降雨量
 */
class GetDateRainToServer(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val getRainResultCallBack: GetRainResultCallBack,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * 获取自定义降雨量
     */
    fun getDateRain(dateTime: String?, startTime: String?, endTime: String?, adCode: String?) {
        // The dialog is shown only if it is not already showing, so repeated calls do not stack
        // dialogs; both request callbacks dismiss it.
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.setLoadingText("正在加载数据...")
            rxDialogLoading.show()
        }
        // A non-empty dateTime takes priority, and startTime and endTime are then ignored;
        // dateTime must itself be a JSON object string holding those fields.
        if (StringUtils.isNotEmpty(dateTime)) {
            formatDateTime(dateTime!!, adCode)
        } else {
            //由开始、结束时间和行政区划编码拼接请求参数
            val jsonObject = JSONObject()
            // Times are reduced to digits and padded to hour form, so "yyyy-MM-dd" becomes
            // "yyyyMMdd" (8 chars) and then "yyyyMMdd00".
            if (StringUtils.isNotEmpty(startTime)) {
                var startTimeStr = startTime!!
                if (startTimeStr.contains("-")) {
                    startTimeStr = startTimeStr.replace("-", "")
                    // "00" is appended once for any length other than 10, so values of other
                    // lengths are not truncated or fixed up further.
                    if (!StringUtils.isLength(startTimeStr, 10)) {
                        startTimeStr += "00"
                    }
                } else if (!StringUtils.isLength(startTimeStr, 10)) {
                    startTimeStr += "00"
                }
                jsonObject["startTime"] = startTimeStr
            }
            if (StringUtils.isNotEmpty(endTime)) {
                var endTimeStr = endTime!!
                if (endTimeStr.contains("-")) {
                    endTimeStr = endTimeStr.replace("-", "")
                    if (!StringUtils.isLength(endTimeStr, 10)) {
                        endTimeStr += "00"
                    }
                } else if (!StringUtils.isLength(endTimeStr, 10)) {
                    endTimeStr += "00"
                }
                jsonObject["endTime"] = endTimeStr
            }
            // adcode is always set, even when adCode is null.
            jsonObject["adcode"] = adCode
            val requestInfo = jsonObject.toJSONString()
            getDateRainToServer(requestInfo)
        }
    }


    /**
     * 字段格式化
     */
    private fun formatDateTime(dateTime: String, adCode: String?) {
        // No scheduler is given, so the map and the subscribe run synchronously on the calling
        // thread before the request is issued.
        Observable.just(dateTime).map {
            var result = dateTime
            try {
                // If parsing throws, the exception is only printed and the original dateTime text
                // is sent unchanged.
                val resultJson = JSON.parseObject(result)
                if (ObjectUtils.isNotEmpty(resultJson)) {
                    var startTimeStr = resultJson.getString("startTime")
                    var endTimeStr = resultJson.getString("endTime")
                    if (StringUtils.isNotEmpty(startTimeStr)) {
                        if (startTimeStr!!.contains("-")) {
                            startTimeStr = startTimeStr.replace("-", "")
                            if (!StringUtils.isLength(startTimeStr, 10)) {
                                startTimeStr += "00"
                            }
                        } else if (!StringUtils.isLength(startTimeStr, 10)) {
                            startTimeStr += "00"
                        }
                        resultJson.put("startTime", startTimeStr)
                    }
                    if (StringUtils.isNotEmpty(endTimeStr)) {
                        if (endTimeStr!!.contains("-")) {
                            endTimeStr = endTimeStr.replace("-", "")
                            if (!StringUtils.isLength(endTimeStr, 10)) {
                                endTimeStr += "00"
                            }
                        } else if (!StringUtils.isLength(endTimeStr, 10)) {
                            endTimeStr += "00"
                        }
                        resultJson.put("endTime", endTimeStr)
                    }
                    // An adcode already inside the dateTime JSON wins over the adCode argument.
                    if (!resultJson.containsKey("adcode")) {
                        resultJson.put("adcode", adCode)
                    }
                    result = resultJson.toJSONString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }.subscribe {
            getDateRainToServer(it)
        }
    }

    /**
     * 获取自定义日期降雨数据
     */
    private fun getDateRainToServer(requestInfo: String) {
        // Posts the JSON body to the hourly rainfall endpoint, with read, write and connect
        // timeouts each set to 300 * 1000 = 300000 ms, or five minutes.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_MY_REAL_HOUR)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .upString(requestInfo, "application/json")
            .readTimeOut((300 * 1000).toLong())
            .writeTimeOut((300 * 1000).toLong())
            .connectTimeout((300 * 1000).toLong())
            .execute(object : SimpleCallBack<String>() {
                // A failed request dismisses the dialog and reports the message in the log and as
                // a toast.
                override fun onError(e: ApiException) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求失败：${e.message}")
                    ToastTintUtils.error("请求失败" + e.message)
                }

                override fun onSuccess(result: String?) {
                    rxDialogLoading.dismiss()
                    LogPrintUtils.jsonTag("自定义日期雨量请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        // The reply is parsed by GetRainServerResult inside the caller's coroutine
                        // scope, so the callback runs in that scope's context.
                        scope.launch {
                            try {
                                //自定义日期数据返回成功
                                val rainServerResult = GetRainServerResult.getServerResult(result!!)
                                getRainResultCallBack.getServerResultCallBack(rainServerResult)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getRainResultCallBack.getServerResultCallBack(null)
                            }
                        }
                    } else {
                        //自定义时间降雨数据返回失败
                        getRainResultCallBack.getServerResultCallBack(null)
                    }
                }
            })
    }

}
