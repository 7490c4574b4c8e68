/*
 * Builds a paged project query as JSON, posts it to the project query endpoint and hands the
 * parsed rows to an AcceptanceCallBack. getAcceptanceDataList forms the URL from the configured
 * base address and a module id looked up by name. It sends the stored access token as a header and
 * the body produced by getRequestInfo. On success the response is unwrapped by
 * GetServerResultUtils and mapped to AcceptanceResponse, and the callback receives its rows, or an
 * empty list when unwrapping yields null.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.projectmanagementmodule.api.AcceptanceCallBack
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.projectmanagementmodule.entity.response.AcceptanceResponse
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
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class AcceptanceCheckProjectControlService(private val mContext: Context) : AppService(mContext) {

    fun getAcceptanceDataList(
        conditionRequest: ConditionRequest,
        pageNo: Int,
        pageSize: Int,
        acceptanceCallBack: AcceptanceCallBack
    ) {
        // The body is raw JSON sent with the application/json media type, and pageNo and pageSize
        // travel inside that body rather than in the URL.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/project/query?module_id=" + GetModuleIdUtils.getInstance().getModuleId(mContext,"公示项目"))
            .upString(
                getRequestInfo(pageNo, pageSize, conditionRequest),
                "application/json"
            )
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    acceptanceCallBack.getAcceptanceData(ArrayList())
                }

                override fun onSuccess(result: String) {
                    LogUtil.e("请求成功：$result")
                    // A null result from the unwrapper is treated as no data, so on this path the
                    // callback gets an empty ArrayList rather than null.
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null) {
                        val acceptanceResponse =
                            GsonUtils.stringToBean(data, AcceptanceResponse::class.java)
                        // The rows of the mapped response are passed to the callback as they are,
                        // with no filtering or reordering.
                        val acceptanceList = acceptanceResponse.rows
                        acceptanceCallBack.getAcceptanceData(acceptanceList)
                    } else {
                        acceptanceCallBack.getAcceptanceData(ArrayList())
                    }

                }
            })
    }

    private fun getRequestInfo(
        pageNo: Int, pageSize: Int,
        conditionRequest: ConditionRequest
    ): String {
        // The request bean is created reflectively through its no-argument constructor and then
        // filled field by field; Query and Special below are built the same way.
        val promulgateQueryRequest = PromulgateQueryRequest::class.java.newInstance()
        promulgateQueryRequest.page = pageNo
        promulgateQueryRequest.size = pageSize
        // field lists the columns to return as one comma-joined string with no spaces between
        // names.
        promulgateQueryRequest.field =
            "ProjectId" + "," +
                    "ProjectName" + "," +
                    "CommitmentUnits" + "," +
                    "CompactPrice" + "," +
                    "ConstructAddress" + "," +
                    "ConstructTime" + "," +
                    "District" + "," +
                    "Tenant_ID"
        promulgateQueryRequest.order =
            "CreateDate desc"
        // dic and dicName pair the ProjectType and ProjectState columns with aliases ending in
        // _Enum.
        promulgateQueryRequest.dic =
            "ProjectType" + "," +
                    "ProjectState"
        promulgateQueryRequest.dicName =
            "ProjectType as ProjectType_Enum,ProjectState as ProjectState_Enum"
        // With the page size of 10 used by the view service this is "Page"; a size of zero or
        // below asks for "List" instead.
        promulgateQueryRequest.queryResult = if (pageSize > 0) "Page" else "List"
        // Filters are built only when the condition object is not empty; each non-empty criterion
        // adds Query entries to queryList.
        if (ObjectUtils.isNotEmpty(conditionRequest)) {
            val queryList = ArrayList<Query>()
            val special = Special::class.java.newInstance()

            //判断名称和地址
            if (StringUtils.isNotEmpty(conditionRequest.name)) {
                // The name may match any of the three fields, so their queries form one "or" group.
                val nameQueries = ArrayList<Query>()
                var query = Query::class.java.newInstance()
                query.field = "ProjectName"
                query.calc = "like"
                query.value1 = conditionRequest.name
                nameQueries.add(query)
                query = Query::class.java.newInstance()
                query.field = "ConstructAddress"
                query.calc = "like"
                query.value1 = conditionRequest.name
                nameQueries.add(query)
                query = Query::class.java.newInstance()
                query.field = "CommitmentUnits"
                query.calc = "like"
                query.value1 = conditionRequest.name
                nameQueries.add(query)
                query = Query::class.java.newInstance()
                query.oper = "or"
                query.queries = nameQueries
                queryList.add(query)
            }
            //判断时间
            if (StringUtils.isNotEmpty(conditionRequest.stratTime)) {
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = ">="
                query.value1 = conditionRequest.stratTime
                queryList.add(query)
            }
            //判断时间
            if (StringUtils.isNotEmpty(conditionRequest.endTime)) {
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = "<="
                query.value1 = conditionRequest.endTime
                queryList.add(query)
            }
            //判断级别
            val type = conditionRequest.type
            // An empty type or the "全部" label adds no type filter. "省级" maps to "1" and "市州级" to
            // "2"; any other non-empty label falls through to "3".
            if (StringUtils.isNotEmpty(type) && type != "全部") {
                val query = Query::class.java.newInstance()
                query.field = "ProjectType"
                query.calc = "="
                if (type == "省级") {
                    query.value1 = "1"
                } else if (type == "市州级") {
                    query.value1 = "2"
                } else {
                    query.value1 = "3"
                }
                queryList.add(query)
            }
            // special is attached only when at least one query was built, so an all-empty
            // condition sends no special block; a row must match every query (oper "and").
            if (CollectionUtils.isNotEmpty(queryList)) {
                special.oper = "and"
                special.queries = queryList
                promulgateQueryRequest.special = special
            }
        }
        return GsonUtils.beanToString(promulgateQueryRequest)
    }
}
