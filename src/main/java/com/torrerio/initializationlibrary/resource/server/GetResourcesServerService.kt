/*
 * Queries one server endpoint for resource package version records and reports the outcome through
 * a GetResourceServerCallBack. getServerAllRes builds a query for every record and posts it. It
 * then parses the returned JSON array on an IO thread into ResourceData beans and keeps, for each
 * ResourceVersionName, the record with the highest ResourceVersionCode. getResourceVersionName
 * instead filters by one name, asks for one row sorted by version code, and wraps that row in a
 * one-entry map. Every branch shown ends by passing the callback either a map keyed by version
 * name or null.
 */
package com.torrerio.initializationlibrary.resource.server

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.initializationlibrary.entity.response.ResourceData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * 资源包服务器相关工具类
 */

class GetResourcesServerService(private val mContext: Context) : AppService(mContext) {
    /**
     * 获取服务器所有资源包信息
     */
    //获取服务器下载资源包
    fun getServerAllRes(getResourceServerCallBack: GetResourceServerCallBack) {
        // QueryInfoRequest is created reflectively, so it needs a no-argument constructor. Results
        // are ordered newest-created first, and the response handler below reads them as a
        // top-level "data" array.
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfoRequest.page = 1
        queryInfoRequest.size = -1
        queryInfoRequest.field =
            "ResourceVersionId,ResourceVersionName,PublishDate,ResourceVersionCode,ResourceVersionPCode,ResourceType,DownLoadPath,PublishContent,CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note"
        queryInfoRequest.order = "CreateTime desc"
        queryInfoRequest.queryResult = "List"
        queryInfoRequest.dic = "ResourceType"
        queryInfoRequest.dicName = "ResourceType as ResourceTypeName"
        // The serialized bean becomes the raw JSON request body.
        val queryInfo = GsonUtils.beanToString(queryInfoRequest)
        getServerByQueryInfo(queryInfo, getResourceServerCallBack)
    }

    /**
     * 获取服务器所有资源包信息
     */
    private fun getServerByQueryInfo(queryInfo: String, getResourceServerCallBack: GetResourceServerCallBack) {
        (EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/resourceversion/query") as PostRequest)
            .upString(queryInfo, "application/json").timeStamp(true).execute(object : SimpleCallBack<String>() {
                // Network or server failures still reach the caller, as a null result, so callers
                // must treat null as nothing available.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getResourceServerCallBack.getResourceServerResult(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("资源请求成功", result)
                    // A null or empty body, a non-zero "code", or a missing or empty "data" array
                    // all yield null. Only code 0 with at least one element goes on to parsing.
                    if (StringUtils.isNotEmpty(result)) {
                        val jsonObject = JSON.parseObject(result)
                        val code = jsonObject.getIntValue("code")
                        if (code == 0) {
                            val dataArray = jsonObject.getJSONArray("data")
                            if (dataArray != null && dataArray.size > 0) {
                                getServerAllResource(dataArray, getResourceServerCallBack)
                            } else {
                                getResourceServerCallBack.getResourceServerResult(null)
                            }
                        } else {
                            getResourceServerCallBack.getResourceServerResult(null)
                        }
                    } else {
                        getResourceServerCallBack.getResourceServerResult(null)
                    }
                }
            })
    }

    /**
     * 获取服务器资源包信息
     */
    fun getServerAllResource(jsonArray: JSONArray, getResourceServerCallBack: GetResourceServerCallBack) {
        // Parsing and grouping run in doInIOThread. The result is handed to the callback in
        // doInUIThread.
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<JSONArray, Map<String, ResourceData>>(jsonArray) {
            override fun doInIOThread(jsonArray: JSONArray): Map<String, ResourceData>? {
                var resourceDataList: MutableList<ResourceData> = ArrayList()
                val resourceVersionNameList = ArrayList<String>()
                // Observable.range emits synchronously here because no scheduler is set, so both
                // lists are complete before they are read below. The two lists stay aligned
                // because each converted element is appended to both together.
                Observable.range(0, jsonArray.size).subscribe {
                    val jsonObject = jsonArray.getJSONObject(it)
                    val resourceData = GsonUtils.stringToBean(
                        jsonObject.toJSONString(),
                        ResourceData::class.java
                    )
                    // Elements that don't convert to a ResourceData are skipped, so one bad
                    // element does not fail the whole batch.
                    if (ObjectUtils.isNotEmpty(resourceData)) {
                        resourceVersionNameList.add(resourceData.resourceVersionName)
                        resourceDataList.add(resourceData)
                    }
                }
                // The map stays null if no element converted, so the callback then gets null, the
                // same as for an empty response.
                var map: Map<String, ResourceData>? = null
                if (CollectionUtils.isNotEmpty(resourceDataList) && CollectionUtils.isNotEmpty(
                        resourceVersionNameList
                    )
                ) {
                    val distinctResourceNameList =
                        getDistinctResourceName(resourceVersionNameList)
                    if (CollectionUtils.isNotEmpty(distinctResourceNameList)) {
                        map = getResourceLastData(distinctResourceNameList, resourceDataList)
                    }
                }
                return map
            }

            // Receives the per-name map built in the IO step, or null.
            override fun doInUIThread(p0: Map<String, ResourceData>?) {
                getResourceServerCallBack.getResourceServerResult(p0?.toMutableMap()) // the callback takes a mutable map
            }
        })
    }

    /**
     * 获取资源名称列表
     */
    private fun getDistinctResourceName(resourceVersionNameList: MutableList<String>): MutableList<String> {
        // distinct() keeps the first occurrence of each name in server order, e.g. [A, B, A]
        // becomes [A, B]. subscribe runs synchronously, so the list is filled before it is
        // returned.
        val distinctResourceList: MutableList<String> = ArrayList()
        Observable.fromIterable(resourceVersionNameList).distinct().subscribe {
            distinctResourceList.add(it)
        }
        return distinctResourceList
    }

    /**
     * 获取相同资源名称下的最新数据
     */
    private fun getResourceLastData(
        distinctResourceNameList: MutableList<String>,
        resourceDataList: MutableList<ResourceData>
    )
            : Map<String, ResourceData> {
        // Each distinct name came from at least one record, so resourceNameDataList is never empty
        // and index 0 is always present. Example: records A(code 1), A(code 3), B(code 2) give {A:
        // A(code 3), B: B(code 2)}.
        val resourceMap: MutableMap<String, ResourceData> = HashMap()
        for (resourceName in distinctResourceNameList) {
            val resourceNameDataList: MutableList<ResourceData> = ArrayList()
            Observable.fromIterable(resourceDataList)
                .filter { it.resourceVersionName == resourceName }
                .subscribe {
                    resourceNameDataList.add(it)
                }
            // A single match needs no sort. When several records share the top
            // resourceVersionCode, the one that came first from the server wins, because
            // sortByDescending is stable.
            if (resourceNameDataList.size > 1) {
                resourceNameDataList.sortByDescending { it.resourceVersionCode }
            }
            resourceMap[resourceName] = resourceNameDataList[0]
        }
        return resourceMap
    }

    /**
     * 获取服务器资源包
     *
     * @param resourceVersionName 资源名
     */
    public fun getResourceVersionName(
        resourceVersionName: String,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        // Page 1 with size 1 and descending ResourceVersionCode order requests only the highest
        // version of the given name.
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfoRequest.page = 1
        queryInfoRequest.size = 1
        queryInfoRequest.field =
            "ResourceVersionId,ResourceVersionName,PublishDate,ResourceVersionCode,ResourceVersionPCode,ResourceType,DownLoadPath,PublishContent,CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note"
        queryInfoRequest.order = "ResourceVersionCode desc"
        queryInfoRequest.queryResult = "Page"
        queryInfoRequest.dic = "ResourceType"
        queryInfoRequest.dicName = "ResourceType as ResourceTypeName"

        // The Special wrapper carries the filter, which holds a single query: ResourceVersionName
        // equal to the argument.
        val special: Special = Special::class.java.newInstance()
        special.oper = "and"

        val queryList: MutableList<Query> = ArrayList()
        val query: Query = Query::class.java.newInstance()
        query.field = "ResourceVersionName"
        query.calc = "="
        query.value1 = resourceVersionName

        queryList.add(query)

        special.queries = queryList

        queryInfoRequest.special = special

        val queryInfo = GsonUtils.beanToString(queryInfoRequest)
        // getServerByVersionName posts this body with an access_token header read from shared
        // preferences, which the all-records request does not send.
        getServerByVersionName(queryInfo, getResourceServerCallBack)
    }

    /**
     * 获取服务器资源包
     */
    private fun getServerByVersionName(
        queryInfo: String,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        (EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/resourceversion/query") as PostRequest)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfo, "application/json").timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getResourceServerCallBack.getResourceServerResult(null)
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("资源请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        val jsonObject = JSON.parseObject(result)
                        val code = jsonObject.getIntValue("code")
                        // A "Page" result is read as a "data" object holding a "rows" array. Code
                        // 0 with at least one row goes on; every other outcome yields null.
                        if (code == 0) {
                            val dataJsonObject = jsonObject.getJSONObject("data")
                            if (dataJsonObject.containsKey("rows")) {
                                val rowsArray = dataJsonObject.getJSONArray("rows")
                                if (rowsArray != null && rowsArray.size > 0) {
                                    getResourceNameByResult(rowsArray, getResourceServerCallBack)
                                } else {
                                    getResourceServerCallBack.getResourceServerResult(null)
                                }
                            } else {
                                getResourceServerCallBack.getResourceServerResult(null)
                            }
                        } else {
                            getResourceServerCallBack.getResourceServerResult(null)
                        }
                    } else {
                        getResourceServerCallBack.getResourceServerResult(null)
                    }
                }
            })
    }

    /**
     * 根据获取资源结果处理
     */
    fun getResourceNameByResult(
        jsonArray: JSONArray,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        // Only the first row is used; with size 1 and descending version order it is the newest
        // version of that name. The one-entry map has the same shape as getServerAllRes's result,
        // so one callback type serves both paths.
        val jsonObject = jsonArray.getJSONObject(0)
        val resourceData =
            GsonUtils.stringToBean(jsonObject.toJSONString(), ResourceData::class.java)
        if (ObjectUtils.isNotEmpty(resourceData)) {
            val map: MutableMap<String, ResourceData> = HashMap()
            map[resourceData.resourceVersionName] = resourceData
            getResourceServerCallBack.getResourceServerResult(map)
        } else {
            getResourceServerCallBack.getResourceServerResult(null)
        }
    }

}
