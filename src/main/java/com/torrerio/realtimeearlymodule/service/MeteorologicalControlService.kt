/*
 * Requests risk information for the real-time warning module and delivers it to a
 * RiskInfoCallBack. getRequestInfo builds a JSON paging request through reflection, and
 * getRiskInfoList posts it with the stored access token. The result is then parsed into RiskInfo
 * objects. The callback fires only after a non-empty response body.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.realtimeearlymodule.api.RiskInfoCallBack
import com.torrerio.realtimeearlymodule.entity.obj.RiskInfo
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
 * @Info 气象信息的获取
 */
class MeteorologicalControlService (private val mContext: Context) : AppService(mContext) {

    /**
     * 从服务端获取风险信息数据
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getRiskInfoList(pageNo: Int, pageSize: Int, riskInfoCallBack: RiskInfoCallBack) {
        // The target is the base URL plus "/geohazard/" plus the module id found under "实时预警",
        // authenticated by the token stored in shared preferences.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/" + GetModuleIdUtils.getInstance().getModuleId(mContext, "实时预警"))
            .upString(this.getRequestInfo(pageNo, pageSize), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request is only logged, and riskInfoCallBack is never called on this
                // path.
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:$e")
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：$t")
                    // An empty or null body shows a "数据异常！" toast without calling back.
                    if (StringUtils.isNotEmpty(t)) {
                        val serverResult = GetServerResultUtils.getServerResult(t)
                        // A null unwrapped result is reported as an empty list rather than
                        // skipped.
                        if (serverResult != null) {
                            val riskInfoList = GsonUtils.stringToList(serverResult, RiskInfo::class.java)
                            riskInfoCallBack.getRiskInfoList(riskInfoList)
                        } else {
                            riskInfoCallBack.getRiskInfoList(ArrayList())
                        }
                    } else {
                        ToastTintUtils.normal("数据异常！")
                    }
                }
            })
    }

    /**
     * 动态设置请求参数
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    private fun getRequestInfo(pageNo: Int, pageSize: Int): String? {
        // The @Throws clauses exist for this reflective construction, which fails if
        // NewsInfoRequest has no accessible no-argument constructor.
        val newsInfoRequest = NewsInfoRequest::class.java.newInstance()
        // NewsInfoRequest is a Kotlin data class, so its fields are set as properties.
        newsInfoRequest.page = pageNo
        newsInfoRequest.size = pageSize
        newsInfoRequest.field = "ProjectStaffId,ProjectId,StaffName,ProjectDuty,ProfessionalTitle,StartDate,EndDate"
        newsInfoRequest.order = "CreateDate desc"
        newsInfoRequest.dic = ""
        newsInfoRequest.dicName = ""
        // A positive pageSize selects "Page" mode; zero or a negative value selects "List", for
        // example a size of 0 returns everything unpaged.
        newsInfoRequest.queryResult = if (pageSize > 0) "Page" else "List"

        return GsonUtils.beanToString(newsInfoRequest)
    }
}
