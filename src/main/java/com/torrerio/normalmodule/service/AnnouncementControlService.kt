/*
 * Fetches announcement notices and briefing messages for the current user from the server and
 * hands them back through result callbacks. Each public method fills a request bean, serializes it
 * to JSON, posts it with the stored access token and a timestamp, then reads the code/data
 * envelope in an asynchronous callback. Briefing queries depend on the user's division: its
 * adcode, a prefix code for "like" matching, its level and the isProvincial flag fixed at
 * construction. Two paths chain a second request: unread notices fall back to read notices, and
 * fewer than two unread briefings are topped up with read ones before the callback fires.
 */
package com.torrerio.normalmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.normalmodule.api.AnnouncementResult
import com.torrerio.normalmodule.api.BriefingResult
import com.torrerio.normalmodule.api.StringResult
import com.torrerio.normalmodule.entity.request.NewsBriefingRequestObj
import com.torrerio.normalmodule.entity.request.NoticeQueryRequest
import com.torrerio.normalmodule.entity.response.BriefingData
import com.torrerio.normalmodule.entity.response.Notice
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.xutil.data.DateUtils
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * 通告数据管理
 */
class AnnouncementControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * Source of the logged-in user whose id is sent as STAFF_ID in notice queries.
     */
    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    /**
     * Assigned once in init from the user's divisions; it chooses which filter branch both
     * briefing queries build.
     */
    private val isProvincial: Boolean

    /**
     * 获取通告数据总数
     */
    fun getNoticeNum(readstate: Int, announcementResult: AnnouncementResult) {
        // Page 1 with size 2, so at most two notices come back; ISREAD carries the requested read
        // state.
        val promulgateQueryRequest =
            NoticeQueryRequest::class.java.newInstance()
        promulgateQueryRequest.PAGE = 1
        promulgateQueryRequest.SIZE = 2
        // Stays 0 when no user info is stored, so the request then goes out with STAFF_ID 0;
        // toLong throws if the stored id is not a decimal number.
        var parseLong: Long = 0
        if (ObjectUtils.isNotEmpty(userInfoTableDao.userInfo)) {
            val userId = userInfoTableDao.userInfo.userId
            parseLong = userId.toLong()
        }
        promulgateQueryRequest.STAFF_ID = parseLong
        promulgateQueryRequest.ISREAD = readstate
        val url = HttpConfigTag.GET_TEST_URL() + "/api/announcement/v1/v0/announcement/find"
        val s = GsonUtils.beanToString(promulgateQueryRequest)
        // readstate is passed on so the response handler can decide whether to retry for read
        // notices.
        getData(url, s, readstate, announcementResult)
    }

    //请求数据
    fun getData(
        url: String,
        queryInfo: String,
        readstate: Int,
        announcementResult: AnnouncementResult
    ) {
        (EasyHttp.post(url).upString(queryInfo, "application/json").headers(
            "access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        ) as PostRequest).timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request reports no notices and a count of 0 for the same readstate.
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    announcementResult.getAnnouncementResultData(null, 0, readstate)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val resultObject = JSON.parseObject(result)
                    var total = 0
                    var announcementDataList: List<Notice>? = null // the callback takes a list of Notice
                    if (resultObject.getIntValue("code") == 0) {
                        val dataObject: JSONObject? = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val rowsArray = dataObject?.getJSONArray("DATA")
                            // The count handed to the callback is the server's NOTREAD field, not
                            // the number of rows returned.
                            total = dataObject?.getIntValue("NOTREAD")!!
                            if (rowsArray != null && rowsArray.size > 0) {
                                announcementDataList = GsonUtils.stringToList(
                                    rowsArray.toJSONString(),
                                    Notice::class.java
                                )
                            }
                        }
                    }
                    // Example: an unread query (readstate 0) with no rows calls getNoticeNum(1),
                    // so the callback later fires with read notices instead; a readstate-1 query
                    // with no rows ends with null and 0. Because the retry always uses 1, the
                    // fallback happens at most once per chain.
                    if (CollectionUtils.isNotEmpty(announcementDataList)) {
                        announcementResult.getAnnouncementResultData( announcementDataList, total, readstate)
                    } else {
                        if (readstate == 1) {
                            announcementResult.getAnnouncementResultData(null, 0, readstate)
                        }else{
                            //如果当前未读消息没有，就去拿已读的
                            getNoticeNum(1, announcementResult)
                        }
                    }
                }
            })
    }

    /**
     * 获取服务器的最新几条实时预警等信息
     */
    fun getServerByBriefingData(readstate: Boolean, briefingResult: BriefingResult) {
        // Asks for the newest two messages on page 1; the same size of 2 is what the top-up below
        // counts against.
        val baseRequest =
            NewsBriefingRequestObj::class.java.newInstance()
        baseRequest.size = 2
        baseRequest.page = 1
        // The !! throws if no division record is stored for the user, before any request is sent.
        val administrativeDivisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
        //获取用户行政编码
        val adcode = administrativeDivisionsTable!!.adcode
        //获取模糊的编码
        val likeADCode =
            UserDivisionsUtils.instance.getDivisionsLikeCode(administrativeDivisionsTable)
        // Filter choice, built by string concatenation: a provincial city user gets unread level
        // warnings for the exact adcode plus unread short-term warnings whose adcode starts with
        // likeADCode; a provincial non-city user gets the same two unread kinds; any
        // other user also gets unread daily patrol statistics whose startTime is after the date
        // three days before today.
        baseRequest.attfilter = if (isProvincial) {
            //判断是否当前用户是市级
            if (administrativeDivisionsTable.level == "city") {
                "(readstate = false and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                        "(readstate = false and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
            } else {
                "(readstate = false and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                        "(readstate = false and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
            }
        } else {
            "(readstate = false and  adcode = '" + adcode + "' and messageType = '日常巡查统计' and startTime > '" + DateUtils.nDaysBeforeToday(
                3,
                false
            ) + "') or " +
                    "(readstate = false and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                    "(readstate = false and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
        }
        // The bean is serialized and reparsed into a JSONObject so that order and tableName, which
        // the bean does not carry, can be added before sending.
        val queryInfo = GsonUtils.beanToString(baseRequest)
        val order = JSONObject()
        // startTime is the sort key sent to the server, with the value -1.
        order["startTime"] = -1
        //向后台请求服务器数据
        val query = JSONObject.parseObject(queryInfo)
        query["order"] = order
        query["tableName"] = "meteoMessage"
        val queryInfo1 = query.toString()
        LogUtil.e("请求地址：" + HttpConfigTag.GET_TEST_URL())
        LogUtil.e("请求地址：" + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
        (EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY).upString(
            queryInfo1,
            "application/json"
        ).headers(
            "access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        ) as PostRequest).timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    // A failed request reports an empty result with total 0.
                    briefingResult.getBriefingDataResultData(null, 0, readstate)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val resultObject = JSON.parseObject(result)
                    var total = 0
                    var briefingDataList: MutableList<BriefingData>? = null
                    if (resultObject.getIntValue("code") == 0) {
                        val dataObject: JSONObject? = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val rowsArray = dataObject?.getJSONArray("rows")
                            // total is the server's match count for the unread filter and is later
                            // reported as the unread count.
                            total = dataObject?.getIntValue("total")!!
                            if (rowsArray != null && rowsArray.size > 0) {
                                briefingDataList = GsonUtils.stringToList(
                                    rowsArray.toJSONString(),
                                    BriefingData::class.java
                                )
                            }
                        }
                    }
                    // An empty or missing list is replaced with a new mutable list so the top-up
                    // request can append to it.
                    if (CollectionUtils.isEmpty(briefingDataList)) {
                        briefingDataList = ArrayList()
                    }
                    // Example: total 1 with one row requests 2 - 1 = 1 read message, and the
                    // callback then gets two items with unread 1; total 0 requests two. With total
                    // 2 or more the two unread rows are returned directly.
                    if (total < 2) {
                        //如果当前未读信息不够2条，就把已读的也拿出来
                        getReadServerByBriefingData(
                            readstate,
                            briefingDataList!!,
                            briefingResult,
                            total,
                            2 - briefingDataList!!.size
                        )
                    } else { //如果满足两条以上，那么就直接返回当前值
                        briefingResult.getBriefingDataResultData(
                            briefingDataList,
                            total,
                            readstate
                        )
                    }
                }
            })
    }

    /**
     * 获取服务器的最新几条实时预警等信息
     */
    fun getReadServerByBriefingData(
        readstate: Boolean,
        briefingDataList: MutableList<BriefingData>,
        briefingResult: BriefingResult,
        unread: Int,
        size: Int
    ) {
        // size is the number of slots still free in the two-item briefing, so only that many read
        // messages are requested.
        val baseRequest =
            NewsBriefingRequestObj::class.java.newInstance()
        baseRequest.size = size
        baseRequest.page = 1
        val administrativeDivisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
        //获取用户行政编码
        val adcode = administrativeDivisionsTable!!.adcode
        //获取模糊的编码
        val likeADCode =
            UserDivisionsUtils.instance.getDivisionsLikeCode(administrativeDivisionsTable)
        // Branches: a non-provincial non-city user gets read patrol statistics from the last three
        // days, read level warnings and read short-term warnings; any city user gets read level
        // and short-term warnings; a provincial non-city user gets the same two read kinds.
        baseRequest.attfilter = if (!isProvincial && administrativeDivisionsTable.level != "city") {
            "(readstate = true and  adcode = '" + adcode + "' and messageType = '日常巡查统计' and startTime > '" + DateUtils.nDaysBeforeToday(
                3,
                false
            ) + "') or " +
                    "(readstate = true and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                    "(readstate = true and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
        } else if (administrativeDivisionsTable.level == "city") {
            "(readstate = true and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                    "(readstate = true and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
        } else {
            "(readstate = true and  adcode = '" + adcode + "' and messageType = '等级预警' ) or " +
                    "(readstate = true and  adcode like '" + likeADCode + "%' and messageType = '短临预警')"
        }
        // Same serialize, reparse and extend step as the unread query, sorted on startTime and
        // aimed at meteoMessage.
        val queryInfo = GsonUtils.beanToString(baseRequest)
        val order = JSONObject()
        order["startTime"] = -1
        //向后台请求服务器数据
        val query = JSONObject.parseObject(queryInfo)
        query["order"] = order
        query["tableName"] = "meteoMessage"
        val queryInfo1 = query.toString()
        LogUtil.e("请求地址：" + HttpConfigTag.GET_TEST_URL())
        LogUtil.e("请求地址：" + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
        (EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY).upString(
            queryInfo1,
            "application/json"
        ).headers(
            "access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        ) as PostRequest).timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // When the top-up request fails, the unread rows already fetched are returned.
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    briefingResult.getBriefingDataResultData(briefingDataList, unread, readstate)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val resultObject = JSON.parseObject(result)
                    var dataList: List<BriefingData>? = null
                    if (resultObject.getIntValue("code") == 0) {
                        val dataObject: JSONObject? = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val rowsArray = dataObject?.getJSONArray("rows")
                            if (rowsArray != null && rowsArray.size > 0) {
                                dataList = GsonUtils.stringToList(
                                    rowsArray.toJSONString(),
                                    BriefingData::class.java
                                )
                            }
                        }
                    }

                    //将两个list合并起来
                    if (dataList != null) {
                        // Read rows are appended after the unread ones already in the list, so
                        // unread messages stay first.
                        briefingDataList.addAll(dataList!!)
                    }
                    // The count reported is the unread total passed in, not the size of the merged
                    // list.
                    briefingResult.getBriefingDataResultData(briefingDataList, unread, readstate)
                }
            })
    }

    /**
     * 根据id获取服务器的实时预警
     */
    fun showRealTimeEarlyWarning(_id: String, briefingResult: StringResult) {
        // Looks up a single meteoMessage record by its _id; no sort order is sent.
        val baseRequest =
            NewsBriefingRequestObj::class.java.newInstance()
        baseRequest.size = 1
        baseRequest.page = 1
        // The id is inserted between single quotes in the filter text as given.
        baseRequest.attfilter = "_id = '$_id'"
        val queryInfo = GsonUtils.beanToString(baseRequest)
        //向后台请求服务器数据
        val query = JSONObject.parseObject(queryInfo)
        query["tableName"] = "meteoMessage"
        val queryInfo1 = query.toString()
        LogUtil.e("请求地址：" + HttpConfigTag.GET_TEST_URL())
        LogUtil.e("请求地址：" + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
        (EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY).upString(
            queryInfo1,
            "application/json"
        ).headers(
            "access_token",
            SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        ) as PostRequest).timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    // A failed lookup reports no data, 0 and false.
                    briefingResult.getDataResultData(null, 0, false)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val resultObject = JSON.parseObject(result)
                    var total = 0
                    var briefingDataList: MutableList<String> = ArrayList()
                    if (resultObject.getIntValue("code") == 0) {
                        val dataObject: JSONObject? = resultObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataObject)) {
                            val rowsArray = dataObject?.getJSONArray("rows")
                            total = dataObject?.getIntValue("total")!!
                            if (rowsArray != null && rowsArray.size > 0) {
                                // The first row is kept as its raw JSON string instead of being
                                // mapped to a bean.
                                val string = rowsArray.getString(0)
                                briefingDataList.add(string)
                            }
                        }
                    }
                    if (CollectionUtils.isEmpty(briefingDataList)) {
                        briefingDataList = ArrayList<String>()
                    }
                    // The flag is true only when a row was found, so callers can tell an empty
                    // lookup from a hit.
                    briefingResult.getDataResultData(
                        briefingDataList,
                        total, briefingDataList.size > 0
                    )
                }
            })
    }

    /**
     * Runs once per instance, so a change to the user's divisions is seen only by a newly
     * constructed service.
     */
    init {
        isProvincial = UserDivisionsUtils.instance.getUserIsProvincial(mContext)
    }
}
