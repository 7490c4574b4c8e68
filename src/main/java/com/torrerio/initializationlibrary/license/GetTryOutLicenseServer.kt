/*
 * Builds a query for the newest version record of one resource type, posts it to the
 * resource-version endpoint and reduces the reply to a one-entry map for the callback.
 * getResourceType filters on ResourceType equal to the given type and asks for page 1 with size 1,
 * sorted by ResourceVersionCode in descending order. For example, stored codes 3, 5 and 4 yield
 * only the row with code 5. The request is serialized to JSON and handed to
 * getServerByVersionName, which sends it with the stored access token and checks the response
 * envelope. A network error, an empty body, a nonzero code, missing or empty rows, or a row that
 * cannot be converted each end in a null result.
 */
package com.torrerio.initializationlibrary.license

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.initializationlibrary.entity.response.ResourceData
import com.torrerio.initializationlibrary.resource.server.GetResourceServerCallBack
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
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * <pre>
 *     desc  : 获取试用版许可的版本信息
 * </pre>
 */
class GetTryOutLicenseServer constructor(private val mContext: Context) : AppService(mContext) {

    /**
     * 获取指定资源类型许可的版本信息
     */
    fun getResourceType(
        resourceType: String,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        //请求参数对象
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        //入参：页 1
        queryInfoRequest.page = 1
        //入参：条数 1
        queryInfoRequest.size = 1
        //查询字段，返回数据对象的字段
        queryInfoRequest.field =
            "ResourceVersionId,ResourceVersionName,PublishDate,ResourceVersionCode," +
                    "ResourceVersionPCode,ResourceType,DownLoadPath,PublishContent," +
                    "CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note"
        //根据字段进行排序
        queryInfoRequest.order = "ResourceVersionCode desc"
        //查询数据格式
        queryInfoRequest.queryResult = "Page"
        //关联字典表
        queryInfoRequest.dic = "ResourceType"
        //返回字典数据
        queryInfoRequest.dicName = "ResourceType as ResourceTypeName"

        //复合查询对象
        val special = Special::class.java.newInstance()
        //复合查询条件
        special.oper = "and"
        //查询条件项列表
        val queryList = ArrayList<Query>()
        //查询条件项
        val query = Query::class.java.newInstance()
        //入参：查询字段
        query.field = "ResourceType"
        //入参：查询方式
        query.calc = "="
        //入参：资源类型--对应version表中的ResourceType字段
        query.value1 = resourceType

        //添加查询列表
        queryList.add(query)

        //添加到复合查询对象中
        special.queries = queryList
        //把复合查询对象添加到请求对象中
        queryInfoRequest.special = special

        //查询参数对象转化成json串
        val queryInfo = GsonUtils.beanToString(queryInfoRequest)

        //向服务器中请求资源版本信息
        getServerByVersionName(queryInfo, getResourceServerCallBack)
    }


    /**
     * 根据查询条件获取版本信息
     *
     * @param queryInfo 数据请求json数据字符串
     * @param getResourceServerCallBack 版本信息返回
     */
    private fun getServerByVersionName(
        queryInfo: String,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        // The access token header is read from shared storage at request time, and the serialized
        // query is sent as the raw JSON body.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/resourceversion/query")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfo, "application/json")
            .timeStamp(true)//参数后面拼接时间戳
            .execute(object : SimpleCallBack<String>() {
                // A network or HTTP failure is reported as null, in the same way as an empty
                // result, so the caller cannot tell the two apart.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    getResourceServerCallBack.getResourceServerResult(null)
                }

                override fun onSuccess(result: String?) {
                    // The raw response body is logged before any parsing takes place.
                    LogPrintUtils.jsonTag("资源请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        //用JSON来解析
                        val jsonObject = JSON.parseObject(result)
                        //获取到code的值
                        val code = jsonObject.getIntValue("code")

                        // Only code 0 is treated as success; every other code ends in a null
                        // result.
                        if (code == 0) {
                            //data数据
                            val dataJsonObject = jsonObject.getJSONObject("data")

                            // A data object without a rows key is reported as null, which is the
                            // same outcome as an empty rows array.
                            if (dataJsonObject.containsKey("rows")) {
                                //获取rows数组
                                val rowsArray = dataJsonObject.getJSONArray("rows")
                                // This checks for both a null rows array and an empty one. Because
                                // the page size is 1, only the first element is read after this
                                // point.
                                if (rowsArray != null && rowsArray.isNotEmpty()) {
                                    //解析获取的json数据，获取资源名称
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
     * 解析获取的json数据，回调版本信息
     */
    private fun getResourceNameByResult(
        jsonArray: JSONArray,
        getResourceServerCallBack: GetResourceServerCallBack
    ) {
        //获取数据的JSONObject对象
        val itemJsonObject: JSONObject = jsonArray.getJSONObject(0)
        //bean类对象转换
        val resourceData: ResourceData? =
            GsonUtils.stringToBean(itemJsonObject.toJSONString(), ResourceData::class.java)

        // A row that cannot be converted into ResourceData is reported as null, the same as when
        // no rows are returned.
        if (ObjectUtils.isNotEmpty(resourceData)) {
            val map = HashMap<String, ResourceData>() // the callback takes a map of non-null names and data
            // The map is keyed by version name. GetTryOutLicense reads only the map's values and
            // requires it to hold exactly one entry.
            map[resourceData!!.resourceVersionName] = resourceData
            //回调版本名称与资源数据
            getResourceServerCallBack.getResourceServerResult(map)
        } else {
            getResourceServerCallBack.getResourceServerResult(null)
        }
    }
}
