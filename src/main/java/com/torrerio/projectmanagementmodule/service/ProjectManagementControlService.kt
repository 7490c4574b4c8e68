/*
 * Requests a page of published-project records from the server and hands the parsed rows to a
 * callback. getPromulgateDataList shows a loading dialog, posts the JSON body built by
 * getRequestInfo with the stored token, and dismisses the dialog when the request ends.
 * getRequestInfo fixes the returned fields, the ordering and the dictionary columns, then turns
 * the optional search conditions into queries. The callback runs only after a successful response
 * whose result is non-null.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.projectmanagementmodule.api.PromulgateCallBack
import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.projectmanagementmodule.entity.response.PromulgateResponse
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.taskreviewmodule.entity.request.PromulgateQueryRequest
import com.torrerio.taskreviewmodule.entity.request.Query
import com.torrerio.taskreviewmodule.entity.request.Special
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class ProjectManagementControlService(private val mContext: Context,
                                      private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {

    /**
     * 获取公示项目数据
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getPromulgateDataList(conditionRequest: ConditionRequest, pageNo: Int, pageSize: Int,
                              promulgateCallBack: PromulgateCallBack) {
        // Shown before the request starts; both onError and onSuccess dismiss it, so it stays up
        // until the request ends either way.
        rxDialogLoading.show()
        // The module_id query parameter comes from GetModuleIdUtils, looked up by the module name
        // passed here, and is appended to the base URL from HttpConfigTag.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() +"/geohazard/v1/v0/project/query?module_id="+
            GetModuleIdUtils.getInstance().getModuleId(mContext, "公示项目"))
                .upString(getRequestInfo(pageNo,pageSize,conditionRequest), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true).execute(object : SimpleCallBack<String>() {

                    // Only logs the error; promulgateCallBack is never called, so the caller
                    // receives neither data nor a failure signal.
                    override fun onError(e: ApiException) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("请求失败:" + e)
                    }

                    override fun onSuccess(response: String) {
                        rxDialogLoading.dismiss()
                        LogUtil.e("请求成功：" + response)
                        // getServerResult pulls the result text out of the raw response; when it
                        // returns null the callback is skipped, just as on error.
                        val result = GetServerResultUtils.getServerResult(response)
                        if (result != null) {
                            val entity = GsonUtils.stringToBean(result, PromulgateResponse::class.java)
                            val promulgateList: List<PromulgateEntity> = entity.rows
                            promulgateCallBack.getPromulgateData(promulgateList)
                        }
                    }
                }
                )
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    private fun getRequestInfo(pageNo: Int, pageSize: Int, conditionRequest: ConditionRequest): String {
        // This reflective no-argument construction is why this method and its caller declare
        // IllegalAccessException and InstantiationException.
        val promulgateRequest = PromulgateQueryRequest::class.java.newInstance()
        promulgateRequest.page = pageNo
        promulgateRequest.size = pageSize
        promulgateRequest.field = "ProjectId,ProjectName,CommitmentUnits," +
                "CompactPrice,ConstructAddress,ConstructTime,District,Tenant_ID"
        promulgateRequest.order = "CreateDate desc"
        promulgateRequest.dic = "ProjectType,ProjectState"
        promulgateRequest.dicName = "ProjectType as ProjectType_Enum," +
                "ProjectState as ProjectState_Enum"
        // A positive pageSize asks for a paged result. For example, pageSize 0 gives "List", and
        // the page and size values are still sent.
        promulgateRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // Queries are built only when the condition object is not empty; otherwise the body
        // carries just the paging, field, order and dictionary settings.
        if (ObjectUtils.isNotEmpty(conditionRequest)) {
            val queryList = ArrayList<Query>()
            val special = Special::class.java.newInstance()
            // One non-empty name becomes three like queries, on project name, construct address
            // and commitment units, so a keyword may match any of them.
            if (StringUtils.isNotEmpty(conditionRequest.name)) {
                val query = Query::class.java.newInstance()
                query.field = "ProjectName"
                query.calc = "like"
                query.value1 = conditionRequest.name
                queryList.add(query)

                val query2 = Query::class.java.newInstance()
                query2.field = "ConstructAddress"
                query2.calc = "like"
                query2.value1 = conditionRequest.name
                queryList.add(query2)

                val query3 = Query::class.java.newInstance()
                query3.field = "CommitmentUnits"
                query3.calc = "like"
                query3.value1 = conditionRequest.name
                queryList.add(query3)
            }
            // Start and end times become an inclusive >= and <= pair on ConstructTime; either one
            // may be given alone.
            if (StringUtils.isNotEmpty(conditionRequest.stratTime)) {
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = ">="
                query.value1 = conditionRequest.stratTime
                queryList.add(query)
            }
            if (StringUtils.isNotEmpty(conditionRequest.endTime)) {
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = "<="
                query.value1 = conditionRequest.endTime
                queryList.add(query)
            }
            var level =conditionRequest.type
            // A type of "全部" adds no query. Otherwise 省级 maps to "1", 市州级 maps to "2", and any
            // other non-empty text falls to "3".
            if (StringUtils.isNotEmpty(level) && level != "全部") {
                val query = Query::class.java.newInstance()
                query.field = "ProjectType"
                query.calc = "="
                if(level == "省级"){
                    query.value1 = "1"
                }else if(level == "市州级"){
                    query.value1 = "2"
                }else{
                    query.value1 = "3"
                }

                queryList.add(query)
            }
            // The special block is attached only when at least one query was built, and all
            // queries sit under one "or". For example, a name plus a start time give four queries
            // joined by or.
            if (CollectionUtils.isNotEmpty(queryList)) {
                special.oper = "or"
                special.queries = queryList
                promulgateRequest.special = special
            }
        }
        // The serialized object becomes the JSON body that getPromulgateDataList posts.
        return GsonUtils.beanToString(promulgateRequest)
    }
}
