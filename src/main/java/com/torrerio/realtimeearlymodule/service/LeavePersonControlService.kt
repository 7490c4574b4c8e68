/*
 * Fetches the list of evacuated personnel from the server one page at a time. getRequestInfo
 * serialises a paging and field request to JSON, and getLeavePersonList posts it with the stored
 * access token. On success the body is unwrapped and parsed into LeavePersonInfo objects, which
 * are handed to the caller's LeavePersonCallBack. Failures and empty bodies hand the callback
 * an empty list.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.api.LeavePersonCallBack
import com.torrerio.realtimeearlymodule.entity.obj.LeavePersonInfo
import com.torrerio.realtimeearlymodule.entity.response.NewsInfoRequest
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

/**
 * @Info 撤离人员获取的Service
 */
class LeavePersonControlService(private val mContext: Context) : AppService(mContext) {

    /**
     * 从服务端获取撤离人员数据
     */
    fun getLeavePersonList(pageNo: Int, pageSize: Int, leavePersonCallBack: LeavePersonCallBack) {
        // The endpoint is the configured base URL plus "/geohazard/" plus the module id looked up
        // under the name "实时预警". The token header is read from shared preferences on every call.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/" + GetModuleIdUtils.getInstance().getModuleId(mContext, "实时预警"))
            .upString(this.getRequestInfo(pageNo, pageSize), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // Errors are logged and the callback receives an empty list, so a caller waiting
                // on it, such as a refresh spinner, can finish.
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:$e")
                    leavePersonCallBack.getLeavePersonList(ArrayList())
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：$t")
                    // A null or empty body shows a toast and passes an empty list on.
                    if (StringUtils.isNotEmpty(t)) {
                        val serverResult = GetServerResultUtils.getServerResult(t)
                        // When the server result cannot be extracted, an empty list is passed on,
                        // so the caller treats it the same as having no data.
                        if (serverResult != null) {
                            val leavePersonList = GsonUtils.stringToList(serverResult, LeavePersonInfo::class.java)
                            leavePersonCallBack.getLeavePersonList(leavePersonList)
                        } else {
                            leavePersonCallBack.getLeavePersonList(ArrayList())
                        }
                    } else {
                        ToastTintUtils.normal("数据异常！")
                        leavePersonCallBack.getLeavePersonList(ArrayList())
                    }
                }
            })
    }

    /**
     * 动态设置请求参数
     */
    private fun getRequestInfo(pageNo: Int, pageSize: Int): String? {
        // Reflection requires NewsInfoRequest to have an accessible no-argument constructor;
        // otherwise this call throws.
        val newsInfoRequest = NewsInfoRequest::class.java.newInstance()
        // NewsInfoRequest is a Kotlin data class, so its fields are set as properties.
        newsInfoRequest.page = pageNo
        newsInfoRequest.size = pageSize
        newsInfoRequest.field = "LeaveDate,LeaveCount,LeaveArea"
        newsInfoRequest.order = "CreateDate desc"
        newsInfoRequest.dic = ""
        newsInfoRequest.dicName = ""
        // Any positive page size requests paged results, for example 10 gives "Page". Zero or a
        // negative size asks for the full list.
        newsInfoRequest.queryResult = if (pageSize > 0) "Page" else "List"

        return GsonUtils.beanToString(newsInfoRequest)
    }
}
