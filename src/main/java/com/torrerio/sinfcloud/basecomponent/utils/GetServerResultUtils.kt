/*
 * Parses JSON server responses that carry code, data and msg fields, and shows an error toast when
 * a request fails or brings no data. getServerResult returns the data text only for a success code
 * with non-empty data. isExistDataByRows and getDataRows then inspect that text for a rows field
 * and a positive count.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.torrerio.configlibrary.http.HttpStatusCode

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

import org.json.JSONObject

object GetServerResultUtils {

    fun getServerResult(result: String?): String? {
        var mData: String? = null
        if (result != null) {
            // Malformed JSON or a missing code key throws JSONException to the caller.
            val mResult = JSONObject(result)
            val code = mResult.getInt("code")
            if (code == HttpStatusCode.Success.code) {
                mData = mResult.getString("data")
                // A JSON null in data comes back from getString as the text "null", so it counts
                // as empty too, and the method toasts and returns null.
                if (!StringUtils.isNotEmpty(mData) || mData == "null") {
                    val msg = mResult.getString("msg")
                    if (StringUtils.isNotEmpty(msg) && msg != "null") {
                        ToastTintUtils.error(msg)
                    } else {
                        ToastTintUtils.error("暂无数据")
                    }
                    mData = null
                }
            } else {
                val msg = mResult.getString("msg")
                ToastTintUtils.error(msg)
            }
        } else {
            ToastTintUtils.error("请求失败")
        }

        return mData
    }

    fun isExistDataByRows(data: String?): Boolean = if (StringUtils.isNotEmpty(data)) {
        try {
            val mResult = JSONObject(data)
            mResult.has("rows")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    } else {
        false
    }

    fun getDataRows(data: String?): String? = try {
        val mResult = JSONObject(data)
        val count = mResult.getInt("count")
        // A count of 0 yields null even when rows is present; a missing count or non-JSON input is
        // caught and also yields null.
        if (count > 0) {
            mResult.getString("rows")
        } else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
