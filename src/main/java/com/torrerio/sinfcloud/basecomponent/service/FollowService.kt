/*
 * Wraps the server's staff-attention (follow) endpoints for the signed-in user: checking whether
 * one item is followed, paging through followed items, adding and cancelling a follow, and looking
 * up follows for a set of ids. Each public method posts or deletes through EasyHttp with the
 * stored access token and a module id query parameter, then reduces the response to a success flag
 * plus a parsed value for a listener interface. Results are delivered only through those
 * listeners, never returned. Query bodies share one builder that always filters by the cached user
 * id.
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
 * Stateless apart from the user id cached at construction, so one instance can serve several
 * requests at once; each request carries its own callback object.
 */
class FollowService(private val mContext: Context) : AppService(mContext) {

    /**
     * The DAO is used only here, to read the current user once.
     */
    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    /**
     * Evaluated a single time when the service is built, so a user who signs in later is not seen
     * by an existing instance; with no stored user row the id is an empty string.
     */
    private val userId = if (userInfoTableDao.countUserInfo) {
        userInfoTableDao.userInfo.userId
    } else {
        ""
    }

    /**
     * Queries with only this item's id as the extra filter, page 1 and size -1, and reports true
     * with the first returned row when both the count and the rows are positive. Every other
     * outcome, including a network error or a nonzero code, goes through setFailResult.
     */
    fun isFollow(dataId: String, getIsFollow: GetIsFollow) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/staffattention/query?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId((mContext), "关注"))
                .upString(getRequestInfo("", dataId, 1, -1), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(apiException: ApiException?) {
                        LogUtil.e("请求失败:$apiException")
                        setFailResult(dataId, getIsFollow)

                    }

                    override fun onSuccess(s: String?) {
                        val resultObject = JSON.parseObject(s)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            val dataObject = resultObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(dataObject)) {
                                val rows = dataObject.getJSONArray("rows")
                                val count = dataObject.getIntValue("count")
                                // Both the reported count and the actual array length must be
                                // above zero; a response with count 3 but an empty rows array
                                // still counts as not followed.
                                if (count > 0 && rows.size > 0) {
                                    val followInfo = GsonUtils.stringToBean(rows.getString(0), FollowInfo::class.java)
                                    getIsFollow.getIsFollow(true, followInfo)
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
     * Builds an empty FollowInfo carrying only the requested id, so a caller handling many items
     * can tell which one came back as not followed.
     */
    private fun setFailResult(dataId: String, getIsFollow: GetIsFollow) {
        val followInfo = FollowInfo::class.java.newInstance()
        followInfo.attentionId = dataId
        getIsFollow.getIsFollow(false, followInfo)

    }

    /**
     * An empty AttentionType leaves out the type filter, so all of the user's follows are paged.
     * Page index and size go to the server unchanged.
     */
    fun getFollowDataList(AttentionType: String, pageIndex: Int, pageSize: Int, getFollowList: GetFollowList) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/staffattention/query?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId((mContext), "关注"))
                .upString(getRequestInfo(AttentionType, "", pageIndex, pageSize), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(apiException: ApiException?) {
                        LogUtil.e("请求失败:$apiException")
                        // Errors, nonzero codes, a missing data object and an empty rows array all
                        // produce false with a fresh empty list, so callers cannot tell an empty
                        // page from a failure.
                        val followList = ArrayList<FollowInfo>()
                        getFollowList.getFollowList(false, followList)

                    }

                    override fun onSuccess(s: String?) {
                        LogUtil.e("请求成功：$s")
                        val resultObject = JSON.parseObject(s)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            val dataObject = resultObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(dataObject)) {
                                val rowsArray = dataObject.getJSONArray("rows")
                                dataObject.getIntValue("count")
                                if (rowsArray != null && rowsArray.size > 0) {
                                    // The whole rows array is serialized back to text and
                                    // converted in one pass into a list of FollowInfo.
                                    val followList = GsonUtils.stringToList(rowsArray.toJSONString(), FollowInfo::class.java)
                                    getFollowList.getFollowList(true, followList)
                                } else {
                                    val followList = ArrayList<FollowInfo>()
                                    getFollowList.getFollowList(false, followList)
                                }
                            } else {
                                val followList = ArrayList<FollowInfo>()
                                getFollowList.getFollowList(false, followList)
                            }
                        } else {
                            val followList = ArrayList<FollowInfo>()
                            getFollowList.getFollowList(false, followList)
                        }

                    }

                })
    }

    /**
     * Produces the JSON body for both query calls: results are ordered newest first by CreateTime,
     * and all conditions are combined with "and". Example: getRequestInfo("", "x1", 1, -1) yields
     * two conditions, StaffId = cached user id and AttentionId = x1, with no type condition.
     */
    private fun getRequestInfo(AttentionType: String, dataId: String, pageIndex: Int, pageSize: Int): String {
        val request = FollowQueryRequest::class.java.newInstance()
        request.page = pageIndex
        request.size = pageSize
        // Field is set to an empty string, and dic and dicName are fixed strings naming the
        // AttentionType column, the same for every query.
        request.field = ""
        request.order = "CreateTime desc"
        request.dic = "AttentionType"
        request.dicName = "AttentionType  as  AttentionType_Enum"
        val queryList = ArrayList<Query>()
        val special = Special::class.java.newInstance()
        val staffQuery = Query::class.java.newInstance()
        staffQuery.field = "StaffId"
        staffQuery.calc = "="
        // The user filter is always added, so every query is limited to the cached user.
        staffQuery.value1 = userId
        queryList.add(staffQuery)
        // Optional filters are added only for non-empty arguments, which is how isFollow and
        // getFollowDataList share this builder.
        if (StringUtils.isNotEmpty(AttentionType)) {
            val typeQuery = Query::class.java.newInstance()
            typeQuery.field = "AttentionType"
            typeQuery.calc = "="
            typeQuery.value1 = AttentionType
            queryList.add(typeQuery)
        }
        if (StringUtils.isNotEmpty(dataId)) {
            val idQuery = Query::class.java.newInstance()
            idQuery.field = "AttentionId"
            idQuery.calc = "="
            idQuery.value1 = dataId
            queryList.add(idQuery)
        }
        if (CollectionUtils.isNotEmpty(queryList)) {
            special.oper = "and"
            special.queries = queryList
            request.special = special
        }
        return GsonUtils.beanToString(request)

    }

    /**
     * Posts to the collection URL without the query suffix, sending the type and item id from
     * getRequestParam.
     */
    fun addFollowData(AttentionType: String, AttentionId: String, addFollow: AddFollow) {
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/staffattention?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId((mContext), "关注"))
                .upString(getRequestParam(AttentionType, AttentionId), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(apiException: ApiException?) {
                        LogUtil.e("请求失败:$apiException")
                        val followInfo = FollowInfo::class.java.newInstance()
                        addFollow.addFollow(false, followInfo)

                    }

                    override fun onSuccess(s: String?) {
                        LogUtil.e("请求成功：$s")
                        // Success is decided solely by whether GetServerResultUtils yields a
                        // non-null string; that string is then parsed as the created FollowInfo.
                        val serverResult = GetServerResultUtils.getServerResult(s)
                        if (serverResult != null) {
                            val followInfo = GsonUtils.stringToBean(serverResult, FollowInfo::class.java)
                            addFollow.addFollow(true, followInfo)
                        } else {
                            // On failure the listener still gets a non-null but empty FollowInfo.
                            val followInfo = FollowInfo::class.java.newInstance()
                            addFollow.addFollow(false, followInfo)
                        }

                    }

                })

    }

    /**
     * Public so other code can build the same add body; only the type and id are set on the
     * AttentionInfo.
     */
    fun getRequestParam(AttentionType: String, AttentionId: String): String {
        val info = AttentionInfo::class.java.newInstance()
        info.attentionType = AttentionType
        info.attentionId = AttentionId
        return GsonUtils.beanToString(info)

    }

    /**
     * The path segment is the follow record's own id, not the followed item's id; dataId is not
     * sent and is only passed back to the listener, null included, so the caller can match the
     * answer to its item.
     */
    fun cancelFollowData(StaffAttentionId: String, dataId: String?, cancelFollow: CancelFollow) {
        EasyHttp.delete(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/staffattention/" + StaffAttentionId + "?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId((mContext), "关注"))
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(apiException: ApiException?) {
                        LogUtil.e("请求失败:$apiException")
                        cancelFollow.cancelFollow(false, dataId)

                    }

                    override fun onSuccess(s: String?) {
                        LogUtil.e("请求成功：$s")
                        val resultObject = JSON.parseObject(s)
                        val code = resultObject.getIntValue("code")
                        if (code == 0) {
                            // The msg field is read, and success requires code 0 plus an exact
                            // match with the fixed success message; any other text is reported as
                            // a failure.
                            val dataObject = resultObject.getString("msg")
                            if (dataObject != null) {
                                if (dataObject.equals("删除成功")) {
                                    cancelFollow.cancelFollow(true, dataId)

                                } else {
                                    cancelFollow.cancelFollow(false, dataId)
                                }
                            } else {
                                cancelFollow.cancelFollow(false, dataId)
                            }
                        } else {
                            cancelFollow.cancelFollow(false, dataId)
                        }

                    }

                })
    }

    /**
     * Builds its own request instead of using getRequestInfo, because it needs an "in" condition
     * over several ids and asks for a plain list result with queryResult set to List.
     */
    fun getFollowDataByServer(dataIds: String, getFollowedData: GetFollowedData) {
        val requestInfo = QueryInfoRequest::class.java.newInstance()
        requestInfo.page = 1
        // Page 1 with size -1, as in isFollow, is sent for this lookup as well.
        requestInfo.size = -1
        requestInfo.order = "CreateTime desc"
        requestInfo.queryResult = "List"
        val special = Special::class.java.newInstance()
        special.oper = "and"
        val queryList = ArrayList<Query>()
        val staffQuery = Query::class.java.newInstance()
        staffQuery.field = "StaffId"
        staffQuery.calc = "="
        staffQuery.value1 = userId
        queryList.add(staffQuery)

        val idsQuery = Query::class.java.newInstance()
        idsQuery.field = "AttentionId"
        idsQuery.calc = "in"
        // dataIds is passed through as one string; whatever joining the server expects must
        // already be applied by the caller.
        idsQuery.value1 = dataIds
        queryList.add(idsQuery)
        special.queries = queryList

        requestInfo.special = special
        val queryInfo = GsonUtils.beanToString(requestInfo)
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/staffattention/query?module_id=" +
                GetModuleIdUtils.getInstance().getModuleId((mContext), "关注"))
                .upString(queryInfo, "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        LogUtil.e("请求失败:$e")
                        getFollowedData.getFollowedData(null)
                    }

                    override fun onSuccess(s: String?) {
                        LogUtil.e("id集合获取收藏信息：$s")
                        // An empty or null body is checked before parsing and reported as null,
                        // the same signal the listener gets for errors and nonzero codes.
                        if (StringUtils.isNotEmpty(s)){
                            val resultJsonObject = JSON.parseObject(s)
                            val code = resultJsonObject.getIntValue("code")
                            if (code == 0) {
                                // Unlike the other queries, data is read directly as an array, not
                                // as an object holding rows, and is handed over raw; it can be
                                // null if the field is absent.
                                val dataJsonArray = resultJsonObject.getJSONArray("data")
                                    getFollowedData.getFollowedData(dataJsonArray)
                            }else{
                                getFollowedData.getFollowedData(null)

                            }
                        }else{
                            getFollowedData.getFollowedData(null)

                        }

                    }
                })

    }



}
