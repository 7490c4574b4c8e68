/*
 * Fetches warning and supervision messages for the signed-in user from a backend and passes a
 * short list of them, with counts, to callbacks supplied by the caller. Each request is a JSON
 * body posted with the stored token in an access_token header. The body carries a filter string
 * narrowed by a prefix of the user's division code. Provincial users get one warning query
 * filtered by grade. Other users go through a chain: unread warnings, then unread supervision
 * messages, then read warnings to fill the empty slots, each step handing its partial list to the
 * next until one calls back. getTaskNewsInfo is an older, separate chain that falls back from
 * unread to read messages and adds the unread totals to unreadNumber.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.normalmodule.api.GetNewTaskNewsBack
import com.torrerio.normalmodule.api.GetTaskNewsBack
import com.torrerio.normalmodule.entity.request.NewsRequestObj
import com.torrerio.sinfcloud.basecomponent.entity.obj.SuperviseInfo
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 类描述：消息管理service
 */
class NewsControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * Source of the stored user record; userId and getGoToH5UserParameter read it again on every
     * access rather than caching it.
     */
    private var userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    /**
     * Chooses the filter and the branch taken by getTaskNewsInfo, getRequestInfo and
     * getTaskNewsInfoNew; it is set only once, in init.
     */
    internal var isProvincial: Boolean = false
    /**
     * Running sum of unread warning totals from getTaskNewsInfo; no code in this class resets it,
     * so repeated calls keep adding.
     */
    var unreadNumber: Int = 0

    init {
        // Evaluated at construction, so a change to the user's divisions afterwards does not
        // affect an existing instance.
        isProvincial = UserDivisionsUtils.instance.getUserIsProvincial(mContext)
    }

    /**
     * 获取用户id
     */
    val userId: String
        get() {
            // Empty string when no user record is stored; that empty id is then sent as staff_ID
            // in every request body.
            var userId = ""
            if (ObjectUtils.isNotEmpty(userInfoTableDao.userInfo)) {
                userId = userInfoTableDao.userInfo.userId
            }
            return userId
        }

    fun getUserType() {
        userInfoTableDao.userInfo.userInfoJson
    }

    /**
     * 方法描述：拼接跳转H5页面所需的用户参数
     *
     * @Return 用户参数字符串，无用户信息时为空串
     */
    fun getGoToH5UserParameter(): String {
        // Example: stored JSON {"Staff_User":"a","Staff_ID":"5","Tenant_ID":"t"} yields
        // "?Staff_User=a&Staff_ID=5&Tenant_ID=t&token=" followed by the stored token.
        var goToH5UserParameter = ""
        val loginResponse: String
        if (ObjectUtils.isNotEmpty(userInfoTableDao.userInfo)) {
            loginResponse = userInfoTableDao.userInfo.userInfoJson
        } else {
            loginResponse = ""
        }
        // With no record, or an empty JSON string, the method returns "" and no token is appended.
        if (StringUtils.isNotEmpty(loginResponse)) {
            LogPrintUtils.jsonTag("用户信息", loginResponse)
            val userParameterBuild = StringBuilder()
            val jsonObject = JSON.parseObject(loginResponse)
            if (jsonObject.containsKey("Staff_User")) {
                userParameterBuild.append("?Staff_User=")
                userParameterBuild.append(jsonObject.getString("Staff_User"))
            }
            if (jsonObject.containsKey("Staff_ID")) {
                userParameterBuild.append("&Staff_ID=")
                userParameterBuild.append(jsonObject.getString("Staff_ID"))
            }
            if (jsonObject.containsKey("Tenant_ID")) {
                userParameterBuild.append("&Tenant_ID=")
                userParameterBuild.append(jsonObject.getString("Tenant_ID"))
            }
            userParameterBuild.append("&token=")
            // Same preference key as the access_token header sent with every request below.
            userParameterBuild.append(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            goToH5UserParameter = userParameterBuild.toString()
        }
        return goToH5UserParameter
    }

    /**
     * With readstate false, queries unread warnings, and if none come back it calls itself once
     * with true to fetch read ones. The callback receives the list, the server total and the
     * readstate that produced them.
     */
    fun getTaskNewsInfo(readstate: Boolean, getTaskNewsBack: GetTaskNewsBack) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
            .upString(getRequestInfo(readstate, "1"), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    // A failed request reports no list and a zero total, and does not fall back to
                    // the read query.
                    getTaskNewsBack.getTaskNewsBack(null, 0, readstate)
                }

                override fun onSuccess(result: String) {
                    var newsInfoList: List<TaskNewsInfo>? = null
                    val jsonObject = JSON.parseObject(result)
                    // Only code 0 is parsed; any other code leaves the list null and the total 0,
                    // which takes the empty-result path below.
                    val code = jsonObject.getIntValue("code")
                    var total = 0
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if(ObjectUtils.isNotEmpty(dataObject)){
                            val newsArray = dataObject.getJSONArray("rows")
                            // total is the server's count of matching rows, while rows holds at
                            // most the two requested by getRequestInfo.
                            total = dataObject.getIntValue("total")
                            if (newsArray != null && newsArray.size > 0) {
                                newsInfoList = GsonUtils.stringToList(newsArray.toJSONString(), TaskNewsInfo::class.java)
                            }
                        }
                    }
                    // Only unread totals for non-provincial users are added; the follow-up read
                    // query runs with readstate true and never adds.
                    if (!readstate && !isProvincial)
                        unreadNumber += total

                    // Example: an unread query returning total 0 and no rows triggers the read
                    // query; if that one is also empty, the callback gets null, 0, true.
                    if (CollectionUtils.isNotEmpty(newsInfoList)) {
                        getTaskNewsBack.getTaskNewsBack(newsInfoList, total, readstate)
                    } else {
                        if (readstate) {
                            getTaskNewsBack.getTaskNewsBack(null, 0, readstate)
                        } else {
                            getTaskNewsInfo(true, getTaskNewsBack)
                        }

                    }
                }
            })
    }

    /**
     * Builds the JSON body for getTaskNewsInfo. Only type "1" is requested in this class, and it
     * selects the warning table and an order on WarningDate.
     */
    private fun getRequestInfo(readstate: Boolean, type: String): String {
        // Reflective creation needs a no-argument constructor on NewsRequestObj and
        // NewsRequestObj.Order.
        val requestData = NewsRequestObj::class.java.newInstance()
        val orderData = NewsRequestObj.Order::class.java.newInstance()
        // This order object survives only for types other than "1"; for "1" it is replaced after
        // serialization.
        orderData.startTime = -1
        requestData.order = orderData
        // Backing the JSONObject with a LinkedHashMap keeps the keys in insertion order when it is
        // written out.
        val customOrderJson = JSONObject(LinkedHashMap())
        when (type) {
            "1" -> {
                requestData.tableName = "warningMessages"
                customOrderJson["WarningDate"] = -1
            }
            "2" -> requestData.tableName = "noticeMessage"
            "3" -> requestData.tableName = "meteoMessage"
            else -> {
            }
        }
        if (isProvincial) {
            // The provincial filter has no readstate clause, so both calls in the getTaskNewsInfo
            // fallback send the same filter for these users.
            requestData.attfilter = " WarningGrade in (C4,C3) and WarningType <> '日常巡查'"
        } else {
            // Example: with readstate false and division code C, the final filter reads "readstate
            // = false and WarningType <> '日常巡查' and adcode like 'C%'".
            requestData.attfilter = "readstate = " + readstate + " and WarningType <> '日常巡查'"
        }
        val divisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
        if (divisionsTable != null) {
            val adCode = UserDivisionsUtils.instance.getDivisionsLikeCode(divisionsTable)
            if (null != adCode)
                requestData.attfilter = requestData.attfilter + " and adcode like '" + adCode + "%'"
        }
        requestData.page=0
        // At most two rows come back per request; total still reports the full count.
        requestData.size=2
        requestData.Staff_ID=(userId)
        var requestStr = GsonUtils.beanToString(requestData)
        // The bean is serialized by Gson and then parsed by fastjson so the "order" key can be
        // swapped for the raw customOrderJson object.
        val jsonObj = JSONObject.parseObject(requestStr)
        when (type) {
            "1" -> {
                jsonObj.remove("order")
                jsonObj["order"] = customOrderJson
            }
            "2" -> requestData.tableName = "noticeMessage"
            "3" -> requestData.tableName = "meteoMessage"
            else -> {
            }
        }
        requestStr = jsonObj.toString()
        return requestStr
    }

    /**
     * Entry point of the newer chain. Provincial users get one request and an immediate callback.
     * Other users go on to getSuperiorSupervisionMessage and possibly readTaskNewsInfo before the
     * callback fires.
     */
    fun getTaskNewsInfoNew(getNewTaskNewsBack: GetNewTaskNewsBack) {
        var requestObj:NewsRequestObj
        var orderObj= JSONObject(LinkedHashMap())
        if (isProvincial) {
            requestObj = NewsRequestObj::class.java.newInstance()
            requestObj.tableName = "warningMessages"
            val divisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
            var adCode: String? // getDivisionsLikeCode may hand back null
            // Stays empty when the user has no divisions or the code is empty, so the filter then
            // covers every area.
            var extraParameter=""
            if (divisionsTable != null) {
                adCode = UserDivisionsUtils.instance.getDivisionsLikeCode(divisionsTable)
                if (StringUtils.isNotEmpty(adCode))
                    extraParameter= " and adcode like '" + adCode + "%'"
            }
            requestObj.page=0
            requestObj.size=2
            requestObj.Staff_ID=(userId)
            // Grade filter only; read state plays no part in the provincial query.
            requestObj.attfilter = " WarningGrade in (C4,C3) and WarningType <> '日常巡查'"+extraParameter
            orderObj["WarningDate"] = -1
            var requestStr = GsonUtils.beanToString(requestObj)
            var jsonObj = JSONObject.parseObject(requestStr)
            // Replaces the Gson-serialized order with the WarningDate ordering.
            jsonObj.remove("order")
            jsonObj.put("order",orderObj)
            requestStr = jsonObj.toString()
            EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
                .upString(requestStr, "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(exception: ApiException) {
                        LogUtil.e("请求失败:$exception")
                        // On failure the callback receives no list and zero counts.
                        getNewTaskNewsBack.getTaskNewsBack(null, 0, 0)
                    }

                    override fun onSuccess(result: String) {
                        var taskNewsInfoList: List<TaskNewsInfo>? = null
                        val jsonObject = JSON.parseObject(result)
                        val code = jsonObject.getIntValue("code")
                        var total = 0
                        if (code == 0) {
                            val dataObject = jsonObject.getJSONObject("data")
                            if(ObjectUtils.isNotEmpty(dataObject)){
                                val newsArray = dataObject.getJSONArray("rows")
                                total = dataObject.getIntValue("total")
                                if (newsArray != null && newsArray.size > 0) {
                                    taskNewsInfoList = GsonUtils.stringToList(newsArray.toJSONString(), TaskNewsInfo::class.java)
                                }
                            }
                        }
                        // For provincial users the third argument is always 0; the non-provincial
                        // chain passes the total there.
                        getNewTaskNewsBack.getTaskNewsBack(taskNewsInfoList, total, 0)
                    }
                })

        } else {
            //市、县的用户
            requestObj = NewsRequestObj::class.java.newInstance()
            requestObj.tableName = "warningMessages"
            val divisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
            var adCode: String? // getDivisionsLikeCode may hand back null
            // Same division-prefix clause as the provincial branch; it is appended to an
            // unread-only filter below.
            var extraParameter=""
            if (divisionsTable != null) {
                adCode = UserDivisionsUtils.instance.getDivisionsLikeCode(divisionsTable)
                if (StringUtils.isNotEmpty(adCode))
                    extraParameter= " and adcode like '" + adCode + "%'"
            }
            requestObj.page=0
            requestObj.size=2
            requestObj.Staff_ID=(userId)
            // Only unread warnings here; read ones are fetched later by readTaskNewsInfo when
            // fewer than two messages have been collected.
            requestObj.attfilter = "readstate = false and WarningType <> '日常巡查'"+extraParameter
            orderObj["WarningDate"] = -1
            var requestStr = GsonUtils.beanToString(requestObj)
            var jsonObj = JSONObject.parseObject(requestStr)
            jsonObj.remove("order")
            jsonObj.put("order",orderObj)
            requestStr = jsonObj.toString()
            EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
                .upString(requestStr, "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(exception: ApiException) {
                        LogUtil.e("请求失败:$exception")
                        // On failure the callback receives no list and zero counts.
                        getNewTaskNewsBack.getTaskNewsBack(null, 0, 0)
                    }

                    override fun onSuccess(result: String) {
                    var taskNewsInfoList: MutableList<TaskNewsInfo> = ArrayList()
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    var total = 0
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if(ObjectUtils.isNotEmpty(dataObject)){
                            val newsArray = dataObject.getJSONArray("rows")
                            total = dataObject.getIntValue("total")
                            if (newsArray != null && newsArray.size > 0) {
                                // Rows are parsed one at a time so that, for a "灾情上报" row, the raw
                                // row's zhgm field can be copied into checkType, which the bean
                                // conversion alone does not fill.
                                newsArray.forEachIndexed{ i, _ ->
                                    val findTaskBean = GsonUtils.stringToBean(newsArray.getString(i), TaskNewsInfo::class.java)
                                    //灾情上报 特殊处理
                                    if (findTaskBean.WarningType == "灾情上报") {
                                        val zhgm = newsArray.getJSONObject(i).getString("zhgm")
                                        findTaskBean.checkType=zhgm
                                    }
                                    taskNewsInfoList.add(findTaskBean)
                                }
                            }
                        }
                    }
                    if(ObjectUtils.isEmpty(taskNewsInfoList)){
                        // The list is already non-null from its initializer; this keeps the value
                        // passed onward a concrete empty list.
                        taskNewsInfoList= arrayListOf()
                    }
                    // Passes the unread warnings and their total on, so the supervision query can
                    // merge its own results with them.
                    getSuperiorSupervisionMessage(getNewTaskNewsBack,taskNewsInfoList,total)
                    }
                })
        }
    }

    /**
     * Queries unread supervision messages, adds their total to the warning total, and picks up to
     * two messages from both lists. Any slots still empty are filled by readTaskNewsInfo, which
     * also makes the final callback.
     */
    private fun getSuperiorSupervisionMessage(getNewTaskNewsBack: GetNewTaskNewsBack,taskNewsInfoList:List<TaskNewsInfo>,total:Int){
        var totalCount=total
        val superviseQueryParameter = JSONObject()
        var orderObj= JSONObject()
        superviseQueryParameter.put("size",2)
        superviseQueryParameter.put("page",0)
        // Built as a plain JSONObject, so the key is written exactly as "Staff_ID" rather than by
        // serializing a bean.
        superviseQueryParameter.put("Staff_ID",userId)
        var searchState="readstate = false"
        val divisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
        var adCode: String? // getDivisionsLikeCode may hand back null
        var extraParameter=""
        if (divisionsTable != null) {
            adCode = UserDivisionsUtils.instance.getDivisionsLikeCode(divisionsTable)
            if (StringUtils.isNotEmpty(adCode))
                extraParameter= " and adcode like '" + adCode + "%'"
        }
        // Unlike the warning queries, this filter has no WarningType clause.
        superviseQueryParameter.put("attfilter",searchState + extraParameter)//查询关键字
        // Orders by EventId using the same -1 value the warning queries use for WarningDate.
        orderObj["EventId"] = -1
        superviseQueryParameter.put("order",orderObj)//排序
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_SUPERVISE_QUERY)
            .upString(superviseQueryParameter.toString(), "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    // A failure here hands on the unread warnings already fetched.
                    getNewTaskNewsBack.getTaskNewsBack(taskNewsInfoList, total, total)
                }

                override fun onSuccess(result: String) {
                    val superviseInfoList: MutableList<TaskNewsInfo> = ArrayList()
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if(ObjectUtils.isNotEmpty(dataObject)){
                            val newsArray = dataObject.getJSONArray("rows")
                            totalCount += dataObject.getIntValue("total")
                            if (newsArray != null && newsArray.size > 0) {
                                newsArray.forEachIndexed{ i, _ ->
                                    val findTaskBeanObject=newsArray.getJSONObject(i)
                                    if (null != findTaskBeanObject) {
                                        // The message itself sits under "messageinfo" and its
                                        // supervision records under "supervises"; both are parsed
                                        // separately from the same row.
                                        val findTaskBean = GsonUtils.stringToBean(findTaskBeanObject.getString("messageinfo"), TaskNewsInfo::class.java)
                                        //灾情上报 特殊处理
                                        if (findTaskBean.WarningType == "灾情上报") {
                                            val zhgm = findTaskBeanObject.getJSONObject("messageinfo").getString("zhgm")
                                            findTaskBean.checkType=zhgm
                                        }
                                        // Marks the item as a supervision message so consumers can
                                        // tell it apart from plain warnings in the merged list.
                                        findTaskBean.isSupervise = true
                                        val listSupervise= GsonUtils.stringToList(findTaskBeanObject.getString("supervises"), SuperviseInfo::class.java)
                                        findTaskBean.supervises = listSupervise
                                        superviseInfoList.add(findTaskBean)
                                    }
                                }
                            }
                        }
                    }

                    val returnInfoList:MutableList<TaskNewsInfo> = ArrayList();
                    // totalCount is the unread warning total plus the unread supervision total.
                    // With zero unread, up to two read warnings are requested to fill the list.
                    if (totalCount == 0) {  //情况一：表里没数据
                        //看看是否有已读数据,没有则返回空list，有则把已读的数据补进来
                        readTaskNewsInfo(getNewTaskNewsBack,returnInfoList,totalCount,2);

                    } else if (totalCount > 0 && totalCount < 2) { //情况二：表里有1条数据
                        // Takes the first item from each source whose list has exactly one entry.
                        // Example: 1 unread warning and 0 supervision gives one item, and one read
                        // warning is then requested.
                        if (superviseInfoList.isNotEmpty() && superviseInfoList.size<2) {
                            returnInfoList.add(superviseInfoList[0]);
                        }
                        if (taskNewsInfoList.isNotEmpty() && taskNewsInfoList.size<2) {
                            returnInfoList.add(taskNewsInfoList[0])
                        }
                        //看看补点已读数据不
                        if (2 - returnInfoList.size > 0) {
                            readTaskNewsInfo(getNewTaskNewsBack,returnInfoList,totalCount,2 - returnInfoList.size);
                        } else {
                            getNewTaskNewsBack.getTaskNewsBack(returnInfoList,totalCount,totalCount)
                        }
                    } else if (totalCount == 2 || totalCount > 2) {    //  情况三：表里有两条及以上的数据
                        // Each list holds at most two rows. Example: 2 warnings and 0 supervision
                        // gives two items and a direct callback; 1 of each gives one warning
                        // followed by one supervision.
                        if (taskNewsInfoList.size == 0) {
                            returnInfoList.addAll(superviseInfoList);
                        } else if (superviseInfoList.size == 0) {
                            returnInfoList.addAll(taskNewsInfoList);
                        } else {
                            returnInfoList.add(taskNewsInfoList[0]);
                            returnInfoList.add(superviseInfoList[0]);
                        }
                        // Fills up to two slots with read warnings; the total passed on still
                        // counts unread messages only.
                        if (2 - returnInfoList.size > 0) {
                            readTaskNewsInfo(getNewTaskNewsBack,returnInfoList,totalCount,2 - returnInfoList.size)
                        } else {
                            getNewTaskNewsBack.getTaskNewsBack(returnInfoList,totalCount,totalCount)
                        }
                    }
                }
            })
    }

    /**
     * Fetches `size` read warnings, appends them to returnInfoList and makes the final callback of
     * the chain with total in both count arguments.
     */
    fun readTaskNewsInfo(getNewTaskNewsBack: GetNewTaskNewsBack, returnInfoList:MutableList<TaskNewsInfo>, total: Int,size:Int) {
        val requestObj = NewsRequestObj::class.java.newInstance()
        requestObj.tableName = "warningMessages"
        val orderObj= JSONObject(LinkedHashMap())
        val divisionsTable = UserDivisionsUtils.instance.getUserDivisions(mContext)
        var adCode: String? // getDivisionsLikeCode may hand back null
        var extraParameter=""
        if (divisionsTable != null) {
            adCode = UserDivisionsUtils.instance.getDivisionsLikeCode(divisionsTable)
            if (StringUtils.isNotEmpty(adCode))
                extraParameter= " and adcode like '" + adCode + "%'"
        }

        requestObj.page=0
        // size is the number of empty slots left by the caller, 1 or 2 in the calls above.
        requestObj.size=size
        requestObj.Staff_ID=userId
        // The filter selects read warnings only, narrowed by the division clause built above.
        requestObj.attfilter = "readstate = true and WarningType <> '日常巡查'"+extraParameter
        orderObj["WarningDate"] = -1
        var requestStr = GsonUtils.beanToString(requestObj)
        var jsonObj = JSONObject.parseObject(requestStr)
        jsonObj.remove("order")
        jsonObj.put("order",orderObj)
        requestStr = jsonObj.toString()
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
            .upString(requestStr, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(exception: ApiException) {
                    LogUtil.e("请求失败:$exception")
                    getNewTaskNewsBack.getTaskNewsBack(returnInfoList,total,total)
                }

                override fun onSuccess(result: String) {
                    // Starts empty so the addAll below adds nothing when the response has no rows.
                    var taskNewsInfoList: List<TaskNewsInfo>? = arrayListOf()
                    val jsonObject = JSON.parseObject(result)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if(ObjectUtils.isNotEmpty(dataObject)){
                            val newsArray = dataObject.getJSONArray("rows")
                            if (newsArray != null && newsArray.size > 0) {
                                taskNewsInfoList = GsonUtils.stringToList(newsArray.toJSONString(), TaskNewsInfo::class.java)
                            }
                        }
                        // Rows are appended only for code 0; any other code still calls back with
                        // the partial list from earlier steps.
                        returnInfoList.addAll(taskNewsInfoList as MutableList<TaskNewsInfo>)
                    }
                    // The counts passed are the unread totals from earlier steps; read warnings
                    // added here do not increase them.
                    getNewTaskNewsBack.getTaskNewsBack(returnInfoList,total,total)
                }
            })
    }
}
