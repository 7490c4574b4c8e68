/*
 * Loads the threat-object form template from the server. getThreatObjectList shows the loading
 * dialog, sends an EasyHttp GET with the stored access token, and parses the reply with fastjson.
 * The array under the named data key is turned into FormItemData through Gson and passed to the
 * GetThreatObjectBack. The callback gets null on a request error, a missing key or an empty array.
 * It also gets null for an empty body, a non-zero code or empty data.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetThreatObjectBack
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class ThreatObjectControlService : AppService {

    private val mContext: Context
    /**
     * By default this dialog is built from the same context. It is shown when a request starts and
     * dismissed in both callbacks.
     */
    internal val rxDialogLoading: RxDialogLoading

    constructor(
        mContext: Context,
        rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    ) : super(mContext) {
        this.mContext = mContext
        this.rxDialogLoading = rxDialogLoading
    }


    fun getThreatObjectList(getHiddenDataListBack: GetThreatObjectBack) {
        rxDialogLoading.show()
        val url = HttpConfigTag.GET_TEST_URL() + "/api/querydisaster/v1/v0/discriminateresult/getthreattemplate"
        LogUtil.e(url)
        EasyHttp.get(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:$e")
                    rxDialogLoading.dismiss()
                    getHiddenDataListBack.getThreatObject(null)
                }

                override fun onSuccess(response: String?) {
                    LogUtil.e(response)
                    LogPrintUtils.json(response)
                    rxDialogLoading.dismiss()
                    if (StringUtils.isNotEmpty(response)) {
                        val resultObject = JSON.parseObject(response)
                        // getIntValue gives 0 when "code" is absent, so a reply without a code is
                        // handled as success.
                        val code = resultObject.getIntValue("code")
                        when (code) {
                            0 -> {
                                val dataJsonObject = resultObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                    if (dataJsonObject!!.containsKey("威胁对象多选页")){
                                        val dataList = dataJsonObject.getJSONArray("威胁对象多选页")
                                        if (dataList != null && dataList.size > 0){
                                            // The array is written back to a JSON string so that
                                            // Gson can map each element to FormItemData.
                                            val formDataList: MutableList<FormItemData> =
                                                GsonUtils.stringToList(dataList.toJSONString(), FormItemData::class.java)
                                            getHiddenDataListBack.getThreatObject(formDataList)
                                        }else{
                                            getHiddenDataListBack.getThreatObject(null)
                                        }
                                    }else{
                                        getHiddenDataListBack.getThreatObject(null)
                                    }
                                }else{
                                    getHiddenDataListBack.getThreatObject(null)
                                }
                            }
                            else -> {
                                getHiddenDataListBack.getThreatObject(null)
                            }
                        }
                    }else{
                        getHiddenDataListBack.getThreatObject(null)
                    }
                }
            })
    }
}
