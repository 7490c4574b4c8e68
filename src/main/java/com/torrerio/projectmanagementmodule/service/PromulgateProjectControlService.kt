/*
 * Queries the project table for publicized projects and delivers the matching rows to a
 * PromulgateCallBack. getPromulgateDataList asks getRequestInfo for a JSON body derived from a
 * ConditionRequest. It posts that body with the module id and the stored access token. The reply's
 * rows are taken from a parsed PromulgateResponse. Each filled-in condition field adds one Query
 * entry, and all of them are combined under a single "and" Special; the name's entry is an "or"
 * group of three. Empty conditions produce an unfiltered, date-sorted query.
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

import java.util.ArrayList

/**
 * If no loading dialog is passed in, one is created from the same context.
 */
class PromulgateProjectControlService(context: Context, rxDialogLoading: RxDialogLoading = RxDialogLoading(context)) :
    AppService(context) {
    private val mContext = context
    private val mRxDialog = rxDialogLoading

    fun getPromulgateDataList(conditionRequest: ConditionRequest, pageNo: Int, pageSize: Int,
                              promulgateCallBack: PromulgateCallBack,
                              ) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/project/query?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId(mContext, "公示项目")
        )
            .upString(getRequestInfo(pageNo, pageSize, conditionRequest), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request is logged and reported to the callback as an empty list.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    promulgateCallBack.getPromulgateData(ArrayList<PromulgateEntity>())
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：$t")
                    // The body goes straight to getServerResult without an emptiness check. Only a
                    // null result turns into the empty-list callback.
                    val data = GetServerResultUtils.getServerResult(t)
                    if (data != null) {
                        val promulgateResponse =
                            GsonUtils.stringToBean(data, PromulgateResponse::class.java)
                        // The rows of the parsed response are forwarded as they are.
                        val promulgateList = promulgateResponse.rows
                        promulgateCallBack.getPromulgateData(promulgateList)
                    } else {
                        //无数据
                        promulgateCallBack.getPromulgateData(ArrayList<PromulgateEntity>())
                    }
                }
            })
    }

    private fun getRequestInfo(pageNo: Int,
                               pageSize: Int, conditionRequest: ConditionRequest): String? {
        // Reflection-based creation requires a no-argument constructor here, just as it does for
        // Query and Special below.
        val promulgateQueryRequest = PromulgateQueryRequest::class.java.newInstance()
        promulgateQueryRequest.page = pageNo
        promulgateQueryRequest.size = pageSize
        promulgateQueryRequest.field = "ProjectId,ProjectName,CommitmentUnits,CompactPrice,ConstructAddress,ConstructTime,District,Tenant_ID"
        promulgateQueryRequest.order = "CreateDate desc"
        // ProjectType and ProjectState are listed as dictionary columns. dicName supplies their
        // aliases, ProjectType_Enum and ProjectState_Enum.
        promulgateQueryRequest.dic = "ProjectType,ProjectState"
        promulgateQueryRequest.dicName = "ProjectType as ProjectType_Enum,ProjectState as ProjectState_Enum"
        // If pageSize is greater than 0 the result type is "Page", otherwise "List". For example,
        // pageSize 10 gives "Page" and -1 gives "List".
        promulgateQueryRequest.queryResult = if (pageSize > 0) "Page" else "List"

        //添加查询条件
        if (ObjectUtils.isNotEmpty(conditionRequest)) {
            // Conditions collect into this list. The Special block is attached only if at least
            // one condition was added.
            val queryList = java.util.ArrayList<Query>()
            val special = Special::class.java.newInstance()
            //添加查询条件
            if (StringUtils.isNotEmpty(conditionRequest.name)) {
            //项目名称
            val query = Query::class.java.newInstance()
            // A non-empty name adds one "or" group of three "like" queries carrying the same text,
            // against ProjectName, ConstructAddress and CommitmentUnits, so it may match any of them.
            val nameQueries = java.util.ArrayList<Query>()
            query.field = "ProjectName"
            query.calc = "like"
            query.value1 = conditionRequest.name
            nameQueries.add(query)
            //地址
            val query1 = Query::class.java.newInstance()
            query1.field = "ConstructAddress"
            query1.calc = "like"
            query1.value1 = conditionRequest.name
            nameQueries.add(query1)
            //建设单位
            val query2 = Query::class.java.newInstance()
                query2.field = "CommitmentUnits"
                query2.calc = "like"
                query2.value1 = conditionRequest.name
                nameQueries.add(query2)
                val nameGroup = Query::class.java.newInstance()
                nameGroup.oper = "or"
                nameGroup.queries = nameQueries
                queryList.add(nameGroup)
            }
            //时间跨度
            if (StringUtils.isNotEmpty(conditionRequest.stratTime)) {
                // The start time becomes a ">=" bound on ConstructTime. The string is passed
                // unchanged.
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = ">="
                query.value1 = conditionRequest.stratTime
                queryList.add(query)
            }
            if (StringUtils.isNotEmpty(conditionRequest.endTime)) {
                // The end time becomes a "<=" bound on the same ConstructTime column.
                val query = Query::class.java.newInstance()
                query.field = "ConstructTime"
                query.calc = "<="
                query.value1 = conditionRequest.endTime
                queryList.add(query)
            }
            //类型
            val type = conditionRequest.type
            // The type value "全部" adds no type filter, and neither does an empty type.
            if (StringUtils.isNotEmpty(type) && type != "全部") {
                val query = Query::class.java.newInstance()
                query.field = "ProjectType"
                query.calc = "="
                // Type labels map to stored codes: "省级" gives "1", "市州级" gives "2", and any other
                // non-empty label gives "3".
                if (type=="省级"){
                    query.value1 = "1" }
                else if (type=="市州级"){
                    query.value1 = "2"
                } else{
                    query.value1 = "3"
                }
                queryList.add(query)
            }


            if (CollectionUtils.isNotEmpty(queryList)) {
                // Every collected query is joined with "and". For example, a name together with a
                // type gives the name's group and the type query, and a row must match both.
                special.oper = "and"
                special.queries = queryList
                promulgateQueryRequest.special = special
            }
        }




        // The request object is serialized to the JSON string that getPromulgateDataList sends as
        // the body.
        return GsonUtils.beanToString(promulgateQueryRequest)
    }


}
