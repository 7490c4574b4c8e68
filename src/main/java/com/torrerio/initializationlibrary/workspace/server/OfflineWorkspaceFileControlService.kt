/*
 * Looks up the newest server version of the workspace package and decides whether a download is
 * needed. getServerWorkspaceInfo builds a one-row query for the resource name from
 * GetResourceFileNameUtils (zip type) and posts it with EasyHttp. It then passes either the first
 * returned row or null with a message to OfflineWorkspaceServerCallBack. isNeedUpdate compares a
 * server version with the version in OfflineWorkspaceFileDataBaseService and checks whether the
 * file exists. By default the database service is taken from
 * GetOfflineWorkspaceControlServiceUtils.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.initializationlibrary.resource.server.ResourceFileType
import com.torrerio.initializationlibrary.utils.GetResourceFileNameUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.common.StringUtils

/**
 * 离线工作空间服务
 */
class OfflineWorkspaceFileControlService constructor(private val mContext: Context,private val offlineWorkspaceFileDataBaseService: OfflineWorkspaceFileDataBaseService = GetOfflineWorkspaceControlServiceUtils.getInstance().getOfflineWorkspaceFileDataBaseService(mContext))
    : AppService(mContext) {

    /**
     * 获取查询的 resourceVersionName
     */
    private fun getResourceVersionName(resourceVersionName: String): String {
        // Reflection via newInstance requires these request classes to have a no-argument
        // constructor.
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfoRequest.page = 1
        // Page 1 of size 1, ordered by ResourceVersionCode descending, asks for only the
        // highest-coded row. Among codes 5, 7 and 6, the row with 7 is requested.
        queryInfoRequest.size = 1
        queryInfoRequest.field = "ResourceVersionId,ResourceVersionName,PublishDate,ResourceVersionCode,"+
                "ResourceVersionPCode,ResourceType,DownLoadPath,PublishContent,CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note"
        queryInfoRequest.order = "ResourceVersionCode desc"
        queryInfoRequest.queryResult = "Page"

        val special = Special::class.java.newInstance()
        special.oper = "and"

        // The query has one equality condition on ResourceVersionName; the "and" operator joins
        // the conditions in this list.
        val queryList = ArrayList<Query>()
        val query = Query::class.java.newInstance()
        query.field = "ResourceVersionName"
        query.calc = "="
        query.value1 = resourceVersionName
        queryList.add(query)
        special.queries = queryList

        queryInfoRequest.special = special

        // The request is serialized to a JSON string and becomes the POST body.
        return GsonUtils.beanToString(queryInfoRequest)
    }

    /**
     * 获取服务器离线工作空间信息 json字符串
     */
    fun getServerWorkspaceInfo(offlineWorkspaceServerCallBack : OfflineWorkspaceServerCallBack<JSONObject?>) {
        val url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/resourceversion/query"
        val resourceVersionName = GetResourceFileNameUtils.getResourceFileName(
            ResourceFileType.zip)
        // Without a resource name, no request is sent and the callback gets "资源名称为空".
        if (StringUtils.isNotEmpty(resourceVersionName)) {
            val queryInfoJson = getResourceVersionName(resourceVersionName!!)
            // The query is posted as an application/json string, and the callback runs once with
            // either an error or a result.
            EasyHttp.post(url)
                .upString(queryInfoJson,"application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("离线工作空间信息请求失败："+e)
                        // On a network or API error, the callback gets null data and the exception
                        // message.
                        offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,e.message)
                    }

                    override fun onSuccess(result: String?) {
                        LogPrintUtils.jsonTag("离线工作空间版本信息",result)
                        if (StringUtils.isNotEmpty(result)) {
                            val resultJSONObject = JSON.parseObject(result)
                            // getIntValue gives 0 when "code" is absent, so a response without
                            // "code" takes the success branch.
                            val code = resultJSONObject.getIntValue("code")
                            if (code == 0) {
                                val dataObject = resultJSONObject.getJSONObject("data")
                                if (dataObject != null && dataObject.containsKey("rows")) {
                                    val rowsArray = dataObject.getJSONArray("rows")
                                    if (rowsArray != null && rowsArray.size > 0) {
                                        // Only the first row is passed on. Because of the
                                        // descending order and page size of 1, this is the
                                        // highest-coded version.
                                        val firstSourceData = rowsArray.getJSONObject(0)
                                        offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(firstSourceData,null)
                                    } else {
                                        // Every failure after a response gives the same message,
                                        // so callers cannot tell an empty list from a non-zero
                                        // code or an empty body.
                                        offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,"工作空间数据为空")
                                    }
                                } else {
                                    offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,"工作空间数据为空")
                                }
                            } else {
                                offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,"工作空间数据为空")
                            }
                        }else {
                            offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,"工作空间数据为空")
                        }
                    }

                })
        } else {
            offlineWorkspaceServerCallBack.getOfflineWorkspaceServerInfo(null,"资源名称为空")
        }
    }

    /**
     * 工作空间是否需要更新
     */
    fun isNeedUpdate(serverVersion : String): Boolean {
        // The result is false only when the stored version equals serverVersion and the workspace
        // file exists. Current "2" with server "2" and no file gives true. The comparison is exact
        // string equality, so "2" and "2.0" count as different.
        val currentVersion = offlineWorkspaceFileDataBaseService.getCurrentVersion()
        if (StringUtils.isNotEmpty(currentVersion)) {
            //版本相同，判断工作空间文件是否存在，如果存在提示，否则下载
            if (serverVersion == currentVersion) {
                return if (offlineWorkspaceFileDataBaseService.isExistWorkspaceFile()) {
                    LogUtil.i("-----版本相同，工作空间文件存在，无需更新-----")
                    false
                } else {
                    LogUtil.i("------版本相同，工作空间文件不存在，进行下载更新-----")
                    true
                }
            } else {
                //版本不同，进行下载更新
                LogUtil.i("------离线工作空间版本不同进行下载更新--------")
                return true
            }
        } else {
            // With no stored version, for example on first install, an update is always requested.
            LogUtil.i("-----本地版本为空则直接更新服务器工作空间-----")
            return true
        }
    }
}
