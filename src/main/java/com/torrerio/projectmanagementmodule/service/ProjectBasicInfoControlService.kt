/*
 * Fetches one project's detail record by id and passes it to a ProjectDetailCallBack. The id and a
 * module id resolved by name go into the URL query string, and the stored access token is sent as
 * a header; no request body is set. On success the response is unwrapped by GetServerResultUtils
 * and mapped to ProjectDetailInfo.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.projectmanagementmodule.api.ProjectDetailCallBack
import com.torrerio.projectmanagementmodule.entity.obj.ProjectDetailInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils

class ProjectBasicInfoControlService(
    private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(
        mContext
    )
) : AppService(mContext) {

    fun getProjectDetail(
        projectid: String,
        projectDetailCallBack: ProjectDetailCallBack
    ) {
        // projectid is concatenated into the URL exactly as given, so it must already be a valid
        // query-string value.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/project/getprojectinfo?ProjectId=" + projectid + "&module_id=" + GetModuleIdUtils.getInstance()
            .getModuleId(mContext, "公示项目"))
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                }

                override fun onSuccess(result: String) {
                    LogUtil.e("请求成功：$result")
                    val data = GetServerResultUtils.getServerResult(result)
                    // When unwrapping yields null, projectDetailCallBack is not invoked, and the
                    // failure branch above only logs.
                    if (data != null) {
                        val projectDetailInfo =
                            GsonUtils.stringToBean(data, ProjectDetailInfo::class.java)
                        projectDetailCallBack.getProjectDetail(projectDetailInfo)
                    }
                }
            })
    }
}
