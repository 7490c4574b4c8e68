/*
 * Sends three kinds of JSON POST requests for disaster events: an audit result, a read-state
 * update and a supervision submission. Each request carries an access token read from shared
 * preferences and fields taken from the current user's record in UserInfoTableDao. Responses
 * arrive asynchronously through EasyHttp callbacks, and a body counts as successful only when its
 * integer code is 0. Audit and supervise show rxDialogLoading before sending and dismiss it in
 * both callbacks. Read-state and supervise results are broadcast as UpdateDisasterNewsEvent
 * through EventBusUtils.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import android.view.View
import android.widget.EditText

import androidx.cardview.widget.CardView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.patrolmodule.api.GetSuperviseResultData
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateDisasterNewsEvent
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble

/**
 * The loading dialog and the DAO default to instances built from the same context, so callers
 * normally pass only the context.
 */
class DisasterAuditControlService(
        private val mContext: Context,
        private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
        private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
) : AppService(mContext) {
    /**
     * These optional views are changed by the audit success handler. Callers must assign them
     * before calling checkDisasterAudit; if they stay null, every access uses ?. and is skipped.
     */
    var etVerificationResult: EditText? = null
    var cardConfirm: CardView? = null


    /**
     * 提交灾害审核数据
     */
    fun checkDisasterAudit(content: String, eventId: String) {
        // The dialog is dismissed in both onError and onSuccess, so either outcome closes it.
        rxDialogLoading.show()
        val jsonObject = JSONObject()
        jsonObject["EventId"] = eventId
        jsonObject["ProcessingMethod"] = content
        // ProcessingPerson holds the user name, while the read-state and supervise bodies send
        // userId instead.
        jsonObject["ProcessingPerson"] = userInfoTableDao.userInfo.userName
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.AUDIT_UPLOAD_PROCESS
        EasyHttp.post(url)
                .upString(jsonObject.toJSONString(), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // Failures are only logged, so the user sees no bubble, unlike the non-zero
                    // code branch.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败:$e")
                        rxDialogLoading.dismiss()
                    }

                    override fun onSuccess(response: String) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("请求成功：$response")
                        // fastjson's getIntValue yields 0 when the key is absent, so a body
                        // without code also takes the success branch.
                        val resultObject = JSON.parseObject(response)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            LemonBubble.showRight(mContext, "审核成功", 2000)
                            // Hiding the confirm card and removing focus, the key listener and
                            // clickability from the text field freezes the entered result, so this
                            // form cannot resubmit the audit.
                            cardConfirm?.visibility = View.GONE
                            etVerificationResult?.isFocusableInTouchMode = false
                            etVerificationResult?.keyListener = null
                            etVerificationResult?.isClickable=false
                            etVerificationResult?.isFocusable=false
                        } else {
                            LemonBubble.showError(mContext, "审核失败", 2000)
                        }
                    }
                })
    }

    /**
     * 更新消息已读状态
     */
    fun uptateMsgState(eventId: String, supervise: Boolean) {
        // No loading dialog is shown here, unlike the other two requests, so this update runs
        // without blocking the screen.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.UPDATE_READ_STATE)
                .upString(updateRequest(eventId, supervise), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败:$e")
                        ArrayList<Any>()
                    }

                    override fun onSuccess(response: String) {
                        LogUtil.e("请求成功：$response")
                        val resultObject = JSON.parseObject(response)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            val dataObject = resultObject.getString("msg")
                            // The event is posted only when code is 0 and msg equals exactly "OK".
                            // Any other msg leaves subscribers unnotified even though code
                            // signalled success.
                            if (StringUtils.isNotEmpty(dataObject) && dataObject == "OK") {
                                // The first flag marks the update as done. The second passes
                                // supervise through, so subscribers can tell which message table
                                // was changed.
                                EventBusUtils.post(UpdateDisasterNewsEvent(true, supervise))
                            }
                        } else {
                            LogUtil.e("请求失败！")
                        }
                    }
                })
    }

    /**
     * 设置请求参数
     */
    private fun updateRequest(eventId: String, supervise: Boolean): String {
        val jsonObject = JSONObject()
        // supervise selects the table: true targets superviseMessage and false targets
        // warningMessages. For example, (id, false) produces
        // {"tableName":"warningMessages","EventId":id,"readstate":true,"Staff_ID":userId}.
        if (supervise) {
            jsonObject["tableName"] = "superviseMessage"
        } else {
            jsonObject["tableName"] = "warningMessages"
        }
        jsonObject["EventId"] = eventId
        jsonObject["readstate"] = true
        jsonObject["Staff_ID"] = userInfoTableDao.userInfo.userId
        return jsonObject.toJSONString()
    }

    /**
     * 提交督办数据
     */
    fun setSupervise(eventId: String, getSuperviseResultData: GetSuperviseResultData) {
        rxDialogLoading.show()
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_SUPERVISE)
                .upString(superviseRequest(eventId), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败:$e")
                        rxDialogLoading.dismiss()
                    }

                    override fun onSuccess(response: String) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("请求成功：$response")
                        val resultObject = JSON.parseObject(response)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            val dataObject = resultObject.getString("msg")
                            if (StringUtils.isNotEmpty(dataObject) && dataObject == "OK") {
                                // The caller's callback runs before the event broadcast, and only
                                // on the code 0 plus msg "OK" path. On errors or other responses
                                // it is not invoked at all.
                                getSuperviseResultData.getSuperviseResultData(true)
                                // A supervision submission always concerns the supervise table, so
                                // the second flag is fixed to true.
                                EventBusUtils.post(UpdateDisasterNewsEvent(true, true))
                            }
                        } else {
                            LogUtil.e("请求失败！")
                        }
                    }
                })
    }

    private fun superviseRequest(eventId: String): String {
        val jsonObject = JSONObject()
        jsonObject["EventId"] = eventId
        // StaffLevel comes from the user's administrative division: level 1 maps to province, 2 to
        // city and 3 to district. If there is no division record, or the level maps to another
        // value, the key is left out of the body.
        val administrativeDivisionsTable = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (administrativeDivisionsTable != null) {
            val divisionLevel = UserDivisionsUtils.getInstance().getDivisionLevel(administrativeDivisionsTable.level)
            when (divisionLevel) {
                1 -> jsonObject["StaffLevel"] = "province"
                2 -> jsonObject["StaffLevel"] = "city"
                3 -> jsonObject["StaffLevel"] = "district"
            }
        }
        var staffLevel = jsonObject.get("StaffLevel")
        jsonObject["StaffID"] = userInfoTableDao.userInfo.userId
        jsonObject["StaffName"] = userInfoTableDao.userInfo.userName
        return jsonObject.toJSONString()
    }

}
