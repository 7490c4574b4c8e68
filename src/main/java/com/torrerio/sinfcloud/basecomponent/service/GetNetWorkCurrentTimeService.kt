/*
 * Fetches the current time from a public HTTP time endpoint and hands it to a GetNetWorkTimeResult
 * callback as a "yyyy-MM-dd HH:mm:ss" string, or null. The endpoint is picked by the IS_TAO_BAO
 * constant. Only the response of the first URL is parsed.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.sinfcloud.basecomponent.api.GetNetWorkTimeResult
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.common.DateUtils
import dev.utils.common.StringUtils

/**
 * 获取网络时间
 * */
class GetNetWorkCurrentTimeService(private val mContext: Context) {

    companion object {
        const val TAO_BAO_TIME = "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp"
        const val SU_NING_TIME = "http://quan.suning.com/getSysTime.do"
        /**
         * A compile-time true, so TAO_BAO_TIME is always requested, and the parsing branch that
         * returns a time is the one taken.
         */
        const val IS_TAO_BAO = true
    }

    fun getNetWorkCurrentTime(getNetWorkTimeResult: GetNetWorkTimeResult) : Unit {
        val url = if(IS_TAO_BAO) {
            TAO_BAO_TIME
        }else{
            SU_NING_TIME
        }
        // The callback fires on both paths, with null on a request error, so callers always
        // receive exactly one result.
        EasyHttp.get(url).timeStamp(true).execute(object: SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                LogUtil.e("网络时间获取请求失败："+e)
                getNetWorkTimeResult.getNetWorkTimeResult(null)
            }

            override fun onSuccess(result: String?) {
                LogPrintUtils.jsonTag("网络时间获取请求成功" , result)
                // The body is read as JSON, and data.t is taken as a millisecond count, converted
                // to Long and formatted. An empty body, an empty t or the other endpoint all give
                // null.
                val currentTime = if(StringUtils.isNotEmpty(result)) {
                    if(IS_TAO_BAO) {
                        val resultObject = JSON.parseObject(result)
                        val time = resultObject.getJSONObject("data").getString("t")
                        if (StringUtils.isNotEmpty(time)) {
                            val formatTime = DateUtils.formatTime(time.toLong(), "yyyy-MM-dd HH:mm:ss")
                            LogUtil.i("---当前网络时间--->>$formatTime")
                            formatTime
                        }else{
                            null
                        }
                    }else{
                        null
                    }
                }else{
                    null
                }

                // Delivers the formatted string, or null when no time could be read.
                getNetWorkTimeResult.getNetWorkTimeResult(currentTime)
            }
        })

    }


}
