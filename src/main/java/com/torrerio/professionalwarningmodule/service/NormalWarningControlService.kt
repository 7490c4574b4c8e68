/*
 * Builds warning queries for professional monitoring, sends them to the server with EasyHttp and
 * reports the results through callback interfaces. getServerByProfessionalWarning posts a grouped
 * count of open warning events per grade. getServerByCurrentWarning posts a paged filter query and
 * narrows it to the user's administrative division through screenDivisions. It then looks up each
 * row's follow status before it delivers the list. getServerByCurrentWarningTwo derives the area,
 * start time, status and type from a filter service, logs in to get a token and queries with that
 * token. screenDivisions also writes the shared areaCode field, which the Two variant reads right
 * after calling it.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningCountData
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningResult
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningResultTwo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo
import com.torrerio.professionalwarningmodule.entity.request.Count
import com.torrerio.professionalwarningmodule.entity.request.GetWarningGradeCount
import com.torrerio.professionalwarningmodule.entity.request.Group
import com.torrerio.professionalwarningmodule.entity.request.ProfessionalWarningRequestObj
import com.torrerio.professionalwarningmodule.entity.request.Sta
import com.torrerio.professionalwarningmodule.entity.response.GetWarningGradeData
import com.torrerio.publicfiltermodule.service.NormalElementFilterService
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.EncryptStrUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

//普通预警工控服务模块
class NormalWarningControlService(private val mContext: Context, val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
                                  private val followService: FollowService = FollowService(mContext),    //获取关注服务
                                  private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)) : AppService(mContext) {
    var currentPage = 0                        //当前页
    var pageSize = 10                          //每页条数
    /**
     * Written by screenDivisions with the division code text chosen for the user's level.
     * getServerByCurrentWarningTwo copies it into the filter service when no area is selected.
     */
    var areaCode = ""//行政区
    var startTime = ""//开始时间
    var endTime = ""//结束时间
    /**
     * getServerByCurrentWarningTwo never writes this field or warningStatus, because its locals of
     * the same names shadow them.
     */
    var warningCode = ""//预警类型
    var warningStatus = ""//预警状态
    //获取服务器专业预警数据集合
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getServerByProfessionalWarning(getProfessionalWarningCountData: GetProfessionalWarningCountData) {
        // Request objects are created by reflection, so each class needs an accessible no-arg
        // constructor. The declared IllegalAccessException and InstantiationException cover that
        // call.
        val count = Count::class.java.newInstance()
        // A sum of 1 for each matched row makes the aggregate a row count for each group.
        count.`$sum` = 1
        val sta = Sta::class.java.newInstance()
        sta.count = count
        val group = Group::class.java.newInstance()
        group.sta = sta

        val byList: MutableList<String> = ArrayList()
        // Grouping by WarningGrade means each returned row carries one grade value and its count.
        byList.add("WarningGrade")
        group.by = byList

        val getWarningGradeCount = GetWarningGradeCount::class.java.newInstance()
        getWarningGradeCount.group = group
        // Limits the count to warning_event rows whose WarningEndTime is null.
        getWarningGradeCount.attfilter = "'WarningEndTime' = null"
        getWarningGradeCount.tableName = "warning_event"

        val queryInfoJson = GsonUtils.beanToString(getWarningGradeCount)
        // The statistic path is appended to the configured base URL. The access token stored in
        // SharedUtils goes in the header, and the body is the Gson JSON of the request object.
        val url = HttpConfigTag.GET_TEST_URL() +   InterfaceConfigTag.RISK_ZONE_STATISTIC
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfoJson, "application/json").timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        // A failure passes null, so the callback's null means no counts are
                        // available.
                        getProfessionalWarningCountData.getProfessionalWarningCount(null)
                    }

                    override fun onSuccess(result: String) {
                        LogPrintUtils.jsonTag("请求成功", result)
                        // An empty body matches no branch, so no callback is made for it.
                        if (StringUtils.isNotEmpty(result)) {
                            val resultObject = JSON.parseObject(result)
                            // Only code 0 counts as success. Any other code yields null, and so do
                            // missing or empty rows.
                            if (resultObject.getIntValue("code") == 0) {
                                val dataObject = resultObject.getJSONObject("data")
                                val rowsArray = dataObject.getJSONArray("rows")
                                if (rowsArray != null && rowsArray.size > 0) {
                                    // The rows array is re-serialised and parsed with Gson into a
                                    // list of GetWarningGradeData.
                                    val warningGradeDataList = GsonUtils.stringToList(rowsArray.toJSONString(), GetWarningGradeData::class.java)
                                    getProfessionalWarningCountData.getProfessionalWarningCount(warningGradeDataList)
                                } else {
                                    getProfessionalWarningCountData.getProfessionalWarningCount(null)
                                }
                            } else {
                                getProfessionalWarningCountData.getProfessionalWarningCount(null)
                            }
                        }
                    }
                })
    }

    //根据条件获取专业预警数据
    fun getServerByCurrentWarning(pageSize: Int, pageNo: Int, attFilter: String?, isLoading: Boolean, getCurrentWarningResult: GetProfessionalWarningResult) {
        // When isLoading is false, the dialog is never shown or dismissed for this request.
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }
        val followRequestData = ProfessionalWarningRequestObj::class.java.newInstance()
        followRequestData.tableName = "warningMessages"
        // The caller's attFilter is placed unchanged in front of the WarningType clause. A null
        // attFilter leaves only that clause.
        if (attFilter != null) {
            followRequestData.attfilter = attFilter + "and WarningType='专业监测预警'"
        } else {
            followRequestData.attfilter = " WarningType='专业监测预警'"
        }
        // This must run after attfilter is set. screenDivisions appends an adcode clause only when
        // the non-empty filter lacks the text adcode, so an adcode condition from the caller takes
        // precedence over the user's division.
        screenDivisions(followRequestData)
        val order = ProfessionalWarningRequestObj.Order::class.java.newInstance()
        order.startTime = -1
        followRequestData.order = order
        followRequestData.page = pageNo
        followRequestData.size = pageSize
        // staff_ID is the stored user's id when a user record exists, and empty otherwise.
        followRequestData.Staff_ID = if (userInfoTableDao.getCountUserInfo()) {
            userInfoTableDao.getUserInfo().userId
        } else {
            ""
        }
        val queryInfoJson = GsonUtils.beanToString(followRequestData)
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfoJson, "application/json").timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        // On failure the list callback receives null and the title count is reset
                        // to 0.
                        getCurrentWarningResult.getCurrentWarningResultData(null)
                        getCurrentWarningResult.writeTvTitleNumber(0)
                    }

                    override fun onSuccess(result: String) {
                        LogPrintUtils.jsonTag("请求成功", result)
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        if (StringUtils.isNotEmpty(result)) {
                            val resultObject = JSON.parseObject(result)
                            if (resultObject.getIntValue("code") == 0) {
                                val dataObject = resultObject.getJSONObject("data")
                                if (ObjectUtils.isNotEmpty(dataObject)) {
                                    val rowsArray = dataObject.getJSONArray("rows")
                                    // total is the server's count of all matches and does not
                                    // depend on the page size.
                                    val totalSize = dataObject.getIntValue("total")
                                    if (rowsArray != null && rowsArray.size > 0) {
                                        val curWarningDataList:List<ProfessionalWarningInfo> = GsonUtils.stringToList(rowsArray.toJSONString(), ProfessionalWarningInfo::class.java)
                                        // The list is not delivered here.
                                        // isFollowByHiddenDangerPoint delivers it once every row's
                                        // follow status has come back.
                                        isFollowByHiddenDangerPoint(curWarningDataList,getCurrentWarningResult)
                                        // When rows are present, the title count is written only
                                        // for a positive total. When there are no rows, the total
                                        // is written as received, which may be 0.
                                        if (totalSize>0){
                                            getCurrentWarningResult.writeTvTitleNumber(totalSize)
                                        }
                                    } else {
                                        getCurrentWarningResult.getCurrentWarningResultData(null)
                                        getCurrentWarningResult.writeTvTitleNumber(totalSize)
                                    }
                                }else{
                                    // A missing data object and a non-zero code both clear the
                                    // list and write 0.
                                    getCurrentWarningResult.getCurrentWarningResultData(null)
                                    getCurrentWarningResult.writeTvTitleNumber(0)
                                }

                            } else {
                                getCurrentWarningResult.getCurrentWarningResultData(null)
                                getCurrentWarningResult.writeTvTitleNumber(0)
                            }
                        }
                    }
                })
    }
    //根据行政区划筛选
    fun screenDivisions(followRequestData: ProfessionalWarningRequestObj) {
        // A non-empty filter gets an ' and adcode like' clause appended, unless it already
        // mentions adcode. An empty filter is replaced by the bare 'adcode like' clause.
        if (ObjectUtils.isNotEmpty(followRequestData)){
            if (StringUtils.isNotEmpty(followRequestData.attfilter)){
                if (followRequestData.attfilter.indexOf("adcode") <0){  //在筛选数据条件中未查询到行政区划adcode
                    // The user's division comes from UserDivisionsUtils. A null result or an empty
                    // level leaves both the filter and areaCode unchanged.
                    val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                    if (userDivisions != null && StringUtils.isNotEmpty(userDivisions.level)) {
                        var adcode = ""
                        // The level decides the StringUtils.substring argument: 2 for province, 4
                        // for city, 6 for district, or the whole code for town. The LIKE pattern
                        // with a trailing % then matches every adcode that begins with that text,
                        // and the same text is stored in areaCode.
                        when (userDivisions.level) {
                            // 省  级
                            "province" -> {
                                adcode = " and adcode like '" + StringUtils.substring(userDivisions.adcode, 2) + "%'"
                                areaCode= StringUtils.substring(userDivisions.adcode, 2).toString()
                            }
                            // 市  级
                            "city" -> {
                                adcode = " and  adcode like '" + StringUtils.substring(userDivisions.adcode, 4) + "%'"
                                areaCode= StringUtils.substring(userDivisions.adcode, 4).toString()
                            }
                            // 镇  级
                            "town" -> {
                                adcode = " and  adcode like '" + userDivisions.adcode + "%'"
                                areaCode= userDivisions.adcode.toString()
                            }
                            // 区级别
                            "district" -> {
                                adcode = " and  adcode like '" + StringUtils.substring(userDivisions.adcode, 6) + "%'"
                                areaCode= StringUtils.substring(userDivisions.adcode, 6).toString()
                            }
                        }
                        // An unrecognised level leaves adcode empty, so the filter stays as it was
                        // and areaCode keeps its earlier value.
                        followRequestData.attfilter =followRequestData.attfilter+ adcode
                    }
                }
            }else{
                val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                if (userDivisions != null && StringUtils.isNotEmpty(userDivisions.level)) {
                    var adcode = ""
                    when (userDivisions.level) {
                        // 省  级
                        "province" -> {
                            adcode = " adcode like '" + StringUtils.substring(userDivisions.adcode, 2) + "%'"
                            areaCode= StringUtils.substring(userDivisions.adcode, 2).toString()
                        }
                        // 市  级
                        "city" -> {
                            adcode = " adcode like '" + StringUtils.substring(userDivisions.adcode, 4) + "%'"
                            areaCode= StringUtils.substring(userDivisions.adcode, 4).toString()
                        }
                        // 镇  级
                        "town" -> {
                            adcode = " adcode like '" + userDivisions.adcode + "%'"
                            areaCode= userDivisions.adcode.toString()
                        }
                        // 区级别
                        "district" -> {
                            adcode = " adcode like '" + StringUtils.substring(userDivisions.adcode, 6) + "%'"
                            areaCode= StringUtils.substring(userDivisions.adcode, 6).toString()
                        }
                    }
                    // In this branch an unrecognised level sets attfilter to an empty string.
                    followRequestData.attfilter = adcode
                }
            }
        }
    }
    //查询当前预警监测点列表的关注状态
    private fun isFollowByHiddenDangerPoint( curWarningDataList:List<ProfessionalWarningInfo>,getCurrentWarningResult: GetProfessionalWarningResult){
        // Collects the rows whose follow status has come back. All the lookup callbacks of one
        // call share this list.
        val updateStatusDataList:MutableList<ProfessionalWarningInfo> = ArrayList()
        val count = curWarningDataList.size
        for (i in 0 until count) {
            val tempId = curWarningDataList[i]._id
            // Each row gets its own follow lookup. Each reply is matched back to its row by
            // attentionId, not by loop index.
            followService.isFollow(tempId,object : GetIsFollow {
                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (ObjectUtils.isNotEmpty(followInfo)) {
                        // Kotlin's first throws NoSuchElementException when no row carries that
                        // id.
                        val filterResult = curWarningDataList.first{
                                it._id == followInfo.attentionId
                        }
                        if (ObjectUtils.isNotEmpty(filterResult)) {
                            // Rows are updated in place, so the delivered list holds the same
                            // objects as curWarningDataList, in the server's order.
                            filterResult.isAttention = isOrNot
                            filterResult.staffAttentionId = followInfo.staffAttentionId
                            updateStatusDataList.add(filterResult)
                            // Delivery happens once the collected list reaches the page's row
                            // count. For a page of 10 rows, the tenth counted reply triggers
                            // getCurrentWarningResultData. Replies with an empty followInfo are
                            // not counted.
                            if (CollectionUtils.isNotEmpty(updateStatusDataList) && CollectionUtils.isLength(updateStatusDataList,curWarningDataList.size)){
                                updateStatusDataList.sortBy { curWarningDataList.indexOf(it) }
                                getCurrentWarningResult.getCurrentWarningResultData(updateStatusDataList)
                            }

                        }
                    }

                }
            })
        }
    }

    //根据条件获取专业预警数据
    fun getServerByCurrentWarningTwo(pageSize: Int, pageNo: Int,elementFilterService: NormalElementFilterService,isLoading: Boolean, getCurrentWarningResult: GetProfessionalWarningResultTwo) {
        // StartTime is a val that each branch below assigns exactly once.
        val StartTime:String
        // These locals start empty and stay empty unless the filter service supplies a matching
        // value.
        var warningStatus = ""//预警状态
        var warningCode = ""//预警类型

        //参数筛选处理
        if (ObjectUtils.isNotEmpty(elementFilterService)) {
            // With no area chosen, screenDivisions runs on a throwaway request only for its side
            // effect on areaCode. That value is then copied into the filter service.
            if (StringUtils.isEmpty(elementFilterService.areaCode)) {
                val followRequestData = ProfessionalWarningRequestObj::class.java.newInstance()
                screenDivisions(followRequestData) //未选定筛选区域
                elementFilterService.areaCode = areaCode
            }
            if (StringUtils.isNotEmpty(elementFilterService.time)) {
                // A time of '1' gives midnight today. '2', or any other non-empty value, gives
                // midnight a week ago. '3' gives the getMonthAgo value with its own time part. An
                // empty time also falls back to a week ago.
                StartTime = if (elementFilterService.time == "1") { //今日
                    AbDateUtil.getCurrentDate("yyyy-MM-dd") + " 00:00:00"
                } else if (elementFilterService.time == "2") { //一周
                    AbDateUtil.getAWeekAgo() + " 00:00:00"
                } else if (elementFilterService.time == "3") { //一月
                    AbDateUtil.getMonthAgo("yyyy-MM-dd HH:mm:ss")
                } else { //异常
                    AbDateUtil.getAWeekAgo() + " 00:00:00"
                }
            } else {
                StartTime = AbDateUtil.getAWeekAgo() + " 00:00:00"
            }
            if (StringUtils.isNotEmpty(elementFilterService.warningStatus)) {
                // Statuses '1' and '2' map to the status lists sent to the server. Any other value
                // leaves warningStatus empty.
                if (elementFilterService.warningStatus == "1") {
                    warningStatus = "6"
                } else if (elementFilterService.warningStatus=="2") {
                    warningStatus = "0,1,3,4,5"
                }
            }

            // warningCode is sent in its string form, and null leaves it empty.
            if (null != elementFilterService.warningCode) {//预警类型
                warningCode = elementFilterService.warningCode.toString()
            }
        }else{
            // This derivation matches the branch above, except that the area is always taken from
            // the user's division.
            val followRequestData = ProfessionalWarningRequestObj::class.java.newInstance()
            screenDivisions(followRequestData) //未选定筛选区域
            elementFilterService.areaCode = areaCode
            if (StringUtils.isNotEmpty(elementFilterService.time)) {
                StartTime = if (elementFilterService.time == "1") { //今日
                    AbDateUtil.getCurrentDate("yyyy-MM-dd") + " 00:00:00"
                } else if (elementFilterService.time == "2") { //一周
                    AbDateUtil.getAWeekAgo() + " 00:00:00"
                } else if (elementFilterService.time == "3") { //一月
                    AbDateUtil.getMonthAgo("yyyy-MM-dd HH:mm:ss")
                } else { //异常
                    AbDateUtil.getAWeekAgo() + " 00:00:00"
                }
            } else {
                StartTime = AbDateUtil.getAWeekAgo() + " 00:00:00"
            }
            if (StringUtils.isNotEmpty(elementFilterService.warningStatus)) {
                if (elementFilterService.warningStatus == "1") {
                    warningStatus = "6"
                } else if (elementFilterService.warningStatus=="2") {
                    warningStatus = "0,1,3,4,5"
                }
            }

            if (null != elementFilterService.warningCode) {//预警类型
                warningCode = elementFilterService.warningCode.toString()
            }
        }
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }
        val followRequestData = ProfessionalWarningRequestObj::class.java.newInstance()
        val order = ProfessionalWarningRequestObj.Order::class.java.newInstance()
        order.startTime = -1
        followRequestData.order = order
        followRequestData.page = pageNo
        followRequestData.size = pageSize
        followRequestData.Staff_ID = if (userInfoTableDao.getCountUserInfo()) {
            userInfoTableDao.getUserInfo().userId
        } else {
            ""
        }
        GsonUtils.beanToString(followRequestData)

        // This is the body actually sent: paging fields at the top level and the filters under
        // queryParams, with isRain fixed at 0.
        val  tempjsonObject = JSONObject()
        tempjsonObject.put("currentPage",pageNo)
        tempjsonObject.put("pageSize",pageSize)
        val  jsonObject = JSONObject()
        jsonObject.put("areaCode",elementFilterService.areaCode)
        jsonObject.put("startTime",StartTime)
        jsonObject.put("isRain",0)
        jsonObject.put("warningCode",warningCode)
        jsonObject.put("warningStatus",warningStatus)
        tempjsonObject.put("queryParams",jsonObject)
        println(tempjsonObject)

        // Login credentials are read from a raw JSON resource. Before posting, its password field
        // is replaced by EncryptStrUtil.encrypt, applied to the password's UTF-8 bytes with the
        // resource's key bytes.
        val obj= JSONObject.parseObject(ResourceUtils.readStringFromRaw(R.raw.ligong_user_config))
        val str = obj.getString("key")
        val key =str.toByteArray(charset("UTF-8"))
        val kk = obj.getString("password")
        val data = kk.toByteArray(charset("UTF-8"))
        val encryptData = EncryptStrUtil.encrypt(key, data)
        obj.put("password",encryptData)
        // The warning service's address is a setting: system property warningservice.url, with the fixed address as its default.
        val warningService = System.getProperty("warningservice.url", "https://warning-service.example:18090")
        // The warning query carries the token this login returns, so it is only sent after the
        // login succeeds.
        EasyHttp.post("$warningService/auth/login")
            .upString(obj.toJSONString(), "application/json").timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    // A login failure shows a toast and dismisses the dialog, but calls neither
                    // result callback.
                    ToastTintUtils.error("接口读写token失败")
                    rxDialogLoading.dismiss()
                }

                override fun onSuccess(result: String) {
                    val obj= JSONObject.parseObject(result)
                    val dataObject = obj.getJSONObject("data")
                    // The token is read from data.token. When it is null, no warning query is
                    // sent and both result callbacks get an empty result.
                    val  token = dataObject?.getString("token")
                    if (token != null) {
                        // The token goes in a 'token' header, unlike the access_token header the
                        // other queries use.
                        EasyHttp.post("$warningService/warningEvent/warningEvents")
                            .headers("token", token)
                            .upString(tempjsonObject.toJSONString(), "application/json").timeStamp(true)
                            .execute(object : SimpleCallBack<String>() {
                                override fun onError(e: ApiException) {
                                    LogUtil.e("请求失败：$e")
                                      if (isLoading) {
                                        rxDialogLoading.dismiss()
                                    }
                                    getCurrentWarningResult.getCurrentWarningResultDataTwo(null)
                                    getCurrentWarningResult.writeTvTitleNumberTwo(0)
                                }

                                override fun onSuccess(result: String) {
                                    LogPrintUtils.jsonTag("请求成功", result)
                                    if (isLoading) {
                                        rxDialogLoading.dismiss()
                                    }
                                    if (StringUtils.isNotEmpty(result)) {
                                        val resultObject = JSON.parseObject(result)
                                        if (resultObject.getIntValue("code") == 0) {
                                            val dataObject = resultObject.getJSONObject("data")
                                            if (ObjectUtils.isNotEmpty(dataObject)) {
                                                // This endpoint returns its rows under records
                                                // instead of rows. The rest of the handling matches
                                                // getServerByCurrentWarning.
                                                val rowsArray = dataObject.getJSONArray("records")
                                                val totalSize = dataObject.getIntValue("total")
                                                if (rowsArray != null && rowsArray.size > 0) {
                                                    val curWarningDataList:List<ProfessionalWarningInfoTwo> = GsonUtils.stringToList(rowsArray.toJSONString(), ProfessionalWarningInfoTwo::class.java)
                                                    isFollowByHiddenDangerPointTwo(curWarningDataList,getCurrentWarningResult)
                                                    if (totalSize>0){
                                                        getCurrentWarningResult.writeTvTitleNumberTwo(totalSize)
                                                    }
                                                } else {
                                                    getCurrentWarningResult.getCurrentWarningResultDataTwo(null)
                                                    getCurrentWarningResult.writeTvTitleNumberTwo(totalSize)
                                                }
                                            }else{
                                                getCurrentWarningResult.getCurrentWarningResultDataTwo(null)
                                                getCurrentWarningResult.writeTvTitleNumberTwo(0)
                                            }

                                        } else {
                                            getCurrentWarningResult.getCurrentWarningResultDataTwo(null)
                                            getCurrentWarningResult.writeTvTitleNumberTwo(0)
                                        }
                                    }
                                }
                            })
                    } else {
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        getCurrentWarningResult.getCurrentWarningResultDataTwo(null)
                        getCurrentWarningResult.writeTvTitleNumberTwo(0)
                    }

                }
            })

    }
    //查询当前预警监测点列表的关注状态
    private fun isFollowByHiddenDangerPointTwo( curWarningDataList:List<ProfessionalWarningInfoTwo>,getCurrentWarningResult: GetProfessionalWarningResultTwo){
        val updateStatusDataList: MutableList<ProfessionalWarningInfoTwo> = ArrayList()
        val count = curWarningDataList.size
        for (i in 0 until count) {
            // Rows are keyed here by warningEventId and matched against followInfo.attentionId.
            val tempId = curWarningDataList[i].warningEventId
            followService.isFollow(tempId,object : GetIsFollow {
                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (ObjectUtils.isNotEmpty(followInfo)) {
                        val filterResult = curWarningDataList.first{
                            it.warningEventId == followInfo.attentionId
                        }
                        if (ObjectUtils.isNotEmpty(filterResult)) {
                            filterResult.isAttention = isOrNot
                            filterResult.staffAttentionId = followInfo.staffAttentionId
                            updateStatusDataList.add(filterResult)
                            // The same rule as in isFollowByHiddenDangerPoint applies: the list is
                            // delivered once a counted reply has been collected for every row.
                            if (CollectionUtils.isNotEmpty(updateStatusDataList) && CollectionUtils.isLength(updateStatusDataList,curWarningDataList.size)){
                                updateStatusDataList.sortBy { curWarningDataList.indexOf(it) }
                                getCurrentWarningResult.getCurrentWarningResultDataTwo(updateStatusDataList)
                            }

                        }
                    }

                }
            })
        }
    }
}
