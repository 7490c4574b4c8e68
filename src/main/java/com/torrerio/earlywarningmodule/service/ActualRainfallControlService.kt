/*
 * Fetches live rainfall rows from the meteorology endpoint with a POST that carries the stored
 * access token and a timestamp, then passes the parsed list to a GetActualRainfall callback
 * supplied by the caller. Transport errors are logged and shown as an error toast. A response
 * reaches the callback only when its code is 0 and it has a non-empty data object whose rows
 * string parses as a list.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetActualRainfall
import com.torrerio.earlywarningmodule.entity.obj.ActualRainfall
import com.torrerio.earlywarningmodule.entity.request.Area
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import org.json.JSONObject

class ActualRainfallControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * 获取实况降雨数据
     */
    fun getDeviceInfo(getActualRainfall: GetActualRainfall) {
        val instance: Area = Area::class.java.newInstance()
        instance.adcode = "510100"
        // The token is read from shared preferences on every call, so a token stored after sign-in
        // is used by the next request.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.METEO_XZQPREHOUR)
            .headers("access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        //判断字符串是否为JSON字符串
                        try {
                            val jsonObject = JSONObject(result)
                            val code = jsonObject.getInt("code")
                            // Any code other than 0, a missing key or malformed JSON ends quietly,
                            // because the catch below swallows the JSONException and the callback
                            // never runs.
                            if (code == 0) {
                                val data = jsonObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val rows = data.getString("rows")
                                    // The rows value is read as a string and then deserialized a
                                    // second time with Gson into ActualRainfall objects.
                                    val dataList: MutableList<ActualRainfall> = GsonUtils.stringToList(rows, ActualRainfall::class.java)
                                    getActualRainfall.getActualRainfall(dataList)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }
}
