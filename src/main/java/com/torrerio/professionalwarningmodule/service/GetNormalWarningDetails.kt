/*
 * Looks up one record of the warningMessages table by its _id and hands the parsed result to a
 * caller-supplied listener. The single method builds a JSON query from a filter string and the
 * table name, shows a loading dialog, and posts the query with the stored access token as a
 * header. On success, the first row under data.rows is converted to ProfessionalWarningInfo. A
 * nonzero code or a missing or empty rows array yields null instead. On a request error the
 * listener is never called.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

/**
 * The Context also builds the default loading dialog, and a caller can pass its own dialog
 * instead.
 */
class GetNormalWarningDetails(
        private val mContext: Context,
        private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    fun getIdByNormalWarningDetailsToServer(
            _id: String, getIdByNormalWarningDetails: GetIdByNormalWarningDetails) {
        //根据_id查询测试云环境中的数据
        val jsonObject = JSONObject()
        // single quotes are doubled so the id cannot end the quoted literal in the filter
        jsonObject.put("attfilter", "_id = '${_id.replace("'", "''")}'")
        jsonObject.put("tableName", "warningMessages")
        val queryInfo = jsonObject.toJSONString()
        rxDialogLoading.setLoadingText("正在查询详情...")
        // The dialog is shown before the request, and both callbacks dismiss it, so any new exit
        // path must dismiss it too.
        rxDialogLoading.show()
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        EasyHttp.post(url).upString(queryInfo, "application/json")
                .headers(
                        "access_token",
                        SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // This path only logs and closes the dialog, so a listener waiting for a
                    // result gets nothing.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败:$e")
                        rxDialogLoading.dismiss()
                    }

                    override fun onSuccess(result: String) {
                        rxDialogLoading.dismiss()
                        val resultObject = JSON.parseObject(result)
                        // Every branch except a non-empty first row sets this to null, so the
                        // listener always receives exactly one value.
                        var professionalWarningInfo: ProfessionalWarningInfo?
                        if (resultObject.getIntValue("code") == 0) {
                            val rowsArray = resultObject.getJSONObject("data").getJSONArray("rows")
                            if (rowsArray != null && rowsArray.size > 0) {
                                // Only the first row is read; any further matching rows are
                                // ignored.
                                val itemJsonObject: JSONObject? = rowsArray.getJSONObject(0)
                                professionalWarningInfo = if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                                    GsonUtils.stringToBean(
                                            itemJsonObject?.toJSONString(),
                                            ProfessionalWarningInfo::class.java
                                    )
                                } else {
                                    null
                                }
                            } else {
                                professionalWarningInfo = null
                            }
                        } else {
                            professionalWarningInfo = null
                        }
                        // This is reached on every successful response, including when nothing was
                        // found, in which case the listener receives null.
                        getIdByNormalWarningDetails.getNormalWarningDetails(professionalWarningInfo)
                    }
                })

    }

    interface GetIdByNormalWarningDetails {
        fun getNormalWarningDetails(professionalWarningInfo: ProfessionalWarningInfo?)
    }

}
