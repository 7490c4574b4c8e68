/*
 * Sends a paged nearby query for one table to the server, turns the returned rows into typed
 * entities, and posts them to listeners as a NearbyResultDataEvent. getNearbyQueryByServer builds
 * and serializes the request. getQueryByServerData posts it and passes the body to
 * getServerDataByResult, which clears the seven lists, converts each row with getObjectEntity and
 * then calls either setAttentionStatus or eventPost. The field tableName is written when a request
 * is built and set back to that request's table when its response arrives, so each answer's rows
 * are converted for the table they were requested for. Results reach callers only
 * through the event bus, never through a return value.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.inquiremodule.entity.event.NearbyResultDataEvent
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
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
 * 类功能描述：附近查询相关服务类
 */
class NearbyControlService(private val mContext: Context,
                           private val followService: FollowService,
                           val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
    /**
     * 查询到的表名
     */
    private var tableName: String? = null
    /**
     * 隐患点list
     */
    val hiddenDangerPointDataList: MutableList<HiddenDangerPointData> = ArrayList()

    /**
     * 灾害点list
     */
    val disasterDataList: MutableList<DisasterData> = ArrayList()

    /**
     * 危险点list
     */
    val dangerDataList: MutableList<DangerData> = ArrayList()

    /**
     * 风险区list
     */
    val riskZoneNewDataList: MutableList<RiskZoneNewData> = ArrayList()

    /**
     * 监测点list
     */
    val monitoringPointsDataList: MutableList<MonitoringPointsData> = ArrayList()

    /**
     * 工程list
     */
    val projectNewDataList: MutableList<ProjectNewData> = ArrayList()

    /**
     * 避险list
     */
    val successfulHedgingDataList: MutableList<SuccessfulHedgingData> = ArrayList()

    /**
     * 功能描述：查询服务器的数据
     * <p>
     * 参数： [pageSize, pageNo, attFilter, geoFilter, data, isLoading]
     * <p>
     * 返回值：void
     */
    fun getNearbyQueryByServer(pageSize: Int,
                               pageNo: Int,
                               attFilter: String?,
                               geoFilter: GeoFilter?,
                               data: SchemaInfoData?, isLoading: Boolean) {
        // Null or empty schema data stops here with an error toast: no request is sent, no dialog
        // is shown and no event is posted.
        if (ObjectUtils.isNotEmpty(data)) {
            // Stored for the asynchronous response path: getObjectEntity uses it to choose the
            // entity class, and setAttentionStatus and the event use it to choose which list is
            // reported.
            tableName = data?.tableName
            // The same isLoading flag is passed on to the callbacks, which dismiss the dialog only
            // when it is true, so a dialog shown here is always closed by whichever callback runs.
            if (isLoading) rxDialogLoading.show()
            // Created by reflection, so PointBaseRequest needs an accessible no-argument
            // constructor or this line throws.
            val pointBaseRequest: PointBaseRequest = PointBaseRequest::class.java.newInstance()
            // Kotlin's toString on a nullable value gives the text "null" when tableName is null,
            // so the field is always given a non-null string.
            pointBaseRequest.tableName = data?.tableName.toString()
            // An empty filter string is stored as null rather than "", so the request never
            // carries an empty attribute filter.
            pointBaseRequest.attfilter = if (StringUtils.isNotEmpty(attFilter)) attFilter else null
            // Same normalisation for the spatial filter: an empty GeoFilter is stored as null.
            pointBaseRequest.geofilter = if (ObjectUtils.isNotEmpty(geoFilter)) geoFilter else null
            val fieldsMap: Map<String, Any?>? = data?.fieldsMap // the schema's map holds nullable values
            // Only the map's keys become the requested field names and its values are ignored.
            // With a null or empty map, field is never set and the request relies on the class's
            // default.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val fieldsList = mutableListOf<String>()
                //将key转到一个List中去
                for (key in fieldsMap!!.keys) {
                    fieldsList.add(key)
                }
                pointBaseRequest.field = fieldsList
            }
            // Page number and size are copied as given with no range check. For example, pageNo 1
            // with pageSize 20 asks the server for the first twenty rows.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            // The Gson-serialized request is both logged and sent unchanged as the POST body.
            val queryInfoJson: String = GsonUtils.beanToString(pointBaseRequest)
            //打印查询的参数
            LogPrintUtils.jsonTag("附近查询参数", queryInfoJson)
            getQueryByServerData(queryInfoJson, isLoading)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }

    /**
     * 功能描述：请求服务器的返回的数据
     *
     *
     * 参数： [queryInfoJson, isLoading]
     *
     *
     * 返回值：void
     */
    private fun getQueryByServerData(queryInfoJson: String, isLoading: Boolean) {
        val requestTableName = tableName
        // Each call builds the URL from the configured base address plus the query endpoint and
        // reads the access token from shared preferences. It sends the JSON as the request body
        // with an added timestamp.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfoJson, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    // On failure the dialog is closed and a toast is shown. No event is posted,
                    // and the lists keep whatever the previous response left in them.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (isLoading) {
                            if (rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                        }
                        ToastTintUtils.error("请求失败")
                    }

                    // The dialog is dismissed before parsing, so it closes even when the body
                    // turns out to hold no usable data.
                    override fun onSuccess(result: String?) {
                        if (isLoading) {
                            if (rxDialogLoading.isShowing) rxDialogLoading.dismiss()
                        }
                        LogPrintUtils.jsonTag("请求成功", result)
                        tableName = requestTableName
                        getServerDataByResult(result)
                    }
                })
    }

    /**
     * 功能描述：处理服务器返回的数据
     *
     *
     * 参数： [result] 返回的数据
     *
     *
     * 返回值：void
     */
    fun getServerDataByResult(result: String?) {
        // A null or empty body is ignored silently: the lists are not cleared and no event is
        // posted.
        if (StringUtils.isNotEmpty(result)) {
            // fastjson throws on text that is not a JSON object, and nothing in this method
            // catches that exception.
            val resultObject: JSONObject = JSON.parseObject(result)
            // fastjson's getIntValue returns 0 when "code" is missing, so a body without a code is
            // handled the same as a success.
            val code: Int = resultObject.getIntValue("code")
            if (code == 0) {
                // A missing or empty "data" object also ends processing before the lists are
                // cleared, so listeners receive nothing for that response.
                val dataObject = resultObject.getJSONObject("data")
                if (ObjectUtils.isNotEmpty(dataObject)) {
                    // All seven lists are emptied before any row is added, so entities from an
                    // earlier page or another table never mix into this result.
                    hiddenDangerPointDataList.clear()
                    disasterDataList.clear()
                    dangerDataList.clear()
                    riskZoneNewDataList.clear()
                    monitoringPointsDataList.clear()
                    projectNewDataList.clear()
                    successfulHedgingDataList.clear()
                    // A missing or empty "rows" array leads to eventPost with every list empty, so
                    // listeners still get a result for an empty page.
                    val rowsArray: JSONArray? = dataObject.getJSONArray("rows")
                    if (rowsArray != null && rowsArray.size > 0) {
                        // No scheduler is given, so RxJava runs this loop synchronously on the
                        // calling thread. Every row is converted and stored before
                        // setAttentionStatus runs on the following line.
                        Observable.range(0, rowsArray.size).subscribe { i ->
                            val itemJsonObject = rowsArray.getJSONObject(i)
                            // Null or empty rows are skipped, so the list can end up shorter than
                            // rowsArray.
                            if (ObjectUtils.isNotEmpty(itemJsonObject)) {
                                getObjectEntity(itemJsonObject)
                            }
                        }
                        // Here the event is posted by the follow-status callbacks, not by
                        // eventPost. If tableName matches none of the branches in
                        // setAttentionStatus, no event is posted for this response.
                        setAttentionStatus() //设置关注的状态
                    } else {
                        // Taken only when the page has no rows.
                        eventPost()
                    }
                }
            }
        }
    }

    /**
     * 按表名把json数据转换成实体类，并放入对应的list
     */
    private fun getObjectEntity(itemJsonObject: JSONObject) {
        // Converts one row on the calling thread. tableName picks the target class, the whole row
        // is re-serialized and parsed by Gson into that class, and any "geometry" object is saved
        // on the entity as its own JSON string. For example, in "geohazard" a row with
        // "geometry":{"type":"Point",...} gives a HiddenDangerPointData whose geometryStrJson
        // holds that object's text.
        // An RxJava 3 map may not return null (rows of no known type give null), so the row goes through Kotlin's map/forEach, also synchronous.
        listOf(itemJsonObject).map { item ->
            when (tableName) {
                "riskzone" -> {
                    // The row is turned back into text with fastjson and then parsed with Gson, so
                    // field mapping follows Gson's rules for RiskZoneNewData.
                    val riskZoneNewData: RiskZoneNewData? = GsonUtils.stringToBean(item.toJSONString(), RiskZoneNewData::class.java)
                    if (ObjectUtils.isNotEmpty(riskZoneNewData)) {
                        // Geometry is copied only when the key exists. Otherwise the entity keeps
                        // whatever Gson set for that field.
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            riskZoneNewData?.geometryJson = geometryJsonObject.toJSONString()
                        }
                        return@map riskZoneNewData
                    } else {
                        return@map null
                    }
                }
                "geohazard" -> {
                    // Hidden-danger entities keep their geometry in geometryStrJson, while most
                    // other types use geometryJson.
                    val hiddenDangerPointData: HiddenDangerPointData? = GsonUtils.stringToBean(item.toJSONString(), HiddenDangerPointData::class.java)
                    if (ObjectUtils.isNotEmpty(hiddenDangerPointData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            hiddenDangerPointData?.geometryStrJson = geometryJsonObject.toJSONString()
                        }
                        return@map hiddenDangerPointData
                    } else {
                        return@map null
                    }
                }
                "geodisaster" -> {
                    // "geodisaster" rows become DisasterData, with geometry saved in geometryJson.
                    val disasterData: DisasterData? = GsonUtils.stringToBean(item.toJSONString(), DisasterData::class.java)
                    if (ObjectUtils.isNotEmpty(disasterData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            disasterData?.geometryJson = geometryJsonObject.toJSONString()
                        }
                        return@map disasterData
                    } else {
                        return@map null
                    }
                }
                "geodangerous" -> {
                    // "geodangerous" rows become DangerData.
                    val dangerData: DangerData? = GsonUtils.stringToBean(item.toJSONString(), DangerData::class.java)
                    if (ObjectUtils.isNotEmpty(dangerData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            dangerData?.geometryJson = geometryJsonObject.toJSONString()
                        }
                        return@map dangerData
                    } else {
                        return@map null
                    }
                }
                "geomonitor" -> {
                    // Monitoring-point entities, like hidden-danger entities, use geometryStrJson
                    // for the geometry text.
                    val monitoringPointsData: MonitoringPointsData? = GsonUtils.stringToBean(item.toJSONString(), MonitoringPointsData::class.java)
                    if (ObjectUtils.isNotEmpty(monitoringPointsData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            monitoringPointsData?.geometryStrJson = geometryJsonObject.toJSONString()
                        }
                        return@map monitoringPointsData
                    } else {
                        return@map null
                    }
                }
                "project" -> {
                    // "project" rows become ProjectNewData.
                    val projectNewData: ProjectNewData? = GsonUtils.stringToBean(item.toJSONString(), ProjectNewData::class.java)
                    if (ObjectUtils.isNotEmpty(projectNewData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            projectNewData?.geometryJson = geometryJsonObject.toJSONString()
                        }
                        return@map projectNewData
                    } else {
                        return@map null
                    }
                }
                "riskoffReport" -> {
                    // The "riskoffReport" table maps to SuccessfulHedgingData, which the event
                    // carries in its last position.
                    val successfulHedgingData: SuccessfulHedgingData? = GsonUtils.stringToBean(item.toJSONString(), SuccessfulHedgingData::class.java)
                    if (ObjectUtils.isNotEmpty(successfulHedgingData)) {
                        if (item.containsKey("geometry")) {
                            val geometryJsonObject: JSONObject = item.getJSONObject("geometry")
                            successfulHedgingData?.geometryJson = geometryJsonObject.toJSONString()
                        }
                        return@map successfulHedgingData
                    } else {
                        return@map null
                    }
                }
                else -> return@map null
            }
        }.forEach { o ->
            if (o != null) {
                // The entity's runtime type, not tableName, decides which list receives it.
                // Because all rows of one response are converted with the same tableName, only the
                // list for that table gets filled.
                if (o is HiddenDangerPointData) {
                    hiddenDangerPointDataList.add(o)
                } else if (o is DisasterData) {
                    disasterDataList.add(o)
                } else if (o is DangerData) {
                    dangerDataList.add(o)
                } else if (o is RiskZoneNewData) {
                    riskZoneNewDataList.add(o)
                } else if (o is MonitoringPointsData) {
                    monitoringPointsDataList.add(o)
                } else if (o is ProjectNewData) {
                    projectNewDataList.add(o)
                } else if (o is SuccessfulHedgingData) {
                    successfulHedgingDataList.add(o)
                }
            }
        }
    }

    /**
     * Posts the event with all seven lists in fixed order: hidden danger, disaster, danger, risk
     * zone, monitoring, project, hedging. Listeners pick the relevant list by the table name in
     * the first argument.
     */
    private fun eventPost() {
        EventBusUtils.post(NearbyResultDataEvent(
                tableName!!, hiddenDangerPointDataList,
                disasterDataList, dangerDataList,
                riskZoneNewDataList, monitoringPointsDataList,
                projectNewDataList, successfulHedgingDataList))
    }

    /**
     * For the current table, asks followService about each entity's follow status. Each callback
     * finds the entity whose _id equals the returned attentionId, sets attention and
     * staffAttentionId on it, and appends it to a local list. The event is posted only when that
     * local list is as long as the source list, which means once every entity has been answered.
     * For example, with three rows the first two callbacks only append and the third one posts.
     */
    private fun setAttentionStatus() {
        when (tableName) {
            "geohazard" -> {
                // Collects entities in the order their callbacks arrive, which need not match the
                // server's row order. It is passed in place of hiddenDangerPointDataList in the
                // event.
                val updateStatusDataList: MutableList<HiddenDangerPointData> = ArrayList()
                // One isFollow call per entity, started synchronously. Whether the answers arrive
                // before or after this method returns depends on followService.
                Observable.range(0, hiddenDangerPointDataList.size)
                        .subscribe { i ->
                            followService.isFollow(hiddenDangerPointDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The entity is found by matching ids, not by the loop
                                        // index i, so the answer is matched to the right entity
                                        // even if callbacks arrive out of order.
                                        val filterResult = hiddenDangerPointDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            // The event is posted once the count matches. A
                                            // callback whose followInfo is empty appends nothing,
                                            // so the count never reaches the full size and no
                                            // event is posted for that response.
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, hiddenDangerPointDataList.size)) {
                                                // The updated list goes in the hidden-danger
                                                // position, and the other six lists are sent as they
                                                // are, all empty after the clear in
                                                // getServerDataByResult.
                                                EventBusUtils.post(NearbyResultDataEvent(tableName!!, updateStatusDataList,
                                                        disasterDataList, dangerDataList,
                                                        riskZoneNewDataList, monitoringPointsDataList,
                                                        projectNewDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "geodisaster" -> {
                // Same counting scheme for disaster entities. The finished list replaces
                // disasterDataList as the event's second list argument.
                val updateStatusDataList: MutableList<DisasterData> = ArrayList()
                Observable.range(0, disasterDataList.size)
                        .subscribe { i ->
                            followService.isFollow(disasterDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The entity is matched by attentionId against the
                                        // disaster list, the only list filled for this table.
                                        val filterResult = disasterDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, disasterDataList.size)) {
                                                // The updated disaster list is sent in the second
                                                // list position, and every other position receives
                                                // the field lists.
                                                EventBusUtils.post(NearbyResultDataEvent(tableName!!, hiddenDangerPointDataList,
                                                        updateStatusDataList, dangerDataList,
                                                        riskZoneNewDataList, monitoringPointsDataList,
                                                        projectNewDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "geodangerous" -> {
                // Danger entities follow the same scheme and are reported in the third list
                // position.
                val updateStatusDataList: MutableList<DangerData> = ArrayList()
                Observable.range(0, dangerDataList.size)
                        .subscribe { i ->
                            followService.isFollow(dangerDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The lookup is by id, so the result does not depend on
                                        // the order in which isFollow answers arrive.
                                        val filterResult = dangerDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, dangerDataList.size)) {
                                                // Posted only after every danger entity has received
                                                // a non-empty answer.
                                                EventBusUtils.post(NearbyResultDataEvent(
                                                        tableName!!, hiddenDangerPointDataList,
                                                        disasterDataList, updateStatusDataList,
                                                        riskZoneNewDataList, monitoringPointsDataList,
                                                        projectNewDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "riskzone" -> {
                // Risk-zone entities are reported in the fourth list position once all have been
                // answered.
                val updateStatusDataList: MutableList<RiskZoneNewData> = ArrayList()
                Observable.range(0, riskZoneNewDataList.size)
                        .subscribe { i ->
                            followService.isFollow(riskZoneNewDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // As in the other branches, the follow flags are written
                                        // directly onto the risk-zone entity stored in
                                        // riskZoneNewDataList.
                                        val filterResult = riskZoneNewDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, riskZoneNewDataList.size)) {
                                                // The updated risk-zone list takes the place of
                                                // riskZoneNewDataList in the event.
                                                EventBusUtils.post(NearbyResultDataEvent(
                                                        tableName!!, hiddenDangerPointDataList,
                                                        disasterDataList, dangerDataList,
                                                        updateStatusDataList, monitoringPointsDataList,
                                                        projectNewDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "geomonitor" -> {
                // Monitoring-point entities are reported in the fifth list position.
                val updateStatusDataList: MutableList<MonitoringPointsData> = ArrayList()
                Observable.range(0, monitoringPointsDataList.size)
                        .subscribe { i ->
                            followService.isFollow(monitoringPointsDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The monitoring-point entity is matched by id, so answers
                                        // that arrive out of order still update the right entity.
                                        val filterResult = monitoringPointsDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, monitoringPointsDataList.size)) {
                                                // Posted only when the updated count equals the
                                                // number of monitoring points.
                                                EventBusUtils.post(NearbyResultDataEvent(
                                                        tableName!!, hiddenDangerPointDataList,
                                                        disasterDataList, dangerDataList,
                                                        riskZoneNewDataList, updateStatusDataList,
                                                        projectNewDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "project" -> {
                // Project entities are reported in the sixth list position.
                val updateStatusDataList: MutableList<ProjectNewData> = ArrayList()
                Observable.range(0, projectNewDataList.size)
                        .subscribe { i ->
                            followService.isFollow(projectNewDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The entity is matched by id in the project list before
                                        // its follow flags are set.
                                        val filterResult = projectNewDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, projectNewDataList.size)) {
                                                // The updated project list replaces
                                                // projectNewDataList in the event.
                                                EventBusUtils.post(NearbyResultDataEvent(
                                                        tableName!!, hiddenDangerPointDataList,
                                                        disasterDataList, dangerDataList,
                                                        riskZoneNewDataList, monitoringPointsDataList,
                                                        updateStatusDataList, successfulHedgingDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
            "riskoffReport" -> {
                // Hedging-report entities, from table "riskoffReport", are reported in the last
                // list position.
                val updateStatusDataList: MutableList<SuccessfulHedgingData> = ArrayList()
                Observable.range(0, successfulHedgingDataList.size)
                        .subscribe { i ->
                            followService.isFollow(successfulHedgingDataList[i]._id, object : GetIsFollow {
                                override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                                    if (ObjectUtils.isNotEmpty(followInfo)) {
                                        val attentionId = followInfo.attentionId
                                        // The lookup is by id in successfulHedgingDataList, the
                                        // only list filled for this table.
                                        val filterResult = successfulHedgingDataList.firstOrNull { it._id == attentionId } ?: return
                                        if (ObjectUtils.isNotEmpty(filterResult)) {
                                            filterResult.isAttention = isOrNot
                                            filterResult.staffAttentionId = followInfo.staffAttentionId
                                            updateStatusDataList.add(filterResult)
                                            if (CollectionUtils.isNotEmpty(updateStatusDataList)
                                                    && CollectionUtils.isLength(updateStatusDataList, successfulHedgingDataList.size)) {
                                                // Posted once every hedging entity has been
                                                // answered, with the updated list in the final
                                                // argument.
                                                EventBusUtils.post(NearbyResultDataEvent(
                                                        tableName!!, hiddenDangerPointDataList,
                                                        disasterDataList, dangerDataList,
                                                        riskZoneNewDataList, monitoringPointsDataList,
                                                        projectNewDataList, updateStatusDataList))
                                            }
                                        }
                                    }
                                }
                            })
                        }
            }
        }
    }
}
