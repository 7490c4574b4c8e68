/*
 * Fetches the staff rows of one project from the server and hands them to a ProjectPersonCallBack
 * as ProjectPersonInfo objects. getProjectPerson first has getProjectRequestInfo build a JSON
 * query body. That body is filtered to a single ProjectId and sorted by creation date. The body is
 * posted together with the module id and the stored access token. The asynchronous reply is then
 * parsed on success. The callback fires only from onSuccess, and only when the reply body is
 * non-empty.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.projectmanagementmodule.api.ProjectPersonCallBack
import com.torrerio.projectmanagementmodule.entity.obj.ProjectPersonInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.taskreviewmodule.entity.request.PromulgateQueryRequest
import com.torrerio.taskreviewmodule.entity.request.Query
import com.torrerio.taskreviewmodule.entity.request.Special
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import java.util.ArrayList

/**
 * Describe: 公示项目人员
 * Package:com.torrerio.projectmanagementmodule.service
 **/
class ProjectPersonControlService(context: Context) : AppService(context) {

    /**
     * Kept so the module id lookup inside each request can use the constructor's context.
     */
    private val mContext = context

    fun getProjectPerson(
        projectid: String,
        pageNo: Int,
        pageSize: Int,
        projectPersonCallBack: ProjectPersonCallBack
    ) {
        // The URL is built from the configured base address plus the staff query path. The
        // module_id is looked up on every call from the module-name string passed to
        // GetModuleIdUtils.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/projectstaff/query?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId(mContext, "公示项目")
        )
            .upString(getProjectRequestInfo(projectid, pageNo, pageSize), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // Failures are only logged, and no callback is made, so the caller receives
                // nothing for a failed request.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：$t")
                    // A null or empty body shows a toast and skips the callback entirely.
                    if (StringUtils.isNotEmpty(t)) {
                        val data = GetServerResultUtils.getServerResult(t)
                        // A null server result still produces a callback, with an empty list, so
                        // callers can treat "no rows" as an ordinary result.
                        if (data != null) {
                            //成功
                            val projectPersonList =
                                GsonUtils.stringToList(data, ProjectPersonInfo::class.java)
                            projectPersonCallBack.getProjectPersonList(projectPersonList)
                        } else {
                            //无数据
                            projectPersonCallBack.getProjectPersonList(ArrayList<ProjectPersonInfo>())
                        }
                    } else {
                        ToastTintUtils.normal("数据异常！")
                    }
                }
            })
    }
    // The id is taken non-null, as the query's value1 takes it; its one caller passes a String.
    private fun getProjectRequestInfo(projectId: String,
                                      pageNo: Int, pageSize: Int): String? {
        // Created by reflection, which needs PromulgateQueryRequest to have a no-argument
        // constructor. Query and Special below have the same requirement.
        val projectRequest = PromulgateQueryRequest::class.java.newInstance()
        projectRequest.page = pageNo
        projectRequest.size = pageSize
        projectRequest.field = "ProjectStaffId,ProjectId,StaffName,ProjectDuty,ProfessionalTitle,StartDate,EndDate"
        projectRequest.order = "CreateDate desc"
        projectRequest.dic = ""
        projectRequest.dicName = ""
        // A positive page size asks for "Page" results, while zero or less asks for "List". For
        // example, the view service's -1 yields "List".
        projectRequest.queryResult = if (pageSize > 0) "Page" else "List"

        //添加查询条件
        val queryList = java.util.ArrayList<Query>()
        val special = Special::class.java.newInstance()
        val query = Query::class.java.newInstance()
        query.field = "ProjectId"
        query.calc = "="
        // The id goes in unchanged as the single equality condition, even though the parameter
        // here is nullable.
        query.value1 = projectId
        queryList.add(query)

        // queryList always holds the one ProjectId query at this point, so this branch always runs
        // and the special block always uses "and".
        if (CollectionUtils.isNotEmpty(queryList)) {
            special.oper = "and"
            special.queries = queryList
            projectRequest.special = special
        }

        return GsonUtils.beanToString(projectRequest)
    }

}
