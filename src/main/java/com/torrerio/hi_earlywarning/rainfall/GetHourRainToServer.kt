/*
 * Sends an hourly rainfall request and passes the parsed reply to a callback. getHourRain shows
 * the loading dialog, builds the JSON body and hands it to the private post method. The post
 * carries the stored access token header and a timestamp, and both reply paths dismiss the dialog
 * first. A non-empty body is parsed in a coroutine on the supplied scope by GetRainServerResult,
 * and the callback gets the pair, or null when the body is empty or parsing throws. On a request
 * error the callback is not called at all.
 */
package com.torrerio.hi_earlywarning.rainfall

import android.content.Context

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
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 获取最新实况数据和预报数据
 * mContext:上下文
 * getRainResultCallBack:获取数据回调
 */
class GetHourRainToServer(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private val getRainResultCallBack: GetRainResultCallBack,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * liveHours:实况小时
     * forecastHours:预报小时
     * adCode:区域编码
     */
    // the callers pass the division code of a user that may have none, a String?
    fun getHourRain(liveHours: Int, forecastHours: Int, adCode: String?) {
        // The isShowing check keeps repeated calls from showing the dialog twice; it stays up
        // until onError or onSuccess dismisses it.
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.show()
        }
        // For example, getHourRain(3, 6, "A1") gives a body with liveHours 3, forecastHours 6 and
        // adcode "A1"; the key is sent as "adcode", not "adCode".
        val jsonObject = JSONObject()
        jsonObject.put("liveHours", liveHours)
        jsonObject.put("forecastHours", forecastHours)
        jsonObject.put("adcode", adCode)
        val requestJson = jsonObject.toJSONString()
        //开始请求
        getServerByHourRain(requestJson)
    }

    /**
     * 小时雨量请求接口
     */
    private fun getServerByHourRain(requestInfo: String) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.GET_HOUR_RAIN)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")) // 设置token请求头
            .timeStamp(true)
            .upString(requestInfo, "application/json")
            .execute(object : SimpleCallBack<String>() {
                // Only the dialog, a log line and a toast follow an error, so a caller waiting on
                // the callback hears nothing here.
                override fun onError(e: ApiException) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求失败：${e.message}")
                    ToastTintUtils.error("请求失败${e.message}")
                }

                override fun onSuccess(result: String?) {
                    rxDialogLoading.dismiss()
                    LogPrintUtils.jsonTag("小时雨量请求成功", result)
                    // isNotEmpty rules out null, which is what lets result!! below hold.
                    if (StringUtils.isNotEmpty(result)) {
                        // The callback runs in the scope's context, after parsing has resumed.
                        scope.launch {
                            try {
                                //数据解析
                                val serverResult = GetRainServerResult.getServerResult(result!!)
                                getRainResultCallBack.getServerResultCallBack(serverResult)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getRainResultCallBack.getServerResultCallBack(null)
                            }
                        }
                    } else {
                        getRainResultCallBack.getServerResultCallBack(null)
                    }

                }
            })
    }
}
