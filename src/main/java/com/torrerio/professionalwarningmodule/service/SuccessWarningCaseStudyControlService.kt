/*
 * Fetches cases of successful early warnings from a query service and turns each case into two
 * labeled detail lists, one for warning information and one for hidden-danger-point information,
 * for display. There are two paths. getQueryInfo builds a paged request from a schema's table and
 * field names, stores the schema in data and posts it; getServerResultData then hands each
 * returned row to getDetailsList, which labels the values from that schema on an IO thread and
 * reports the list once every row has come back. getSuccessEventData instead queries the
 * warning_event table, builds the warning rows itself and collects the HiddenPointId of each row,
 * and queryDetailedInfo then fetches the matching geohazard rows to fill in the point details.
 * Results reach the caller through GetSuccessfulHedgingCase.getSuccessfulHedgingCaseResult, and
 * the shared loading dialog is shown and dismissed around each request when isLoading is set.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.parser.Feature
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.professionalwarningmodule.api.GetSuccessfulHedgingCase
import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * @description: 成功预警案例控制类
 */
class SuccessWarningCaseStudyControlService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val followService: FollowService = FollowService(mContext)
) : AppService(mContext) {
    /**
     * Schema of the point last passed to getQueryInfo. getDetailsList reads it with a non-null
     * assertion on an IO thread, so getQueryInfo must store it before any row on that path is
     * processed. Tasks that have not yet read it see any schema a later call stores.
     */
    private var data: SchemaInfoData? = null

    /**
     * @param queryInfo 查询字段
     * @param isLoading 是否展示loading
     * @description 根据当前预警点获取所有预警数据
     */
    private fun getServerByCurrentWarning(
        queryInfo: String,
        isLoading: Boolean,
        getSuccessfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // The dialog is shown only when isLoading is set, and each callback below dismisses it
        // under the same condition, so the two must stay paired.
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }
        // The endpoint is the configured base address plus the earth-disaster query path, and
        // queryInfo, the JSON built by getQueryInfo, is sent as the raw body.
        val url: String =
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The access token is read from shared preferences on every call and sent as a header.
        val postRequest = EasyHttp.post(url)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(queryInfo, "application/json").timeStamp(true)
        postRequest.execute(object : SimpleCallBack<String>() {
            // A failed request still ends the caller's flow: the dialog is closed and the callback
            // gets null instead of a list.
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                if (isLoading) {
                    rxDialogLoading.dismiss()
                }
                getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(null)
            }

            override fun onSuccess(result: String?) {
                LogPrintUtils.jsonTag("请求成功", result)
                if (isLoading) {
                    rxDialogLoading.dismiss()
                }
                // Stays null unless the body is non-empty, parses, and carries code 0 with an
                // object under data. If any of these is missing, the callback gets null.
                var dataJsonObject: JSONObject? = null
                if (StringUtils.isNotEmpty(result)) {
                    // Parsing into a LinkedHashMap with Feature.OrderedField keeps the server's
                    // field order. The as? cast below needs the nested data value to come back as
                    // a JSONObject.
                    val resultObject: LinkedHashMap<String, Any>? =
                        JSON.parseObject(
                            result,
                            object :
                                TypeReference<LinkedHashMap<String, Any> >() {}, Feature.OrderedField
                        )
                    if (resultObject != null) {
                        // Compares the boxed value with 0, so this holds only when code was parsed
                        // as the integer 0. A string "0" or a missing code leaves dataJsonObject
                        // null.
                        if (resultObject["code"] == 0) {
                            dataJsonObject = resultObject["data"] as? JSONObject
                        }
                    }
                }
                // An empty data object counts as no data, so only a populated object goes on to
                // row processing.
                if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                    getServerResultData(dataJsonObject!!, getSuccessfulHedgingCase)
                } else {
                    getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(null)
                }
            }
        })
    }

    /**
     * 获取查询到呢的通用的数据结果
     * @param dataJsonObject 返回的通用结果
     */
    private fun getServerResultData(
        dataJsonObject: JSONObject,
        getSuccessfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // Rows arrive under rows. A missing or empty array ends the flow with null, not with an
        // empty list.
        val rowsArray: JSONArray? = dataJsonObject.getJSONArray("rows")
        if (rowsArray != null && rowsArray.size > 0) {
            // Shared by all row tasks and appended to only in doInUIThread. Its size is what
            // signals completion.
            val successfulHedgingCaseDataList: MutableList<SuccessfulHedgingCaseData> =
                ArrayList<SuccessfulHedgingCaseData>()
            // Observable.range with no scheduler emits 0 to size-1 synchronously. Each row is
            // therefore converted here in order, then given its own background task, and each task
            // receives the total row count as its completion target.
            Observable.range(0, rowsArray.size)
                .subscribe { integer: Int? ->
                    val itemJsonObject = rowsArray.getJSONObject(integer!!)
                    // Each row is re-serialized and read into SuccessfulHedgingCaseData through
                    // Gson. JSON keys with no matching bean property are ignored at this step.
                    val successfulHedgingCaseData: SuccessfulHedgingCaseData =
                        GsonUtils.stringToBean(
                            itemJsonObject.toJSONString(),
                            SuccessfulHedgingCaseData::class.java
                        )
                    getDetailsList(
                        successfulHedgingCaseData,
                        successfulHedgingCaseDataList,
                        rowsArray.size,
                        getSuccessfulHedgingCase
                    )
                }
        } else {
            getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(null)
        }
    }

    /**
     * 拼装查询条件
     * @param pageSize 每页展示条数
     * @param pageNo 页码
     * @param  isLoading 是否展示showLoading
     * @param data 当前查询点的信息
     * @param attFilter 查询条件
     */
    fun getQueryInfo(
        pageSize: Int,
        pageNo: Int,
        isLoading: Boolean,
        data: SchemaInfoData?,
        attFilter: String?,
        geoFilter: GeoFilter?,
        getSuccessfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // A null or empty schema stops here with an error toast, and for this request the callback
        // is never called.
        if (ObjectUtils.isNotEmpty(data)) {
            // Stored for getDetailsList, which labels every returned row using this schema's
            // fieldsMap.
            this.data = data
            // Created by reflection, which needs PointBaseRequest to have a no-argument
            // constructor.
            val pointBaseRequest: PointBaseRequest =
                PointBaseRequest::class.java.newInstance()
            // Kotlin's toString on a nullable value turns a null table name into the text null,
            // not an empty value.
            pointBaseRequest.tableName = data?.tableName.toString() //设置表名
            // Empty filters are set to null rather than passed on as empty strings. The same
            // applies to an empty spatial filter below.
            pointBaseRequest.attfilter =
                if (StringUtils.isNotEmpty(attFilter)) attFilter else null //加入属性查询条件
            pointBaseRequest.geofilter =
                if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter else null //加入空间查询条件
            val fieldsMap: Map<String, Any?>? = data?.fieldsMap // the schema's captions may be null (Any?)
            // The requested columns are the keys of fieldsMap in iteration order. With an empty
            // map, no field list is set.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldList: MutableList<String> = ArrayList<String>()
                for (key in fieldsMap!!.keys) {
                    fieldList.add(key)
                }
                pointBaseRequest.field = fieldList
            }
            pointBaseRequest.page = pageNo //页码
            pointBaseRequest.size = pageSize //每页展示条数
            // Example: pageNo 2 and pageSize 10 ask the server for the second page of ten rows
            // from the schema's table.
            val queryInfo = GsonUtils.beanToString(pointBaseRequest)
            LogPrintUtils.jsonTag("请求参数", queryInfo)
            getServerByCurrentWarning(queryInfo, isLoading, getSuccessfulHedgingCase)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * Labels one row against the stored schema on an IO thread, then on the UI thread adds it to
     * the shared list and reports that list once its size equals count. Example: with count 3, the
     * callback fires only on the third addition, after all three rows' tasks have delivered their
     * results.
     */
    private fun getDetailsList(
        successfulHedgingCaseData: SuccessfulHedgingCaseData,
        successfulHedgingCaseDataList: MutableList<SuccessfulHedgingCaseData>,
        count: Int,
        getSuccessfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // The task's input is the row bean, and the bean returned from doInIOThread is what
        // doInUIThread receives.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<SuccessfulHedgingCaseData, SuccessfulHedgingCaseData>(
           successfulHedgingCaseData
        ) {
            override fun doInIOThread(successfulHedgingCaseData: SuccessfulHedgingCaseData): SuccessfulHedgingCaseData {
                // The row is flattened into a string map by serializing it with Gson and reparsing
                // it with fastjson. Lookups below therefore use the bean's serialized field names
                // as keys, and each value is held in its string form.
                val curWarningDataMap = HashMap<String, String?>()
                val parseObject =
                    JSON.parseObject(GsonUtils.beanToString(successfulHedgingCaseData))
                for (entry in parseObject.entries) {
                    curWarningDataMap[entry.key] = entry.value.toString()
                }
                // fieldsMap maps column name to display label. The geometry column is removed from
                // a copy of the map returned by data.fieldsMap before labeling, so it never becomes
                // a detail item.
                val fieldsMap: MutableMap<String, Any?> =
                    LinkedHashMap(data!!.fieldsMap!!) // fieldsMap is nullable and its captions Any?
                val pointDetailsDataList: MutableList<HiddenDangerPointDetailsData> =
                    ArrayList<HiddenDangerPointDetailsData>()
                if (fieldsMap.containsKey("geometry")) {
                    fieldsMap.remove("geometry")
                }
                // index counts every remaining schema field in iteration order, including fields
                // without a value, and later sets the display order within each filtered list.
                var index = 0
                for ((key, value) in fieldsMap) {
                    // Reflection again needs a no-argument constructor. The label comes from the
                    // schema value and the position from index.
                    val hiddenDangerPointDetailsData: HiddenDangerPointDetailsData =
                        HiddenDangerPointDetailsData::class.java
                            .newInstance()
                    hiddenDangerPointDetailsData.cnName = value.toString()
                    hiddenDangerPointDetailsData.index = index
                    ++index
                    // A field with no value in the row keeps the item's default value but is still
                    // added to the list.
                    if (StringUtils.isNotEmpty(curWarningDataMap[key])) {
                        Observable.just(
                            curWarningDataMap[key]!!
                        )
                            .map<String> { t ->
                                if (t.contains("[")) {
                                    val jsonArray =
                                        try { JSON.parseArray(t) } catch (e: Exception) { null }
                                    if (jsonArray != null && jsonArray.size > 0) {
                                        val stringBuilder = StringBuilder()
                                        // range runs synchronously, so the builder is complete
                                        // before the return below. A comma follows every element
                                        // except the last.
                                        Observable.range(
                                            0,
                                            jsonArray.size
                                        )
                                            .subscribe { integer: Int? ->
                                                if (integer != jsonArray.size - 1) {
                                                    stringBuilder.append(
                                                        jsonArray.getString(
                                                            integer!!
                                                        )
                                                    )
                                                    stringBuilder.append(",")
                                                } else {
                                                    stringBuilder.append(
                                                        jsonArray.getString(
                                                            integer!!
                                                        )
                                                    )
                                                }
                                            }
                                        return@map stringBuilder.toString()
                                    }
                                } else {
                                    // Non-array values get display text. A trailing .0 is
                                    // removed, so 3.0 shows as 3. true and false become the
                                    // processed and unprocessed labels, and codes C1 to C4 become
                                    // the blue, yellow, orange and red warning labels. Anything
                                    // else is shown unchanged.
                                    if (t.endsWith(".0")) {
                                        return@map t.removeSuffix(".0")
                                    } else if (t == "true") {
                                        return@map "已处理"
                                    } else if (t == "false") {
                                        return@map "未处理"
                                    } else if (t == "C1") {
                                        return@map "蓝色预警"
                                    } else if (t == "C2") {
                                        return@map "黄色预警"
                                    } else if (t == "C3") {
                                        return@map "橙色预警"
                                    } else if (t == "C4") {
                                        return@map "红色预警"
                                    }
                                }
                                t
                            }
                            .subscribe { s ->
                                hiddenDangerPointDetailsData.value = s
                            }
                    }
                    // Every schema field except geometry yields one item, whether or not it has a
                    // value.
                    pointDetailsDataList.add(hiddenDangerPointDetailsData)
                }
                //进行筛选预警信息和隐患点信息
                val warningInformationList: MutableList<HiddenDangerPointDetailsData> =
                    ArrayList()
                // Items are split by exact display label. This set forms the warning-information
                // list; a label in neither set is left out of the result.
                Observable.fromIterable(pointDetailsDataList)
                    .filter { item ->
                        (item.cnName == "日期" || item.cnName == "时间" || item.cnName == "预警等级" || item.cnName == "监测设备" || item.cnName == "预警类型" || item.cnName == "处理状态" || item.cnName == "处理类型")
                    }
                    .subscribe { data ->
                        warningInformationList.add(
                            data
                        )
                    }
                val hiddenDangerPointInformationList: MutableList<HiddenDangerPointDetailsData> =
                    ArrayList<HiddenDangerPointDetailsData>()
                // The second label set forms the hidden-danger-point list. Both filters read the
                // same pointDetailsDataList without changing it.
                Observable.fromIterable(pointDetailsDataList)
                    .filter { item ->
                        (item.cnName == "隐患点名称" || item.cnName == "隐患点编号" || item.cnName == "隐患点地名" || item.cnName == "威胁人数" || item.cnName == "威胁财产" || item.cnName == "隐患类型" || item.cnName == "行政区编码" || item.cnName == "市州" || item.cnName == "区县" || item.cnName == "经度" || item.cnName == "纬度")
                    }
                    .subscribe { data ->
                        hiddenDangerPointInformationList.add(
                            data
                        )
                    }
                // Sorting by index keeps each list in schema field order.
                warningInformationList.sortBy { it.index}
                successfulHedgingCaseData.warningInformationList = warningInformationList
                hiddenDangerPointInformationList.sortBy { it.index}
                successfulHedgingCaseData.hiddenDangerPointInformationList =
                    hiddenDangerPointInformationList
                return successfulHedgingCaseData
            }

            // Runs on the UI thread, so additions to the shared list happen there and not in the
            // IO step.
            override fun doInUIThread(successfulHedgingCaseData: SuccessfulHedgingCaseData) {
                successfulHedgingCaseDataList.add(successfulHedgingCaseData)
                // isLength compares the list size with count, the number of rows in the response,
                // so the report happens exactly once, on the last arrival.
                if (CollectionUtils.isLength(
                        successfulHedgingCaseDataList,
                        count
                    )
                ) {
                    getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(
                        successfulHedgingCaseDataList
                    )
                }
            }
        })
    }

    /**
     * 获取当前成功预警案例数据
     * @param pageSize 每页展示条数
     * @param pageNo 页码
     * @param attFilter 查询条件
     * @param isLoading 是否展示loading
     * @description 获取当前全部有成功预警案例的数据
     */
    fun getSuccessEventData(
        pageSize: Int,
        pageNo: Int,
        isLoading: Boolean,
        attFilter: String?,
        getSuccessfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // Unlike getQueryInfo, this path needs no schema. It always queries the warning_event
        // table with the given filter and page and requests no field list.
        val pointBaseRequest: PointBaseRequest =
            PointBaseRequest::class.java.newInstance()
        pointBaseRequest.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter else null
        pointBaseRequest.tableName = "warning_event"
        pointBaseRequest.page = pageNo
        pointBaseRequest.size = pageSize
        val queryInfo = GsonUtils.beanToString(pointBaseRequest)
        LogPrintUtils.jsonTag("请求参数", queryInfo)
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }
        // Uses the same base address as the other requests but the message-warning query path.
        val request = EasyHttp.post(
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        )
            .upString(queryInfo, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
        request!!.execute(object :
            SimpleCallBack<String?>() {
            // On failure this path logs, dismisses the dialog and reports null.
            override fun onError(e: ApiException?) {
                LogUtil.e("请求失败:$e")
                if (isLoading) rxDialogLoading.dismiss()
                getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(null)
            }

            override fun onSuccess(result: String?) {
                if (isLoading) rxDialogLoading.dismiss()
                LogUtil.e("请求成功：$result")
                // The body is parsed as a plain JSONObject. getIntValue returns 0 for a missing
                // key, so code defaults to 0.
                val resultObject = JSON.parseObject(result)
                val code = resultObject.getIntValue("code")
                // The list and the id string are built together: each row adds one case, and its
                // HiddenPointId feeds the filter that queryDetailedInfo uses.
                val successfulHedgingCaseDataList: MutableList<SuccessfulHedgingCaseData> =
                    ArrayList<SuccessfulHedgingCaseData>()
                var hiddenPointId = ""
                // A non-zero code reports the empty list rather than null.
                if (code == 0) {
                    val dataObject = resultObject.getJSONObject("data")
                    if (ObjectUtils.isNotEmpty(dataObject)) {
                        val rowsArray = dataObject.getJSONArray("rows")
                        if (rowsArray != null && rowsArray.size > 0) {
                            for (i in 0 until rowsArray.size) {
                                val value = rowsArray.getJSONObject(i)
                                val caseData: SuccessfulHedgingCaseData =
                                    GsonUtils.stringToBean(
                                        value.toString(),
                                        SuccessfulHedgingCaseData::class.java
                                    )
                                // WarningStartTime is formatted as yyyy-MM-dd HH:mm:ss and split
                                // at character 10. The first ten characters, the date part, become
                                // warningDate, and the rest, which starts with the separating
                                // space, becomes warningTime. A shorter string is stored whole in
                                // both fields.
                                val warningStartTime = value.getDate("WarningStartTime")
                                if (warningStartTime != null) {
                                    val startTime = AbDateUtil.getStringByFormat(
                                        warningStartTime,
                                        "yyyy-MM-dd HH:mm:ss"
                                    )
                                    if (startTime != null) {
                                        if (startTime.length >= 10) {
                                            caseData.WarningDate =
                                                startTime.substring(0, 10)
                                            caseData.WarningTime = startTime.substring(
                                                10,
                                                startTime.length
                                            )
                                        } else {
                                            caseData.WarningDate = startTime
                                            caseData.WarningTime = startTime
                                        }
                                    }
                                }
                                // Grade, device and status are copied from the row. isProcessing
                                // is true for any EventStatus other than 0.
                                caseData.WarningGrade = value.getString("WarningGrade")
                                caseData.DeviceID = value.getString("DeviceID")
                                caseData.Processing =
                                    value.getIntValue("EventStatus") != 0
                                // Only EventType 3 gets the professional-monitoring label; any
                                // other type leaves warningType empty.
                                caseData.WarningType =
                                    if (value.getIntValue("EventType") == 3) "专业监测预警" else ""
                                // EventStatus maps to a handling label: 1 or 4 to automatically
                                // ended, 5 to review rejected, 3 to under verification, and
                                // anything else, including 0 and 2, to not handled.
                                caseData.ProcessingType =
                                    if (value.getIntValue("EventStatus") == 1 || value.getIntValue("EventStatus") == 4 || value.getIntValue(
                                            "EventStatus"
                                        ) == 4
                                    ) "自动结束" else if (value.getIntValue(
                                            "EventStatus"
                                        ) == 5
                                    ) "审核驳回" else if (value.getIntValue("EventStatus") == 3) "核查中" else "未处置"
                                // The warning list is built directly with fixed indexes 0, 1, 5,
                                // 6, 7, 19 and 20. Together with the indexes 4 and 8 to 18 used in
                                // queryDetailedInfo, they place both lists on one shared ordering.
                                val warningInformationList: MutableList<HiddenDangerPointDetailsData> =
                                    ArrayList<HiddenDangerPointDetailsData>()
                                val dateData = HiddenDangerPointDetailsData("日期", null, caseData.WarningDate, 0)
                                warningInformationList.add(dateData)
                                val TimeData = HiddenDangerPointDetailsData("时间", null, caseData.WarningTime, 1)
                                warningInformationList.add(TimeData)
                                // Grade codes C1 to C4 map to blue, yellow, orange and red. Any
                                // other grade, including null, shows as an empty string.
                                val WarningGradeData = HiddenDangerPointDetailsData(
                                    "预警等级",
                                    null,
                                    if (caseData.WarningGrade == "C1") "蓝色预警" else if (caseData.WarningGrade == "C2") "黄色预警" else if (caseData.WarningGrade == "C3") "橙色预警" else if (caseData.WarningGrade == "C4") "红色预警" else "",
                                    5
                                )
                                warningInformationList.add(WarningGradeData)
                                val DeviceIDData = HiddenDangerPointDetailsData("监测设备", null, caseData.DeviceID, 6)
                                warningInformationList.add(DeviceIDData)
                                // These two items carry fixed text rather than the isProcessing or
                                // processingType values computed above.
                                val ProcessingData = HiddenDangerPointDetailsData("处理状态", null, "已处理", 7)
                                warningInformationList.add(ProcessingData)
                                val WarningTypeData = HiddenDangerPointDetailsData("预警类型", null, caseData.WarningType, 19)
                                warningInformationList.add(WarningTypeData)
                                val ProcessingTypeData = HiddenDangerPointDetailsData("处理类型", null, "自动关闭", 20)
                                warningInformationList.add(ProcessingTypeData)
                                caseData.warningInformationList = warningInformationList
                                // Each HiddenPointId is wrapped in single quotes for the in-list
                                // filter that queryDetailedInfo builds. Row 0 sets the string to
                                // its quoted id, and each later row appends a comma and its quoted
                                // id. The raw id is kept in YHDBH, which queryDetailedInfo matches
                                // against TYBH.
                                if (value != null) {
                                    if (value.containsKey("HiddenPointId")) {
                                        //将预警点id拼上，后续根据id获取相关的预警点详情
                                        if (i == 0) {
                                            hiddenPointId =
                                                """'${value.getString("HiddenPointId")}'"""
                                        } else {
                                            hiddenPointId =
                                                hiddenPointId + ",'" + value.getString("HiddenPointId") + "'"
                                        }
                                        caseData.YHDBH =
                                            value.getString("HiddenPointId")
                                    }
                                }
                                successfulHedgingCaseDataList.add(caseData)
                                // The same accumulation runs again after the case is added to the
                                // list. For row 0 it resets the string to that row's quoted id.
                                if (value != null) {
                                    if (value.containsKey("HiddenPointId")) {
                                        //将预警点id拼上，后续根据id获取相关的预警点详情
                                        if (i == 0) {
                                            hiddenPointId =
                                                """'${value.getString("HiddenPointId")}'"""
                                        } else {
                                            hiddenPointId =
                                                hiddenPointId + ",'" + value.getString("HiddenPointId") + "'"
                                        }
                                    }
                                }
                            }
                            //获取详细信息
                            queryDetailedInfo(
                                successfulHedgingCaseDataList,
                                hiddenPointId,
                                isLoading,
                                getSuccessfulHedgingCase
                            )
                        } else {
                            // An empty rows array reports the empty list and skips the detail
                            // query.
                            getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(
                                successfulHedgingCaseDataList
                            )
                        }
                    } else {
                        getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(
                            successfulHedgingCaseDataList
                        )
                    }
                } else {
                    getSuccessfulHedgingCase.getSuccessfulHedgingCaseResult(
                        successfulHedgingCaseDataList
                    )
                }
            }
        })
    }

    /**
     * @param successfulHedgingCaseDataList 全部的成功避险案例数据
     * @param hiddenPointIds 隐患点id
     * @param isLoading 是否展示loading
     * @description 获取成功避险案例数据中的隐患点相关信息
     */
    private fun queryDetailedInfo(
        successfulHedgingCaseDataList: List<SuccessfulHedgingCaseData>,
        hiddenPointIds: String,
        isLoading: Boolean,
        successfulHedgingCase: GetSuccessfulHedgingCase
    ) {
        // Fetches the geohazard rows whose TYBH is in the quoted id list, e.g. TYBH in ('A','B').
        // It asks for page 1 with a size equal to the number of cases, so the one page has room
        // for one row per case.
        val pointBaseRequest: PointBaseRequest =
            PointBaseRequest::class.java.newInstance()
        pointBaseRequest.attfilter = "TYBH in ($hiddenPointIds)"
        pointBaseRequest.tableName = "geohazard"
        pointBaseRequest.page = 1
        pointBaseRequest.size = successfulHedgingCaseDataList.size
        val queryInfo = GsonUtils.beanToString(pointBaseRequest)
        LogPrintUtils.jsonTag("请求参数", queryInfo)
        // The dialog is shown again here because getSuccessEventData dismissed it before calling
        // this method, so a caller that asked for loading sees it during both requests.
        if (isLoading) {
            rxDialogLoading.setLoadingText("数据获取中...")
            rxDialogLoading.show()
        }
        // Posts to the same query path as getSuccessEventData; only the table name and the filter
        // differ.
        val request = EasyHttp.post(
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY
        )
            .upString(queryInfo, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
        request!!.execute(object :
            SimpleCallBack<String?>() {
            override fun onError(e: ApiException?) {
                LogUtil.e("请求失败:$e")
                if (isLoading) rxDialogLoading.dismiss()
                successfulHedgingCase.getSuccessfulHedgingCaseResult(
                    successfulHedgingCaseDataList
                )
            }

            override fun onSuccess(result: String?) {
                if (isLoading) rxDialogLoading.dismiss()
                LogUtil.e("请求成功：$result")
                val resultObject = JSON.parseObject(result)
                val code = resultObject.getIntValue("code")
                // Results are merged into the existing case objects, so the list that was passed
                // in is the one reported, now enriched.
                if (code == 0) {
                    val dataObject = resultObject.getJSONObject("data")
                    if (ObjectUtils.isNotEmpty(dataObject)) {
                        val rowsArray = dataObject.getJSONArray("rows")
                        if (rowsArray != null && rowsArray.size > 0) {
                            //处理隐患点数据
                            for (i in 0 until rowsArray.size) {
                                val value = rowsArray.getJSONObject(i)
                                // Every case is checked against every row. A case matches when its
                                // YHDBH equals the row's TYBH, so cases sharing one point all
                                // receive that point's details, and cases with no matching row are
                                // left unchanged.
                                for (it in successfulHedgingCaseDataList) {
                                    //判断预警点编号相等，则匹配到对应的数据
                                    if (it.YHDBH == value.getString("TYBH")) {
                                        it.ThreatenNumber = value.getString("ThreatenNumber")
                                        it.PotentialEconomicLoss = value.getString("PotentialEconomicLoss")
                                        it.name = value.getString("name")
                                        it.placeName = value.getString("placeName")
                                        it.adcode = value.getString("adcode")
                                        it.city = value.getString("city")
                                        it.district = value.getString("district")
                                        // getDoubleValue returns 0 for a missing coordinate, so
                                        // such a point shows 0.0.
                                        it.lat = value.getDoubleValue("lat")
                                        it.lon = value.getDoubleValue("lon")
                                        it.disasterType = value.getString("disasterType")
                                        // Point details use indexes 4, 8 to 11 and 13 to 18, which
                                        // interleave with the warning list's indexes from
                                        // getSuccessEventData. Latitude is placed before
                                        // longitude.
                                        val hiddenDangerPointInformationList: MutableList<HiddenDangerPointDetailsData> =
                                            ArrayList()
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "隐患点编号",
                                                null,
                                                it.YHDBH,
                                                4
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "威胁人数",
                                                null,
                                                it.ThreatenNumber.toString(),
                                                8
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "威胁财产",
                                                null,
                                                it.PotentialEconomicLoss.toString(),
                                                9
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "隐患点名称",
                                                null,
                                                it.name,
                                                10
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "隐患点地名",
                                                null,
                                                it.placeName,
                                                11
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "行政区编码",
                                                null,
                                                it.adcode,
                                                13
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "市州",
                                                null,
                                                it.city,
                                                14
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "区县",
                                                null,
                                                it.district,
                                                15
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "纬度",
                                                null,
                                                it.lat.toString(),
                                                16
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "经度",
                                                null,
                                                it.lon.toString(),
                                                17
                                            )
                                        )
                                        hiddenDangerPointInformationList.add(
                                            HiddenDangerPointDetailsData(
                                                "隐患类型",
                                                null,
                                                it.disasterType,
                                                18
                                            )
                                        )
                                        // A new list replaces any previous one, so a later
                                        // matching row for the same id overwrites the earlier
                                        // details.
                                        it.hiddenDangerPointInformationList =
                                            hiddenDangerPointInformationList
                                    }
                                }
                            }
                        }
                    }
                }
                // Reported once, after all rows have been merged. A non-zero code
                // reports the list without point details.
                successfulHedgingCase.getSuccessfulHedgingCaseResult(
                    successfulHedgingCaseDataList
                )
            }
        })
    }
}
