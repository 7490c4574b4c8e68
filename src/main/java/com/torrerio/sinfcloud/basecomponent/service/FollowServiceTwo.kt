/*
 * Wraps the server's staff-attention (follow) endpoints: checking whether one item is followed,
 * paging through followed items, adding a follow, deleting one by its attention id, and looking up
 * follow records for a set of ids. Every request is built against the base URL from HttpConfigTag,
 * with the module id resolved for the same module name, and sends the stored access token. Results
 * never come back as return values; each method reports asynchronously through the listener it was
 * given. Every failure path still calls that listener, with a false flag, an empty list or null.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.api.GetFollowList
import com.torrerio.sinfcloud.basecomponent.api.GetFollowedData
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.AttentionInfo
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.torrerio.taskreviewmodule.entity.request.FollowQueryRequest
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * Wraps the follow endpoints for the user whose id is read from local user info when the service
 * is built; callers receive every result through the listener passed to each method.
 */
class FollowServiceTwo(private val mContext: Context) : AppService(mContext) {

    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)

    /**
     * Read once at construction, so it stays fixed even if the stored user changes later; it falls
     * back to an empty string when the user table has no row. Every query in this class filters
     * StaffId by this value.
     */
    private val userId =
        if (userInfoTableDao.countUserInfo) {
            val userInfo = userInfoTableDao.userInfo
            userInfo.userId
        } else {
            ""
        }

    //判断是否关注
    fun isFollow(dataId: String, getIsFollow: GetIsFollow) {
        // Sends a query request limited to the current user and this dataId, asking for page 1.
        EasyHttp.post("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/staffattention/query?module_id=${
            GetModuleIdUtils.getInstance().getModuleId(
                mContext,
                "关注"
            )
        }")
            .upString(getRequestInfo("", dataId, 1, -1), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    setFailResult(dataId, getIsFollow)
                }

                // Reports true only when all of these hold: code is 0, data is present, count is
                // above zero and rows is non-empty. Every other case goes to setFailResult.
                override fun onSuccess(result: String?) {
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val jsonArray = dataObject.getJSONArray("rows")
                            val totalCount = dataObject.getIntValue("count")
                            if (totalCount > 0) {
                                if (jsonArray.size > 0) {
                                    val info = GsonUtils.stringToBean(
                                        jsonArray.getString(0),
                                        FollowInfo::class.java
                                    )
                                    // Only the first matching row is used, because the request
                                    // filters on a single AttentionId.
                                    getIsFollow.getIsFollow(true, info)
                                } else {
                                    setFailResult(dataId, getIsFollow)
                                }
                            } else {
                                setFailResult(dataId, getIsFollow)
                            }
                        } else {
                            setFailResult(dataId, getIsFollow)
                        }
                    } else {
                        setFailResult(dataId, getIsFollow)
                    }
                }

            })
    }

    /**
     * Builds a FollowInfo with attentionId set to the requested dataId, so a caller handling many
     * items can still tell which item the false answer belongs to.
     */
    private fun setFailResult(dataId: String, getIsFollow: GetIsFollow) {
        val info = FollowInfo::class.java.newInstance()
        info.attentionId = dataId
        getIsFollow.getIsFollow(false, info)
    }

    /**
     * Pages through the current user's follows, optionally narrowed to one AttentionType; an empty
     * AttentionType drops that filter (see getRequestInfo).
     */
    fun getFollowDataList(
        AttentionType: String,
        pageIndex: Int,
        pageSize: Int,
        getFollowList: GetFollowList
    ) {
        EasyHttp.post("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/staffattention/query?module_id=${
            GetModuleIdUtils.getInstance().getModuleId(
                mContext,
                "关注"
            )
        }")
            .upString(getRequestInfo(AttentionType, "", pageIndex, pageSize), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A network error reports false with a fresh empty list, the same shape as an
                // empty page, so callers never receive null here.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    val list: MutableList<FollowInfo> = ArrayList()
                    getFollowList.getFollowList(false, list)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val jsonArray = dataObject.getJSONArray("rows")
                            val totalCount = dataObject.getIntValue("count")
                            // An empty page is reported as false, the same as a failure, so
                            // callers cannot tell the end of the list apart from an error.
                            if (jsonArray != null && jsonArray.size > 0) {
                                // The rows array is re-serialised to text and parsed again as a
                                // typed list of FollowInfo.
                                val list = GsonUtils.stringToList(
                                    jsonArray.toJSONString(),
                                    FollowInfo::class.java
                                )
                                getFollowList.getFollowList(true, list)
                            } else {
                                val list: MutableList<FollowInfo> = ArrayList()
                                getFollowList.getFollowList(false, list)
                            }
                        } else {
                            val list: MutableList<FollowInfo> = ArrayList()
                            getFollowList.getFollowList(false, list)
                        }
                    } else {
                        val list: MutableList<FollowInfo> = ArrayList()
                        getFollowList.getFollowList(false, list)
                    }
                }
            })
    }

    /**
     * Builds the JSON query body shared by isFollow and getFollowDataList. StaffId = userId is
     * always included; AttentionType and AttentionId are added only when they are non-empty. For
     * example, AttentionType "" and dataId "42" give two conditions, StaffId = userId and
     * AttentionId = 42, joined with "and".
     */
    private fun getRequestInfo(
        AttentionType: String,
        dataId: String,
        pageIndex: Int,
        pageSize: Int
    ): String {
        val requestInfo = FollowQueryRequest::class.java.newInstance()
        requestInfo.page = pageIndex
        requestInfo.size = pageSize
        requestInfo.field = ""
        // Results are sorted by CreateTime, newest first.
        requestInfo.order = "CreateTime desc"
        requestInfo.dic = "AttentionType"
        requestInfo.dicName = "AttentionType  as  AttentionType_Enum"
        val list = ArrayList<Query>()
        val special = Special::class.java.newInstance()
        val query = Query::class.java.newInstance()
        query.field = "StaffId"
        query.calc = "="
        query.value1 = userId
        list.add(query)
        if (StringUtils.isNotEmpty(AttentionType)) {
            val typeQuery = Query::class.java.newInstance()
            typeQuery.field = "AttentionType"
            typeQuery.calc = "="
            typeQuery.value1 = AttentionType
            list.add(typeQuery)
        }
        if (StringUtils.isNotEmpty(dataId)) {
            val idQuery = Query::class.java.newInstance()
            idQuery.field = "AttentionId"
            idQuery.calc = "="
            idQuery.value1 = dataId
            list.add(idQuery)
        }
        // This check always passes, because the StaffId condition is added unconditionally above.
        if (CollectionUtils.isNotEmpty(list)) {
            special.oper = "and"
            special.queries = list
            requestInfo.special = special
        }
        return GsonUtils.beanToString(requestInfo)
    }

    /**
     * Creates a follow record by posting an AttentionInfo body that holds the type and id.
     */
    fun addFollowData(AttentionType: String, AttentionId: String, addFollow: AddFollow) {
        EasyHttp.post("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/staffattention?module_id=${
            GetModuleIdUtils.getInstance().getModuleId(
                mContext,
                "关注"
            )
        }")
            .upString(getRequestParam(AttentionType, AttentionId), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    val info = FollowInfo::class.java.newInstance()
                    addFollow.addFollow(false, info)
                }

                // GetServerResultUtils yields the payload text or null. Only a non-null payload is
                // parsed into the FollowInfo passed back with true; otherwise an empty FollowInfo
                // is returned with false.
                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val serverResult = GetServerResultUtils.getServerResult(result)
                    if (serverResult != null) {
                        val info = GsonUtils.stringToBean(
                            serverResult,
                            FollowInfo::class.java
                        )
                        addFollow.addFollow(true, info)
                    } else {
                        val info = FollowInfo::class.java.newInstance()
                        addFollow.addFollow(false, info)
                    }
                }
            })
    }

    /**
     * Serialises the type and id into the JSON body used by addFollowData.
     */
    fun getRequestParam(AttentionType: String, AttentionId: String): String {
        val info = AttentionInfo::class.java.newInstance()
        info.attentionType = AttentionType
        info.attentionId = AttentionId
        return GsonUtils.beanToString(info)
    }

    /**
     * Deletes by the server-side attention record id, not the data id. dataId is only echoed back
     * to the listener so the caller can match the reply to its item.
     */
    fun cancelFollowData(StaffAttentionId: String, dataId: String?, cancelFollow: CancelFollow) {
        // The record id goes into the URL path, and the DELETE request carries no body.
        EasyHttp.delete("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/staffattention/$StaffAttentionId?module_id=${
            GetModuleIdUtils.getInstance().getModuleId(mContext, "关注")
        }")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    cancelFollow?.cancelFollow(false, dataId)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val msg = jsonObject.getString("msg")
                        if (msg != null) {
                            // Success requires code 0 and a msg exactly equal to this literal. Any
                            // other message, including a missing one, is reported as failure.
                            if (msg == "删除成功") {
                                cancelFollow?.cancelFollow(true, dataId)
                            } else {
                                cancelFollow?.cancelFollow(false, dataId)
                            }
                        } else {
                            cancelFollow?.cancelFollow(false, dataId)
                        }
                    } else {
                        cancelFollow?.cancelFollow(false, dataId)
                    }
                }
            })
    }

    //获取关注的信息
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getFollowDataByServer(dataIds: String, getFollowedData: GetFollowedData) {
        val requestInfo = QueryInfoRequest::class.java.newInstance()
        requestInfo.page = 1
        // Same paging values as isFollow, but this request also sets queryResult to "List". The
        // success path therefore reads data as an array rather than as an object holding rows and
        // count.
        requestInfo.size = -1
        requestInfo.order = "CreateTime desc"
        requestInfo.queryResult = "List"

        val special = Special::class.java.newInstance()
        special.oper = "and"
        val list = ArrayList<Query>()
        val query = Query::class.java.newInstance()
        query.field = "StaffId"
        query.calc = "="
        query.value1 = userId
        list.add(query)
        val idsQuery = Query::class.java.newInstance()
        idsQuery.field = "AttentionId"
        // Uses the "in" operator with dataIds passed through as a single string. Its format is
        // whatever the server accepts for "in", and this method does not check it.
        idsQuery.calc = "in"
        idsQuery.value1 = dataIds
        list.add(idsQuery)
        special.queries = list
        requestInfo.special = special
        val queryInfo = GsonUtils.beanToString(requestInfo)

        EasyHttp.post("${HttpConfigTag.GET_HTTP_URL()}/geohazard/v1/v0/staffattention/query?module_id=${
            GetModuleIdUtils.getInstance().getModuleId(mContext, "关注")
        }")
            .upString(queryInfo, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // Network errors, empty responses and non-zero codes all hand null to the
                // listener, so the listener must handle null.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    getFollowedData.getFollowedData(null)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("id集合获取收藏信息：$result")
                    if (StringUtils.isNotEmpty(result)) {
                        val resultJsonObject = JSON.parseObject(result)
                        val code = resultJsonObject.getIntValue("code")
                        if (code == 0) {
                            val dataJsonArray = resultJsonObject.getJSONArray("data")
                            // Passes the raw data array through unparsed; converting it into
                            // objects is left to the listener.
                            getFollowedData?.getFollowedData(dataJsonArray)
                        } else {
                            getFollowedData.getFollowedData(null)
                        }
                    } else {
                        getFollowedData.getFollowedData(null)
                    }
                }
            })
    }

}
