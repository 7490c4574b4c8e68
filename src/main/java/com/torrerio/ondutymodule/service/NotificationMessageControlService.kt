/*
 * Fetches a page of project records and delivers them as NotificationMessage objects.
 * getPromulgateDataList builds the URL from the configured base and a module id, adds the stored
 * token and posts the JSON that getRequestInfo builds. The asynchronous callback parses the result
 * and hands the list to the caller.
 */
package com.torrerio.ondutymodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.ondutymodule.api.NotificationMessageCallBack
import com.torrerio.ondutymodule.entity.Query
import com.torrerio.ondutymodule.entity.Special
import com.torrerio.ondutymodule.entity.obj.NotificationMessage
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.taskreviewmodule.entity.request.NotificationMessageRequest
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils

class NotificationMessageControlService(private val mContext: Context): AppService(mContext)  {


    fun getPromulgateDataList(pageNo:Int,pageSize:Int,notificationMessageCallBack: NotificationMessageCallBack){
        // module_id is looked up by display name, so the query targets whichever module that name
        // maps to.
        val url =
            HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/project/query?module_id=" +
                    GetModuleIdUtils.getInstance().getModuleId(mContext, "公示项目")
        // The token is read on every call, so a refreshed token is used without recreating the
        // service.
        val localToken = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        EasyHttp.post(url)
            .upString(getRequestInfo(pageNo,pageSize),"application/json")
            .headers("access_token",localToken)
            .timeStamp(true)
            .execute(object :SimpleCallBack<String>(){
                // Errors are logged, and the callback still receives an empty list.
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    notificationMessageCallBack.notificationMessageList(mutableListOf())
                }
                override fun onSuccess(result: String?) {
                     LogUtil.e("请求成功："+"$result")
                    // a "Page" answer is an object holding count and rows
                    val data =
                        GetServerResultUtils.getServerResult(result)?.let { GetServerResultUtils.getDataRows(it) }
                    // A null payload still reaches the callback as an empty list.
                    if (data!=null) {
                        val notificationMessageList = GsonUtils.stringToList(data, NotificationMessage::class.java)
                        notificationMessageCallBack.notificationMessageList(notificationMessageList)
                    }else{
                        notificationMessageCallBack.notificationMessageList(mutableListOf())
                    }
                }

            })
    }

    /**
     * Serializes a request for selected project columns, newest CreateDate first, with ProjectType
     * and ProjectState dictionary lookups aliased to _Enum names.
     */
    private fun getRequestInfo(pageNo: Int,pageSize: Int): String {
        val request: NotificationMessageRequest =
            NotificationMessageRequest::class.java.newInstance()
        request.page = pageNo
        request.size = pageSize
        request.field = "ProjectId,ProjectName,CommitmentUnits,CompactPrice,ConstructAddress,ConstructTime,District,Tenant_ID"
        request.order = "CreateDate desc"
        request.dic = "ProjectType,ProjectState"
        request.dicName = "ProjectType as ProjectType_Enum,ProjectState as ProjectState_Enum"
        // A pageSize of 20 yields "Page", while 0 or a negative size yields "List".
        request.queryResult = if (pageSize > 0) "Page" else "List"
        val queryList: MutableList<Query> =
            ArrayList()
        val special = Special::class.java.newInstance()
        val query: Query = Query::class.java.newInstance()
        query.field = "ProjectType"
        query.calc = "="
        // The one filter is ProjectType = "3", and its value is sent as a string.
        query.value1 = "3"
        queryList.add(query)
        // queryList holds exactly one query, so the "and" special clause is always attached.
        if (CollectionUtils.isNotEmpty(queryList)) {
            special.oper = "and"
            special.queries = queryList
            request.special = special
        }

        // The populated bean becomes the JSON body that is posted.
        return GsonUtils.beanToString(request)
    }
}
