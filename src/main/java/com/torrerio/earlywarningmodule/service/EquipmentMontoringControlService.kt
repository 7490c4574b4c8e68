/*
 * Fetches device monitoring online-rate rows from the server and hands them to the caller as a
 * DeviceRatenfo list. getDeviceInfo posts with the stored access token and a timestamp. The
 * response must carry code 0 and a data object whose rows string Gson turns into the list. The
 * callback runs only on that path: request errors show a toast, while an empty body, another code
 * or a parse failure ends without notifying the caller.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetDeviceRateInfo
import com.torrerio.earlywarningmodule.entity.obj.DeviceRatenfo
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

/**
 * 描述：设备监测
 */
class EquipmentMontoringControlService(private val mContext: Context) : AppService(mContext) {

    /**
     * 描述：请求网络数据
     */
    fun getDeviceInfo(getDeviceRateInfo: GetDeviceRateInfo) {
        // The address is the configured base URL plus the online-rate endpoint constant; the token
        // is read from shared preferences at the moment of each call.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MONITOR_ONLINE_RATE)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // The caller's listener is not called on failure; only a log entry and an error
                // toast appear.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            val `object` = JSONObject(result)
                            // getInt throws when code is missing or not a number, and the catch
                            // below stops processing in that case.
                            val code = `object`.getInt("code")
                            if (code == 0) {
                                val dataObject = `object`.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    // Rows are read as a string and parsed separately by Gson into
                                    // DeviceRatenfo objects.
                                    val rows = dataObject.getString("rows")
                                    val deviceRatenfos =
                                        GsonUtils.stringToList<DeviceRatenfo>(rows,DeviceRatenfo::class.java)
                                    getDeviceRateInfo.getDeviceRateInfo(deviceRatenfos)
                                }
                            }
                        } catch (e: Exception) {
                            // JSON and Gson failures are only printed, so the caller gets no
                            // result and no error.
                            e.printStackTrace()
                        }
                    }
                }
            })
    }
}
