/*
 * Turns one record of a hazard table into a list of labelled attribute rows for a details screen,
 * and can fetch that record from the server first. Two local paths take a record already held in
 * this object, flatten it to key/value strings on an IO thread, label each key with the schema's
 * display names, and hand the list to a GetHiddenDangerPointDetailsData callback on the UI thread.
 * The server path posts a query for the record matching id, stores the first returned row in the
 * field that fits the table name, then runs the matching local path. A loading dialog shown before
 * the request is dismissed as soon as any reply arrives.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.realtimeearlymodule.api.GetHiddenDangerPointDetailsData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.utils.EarthDisasterResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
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
import dev.utils.common.StringUtils

/**
 * Either record argument may be null; the server path fills the one that matches
 * schemaInfoData.tableName. The loading dialog defaults to one built from the same context.
 */
class RealTimeDetailsControlService(
    private val mContext: Context,
    hiddenDangerPointData: RiskZoneNewData?,
    monitoringPointsData: MonitoringPointsData?,
    private val schemaInfoData: SchemaInfoData,
    private val id: String?,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Mutable because a server reply replaces it; the UI-thread callback reads this field when it
     * runs, so it sends the latest record.
     */
    private var hiddenDangerPointData: RiskZoneNewData? =
        hiddenDangerPointData
    private var monitoringPointsData: MonitoringPointsData? =
        monitoringPointsData

    /**
     * Builds labelled rows from hiddenDangerPointData and delivers them as the first item of a
     * Triple, with the record in the Pair's first slot, and both the Pair's second slot and the
     * Triple's third item null.
     */
    fun getDetailsInfoByHiddenDangerPoint(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<RiskZoneNewData, List<HiddenDangerPointDetailsData>>(
                hiddenDangerPointData
            ) {

            override fun doInIOThread(hiddenDangerPointData: RiskZoneNewData): List<HiddenDangerPointDetailsData> {
                // Keys come from the serialized JSON text, so only properties present in that text
                // become rows.
                val hiddenDangerPointDetailsMap = HashMap<String, String?>()
                // Round-trips the bean through JSON text into a fastjson object so its properties
                // can be read as a generic key/value map.
                val hiddenDangerPointJson: JSONObject =
                    JSON.parseObject(GsonUtils.beanToString(hiddenDangerPointData))
                hiddenDangerPointJson.forEach {
                    hiddenDangerPointDetailsMap[it.key] = it.value.toString()
                }
                //List<String, String>[key表示表属性英文名称，value表示这条记录属性数据]
                val hiddenDangerPointDetailsList: MutableList<HiddenDangerPointDetailsData> =
                    mutableListOf()
                val fieldsMap = schemaInfoData.fieldsMap
                // If the record yields no properties or the schema has no field map, the list
                // stays empty and the UI callback still fires with that empty list.
                if (MapUtils.isNotEmpty(hiddenDangerPointDetailsMap) && MapUtils.isNotEmpty(fieldsMap)) {
                    // Row order follows HashMap iteration, not schema order or property
                    // declaration order.
                    for (detailsMap in hiddenDangerPointDetailsMap) {
                        val hiddenDangerPointDetails = HiddenDangerPointDetailsData::class.java.newInstance()
                        // A key missing from fieldsMap makes get return null, and toString on that
                        // null gives the text "null", so such a row is labelled "null" rather than
                        // skipped.
                        hiddenDangerPointDetails.cnName = fieldsMap?.get(detailsMap.key).toString()
                        hiddenDangerPointDetails.enName = detailsMap.key
                        hiddenDangerPointDetails.value = detailsMap.value
                        hiddenDangerPointDetailsList.add(hiddenDangerPointDetails)
                    }
                }
                return hiddenDangerPointDetailsList
            }

            // Runs on the UI thread after doInIOThread returns, and reads the outer field rather
            // than the IO-thread parameter.
            override fun doInUIThread(detailsDataList: List<HiddenDangerPointDetailsData>) {
                getHiddenDangerPointDetailsData.getMonitorDetailsData(
                    Triple(
                        detailsDataList,
                        Pair(hiddenDangerPointData, null),
                        null
                    )
                )
            }
        })
    }

    /**
     * Same steps as the hidden-danger variant, fed from monitoringPointsData; the record goes in
     * the Pair's second slot so the receiver can tell which kind was sent.
     */
    fun getDetailsInfoByMonitoringPoint(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<MonitoringPointsData, List<HiddenDangerPointDetailsData>>(
                monitoringPointsData
            ) {

            // This parameter shares its name with the outer hidden-danger field but holds the
            // monitoring-point record passed to the task.
            override fun doInIOThread(hiddenDangerPointData: MonitoringPointsData): List<HiddenDangerPointDetailsData> {
                val hiddenDangerPointDetailsMap = HashMap<String, String?>()
                val hiddenDangerPointJson: JSONObject =
                    JSON.parseObject(GsonUtils.beanToString(hiddenDangerPointData))
                hiddenDangerPointJson.forEach {
                    hiddenDangerPointDetailsMap[it.key] = it.value.toString()
                }
                //List<String, String>[key表示表属性英文名称，value表示这条记录属性数据]
                val hiddenDangerPointDetailsList: MutableList<HiddenDangerPointDetailsData> =
                    mutableListOf()
                val fieldsMap = schemaInfoData.fieldsMap
                if (MapUtils.isNotEmpty(hiddenDangerPointDetailsMap) && MapUtils.isNotEmpty(fieldsMap)) {
                    for (detailsMap in hiddenDangerPointDetailsMap) {
                        val hiddenDangerPointDetails = HiddenDangerPointDetailsData::class.java.newInstance()
                        hiddenDangerPointDetails.cnName = fieldsMap?.get(detailsMap.key).toString()
                        hiddenDangerPointDetails.enName = detailsMap.key
                        hiddenDangerPointDetails.value = detailsMap.value
                        hiddenDangerPointDetailsList.add(hiddenDangerPointDetails)
                    }
                }
                return hiddenDangerPointDetailsList
            }

            override fun doInUIThread(detailsDataList: List<HiddenDangerPointDetailsData>) {
                // Pair(null, monitoringPointsData) marks this result as a monitoring point.
                getHiddenDangerPointDetailsData.getMonitorDetailsData(
                    Triple(
                        detailsDataList,
                        Pair(null, monitoringPointsData),
                        null
                    )
                )
            }
        })
    }

    /**
     * Queries the server for the record whose _id equals id, then routes it into one of the two
     * local paths by table name. For an id of ab'c the filter is _id = 'ab''c'; a null id gives
     * _id = 'null'.
     */
    fun getDetailsDataByServer(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        // Shown here and dismissed only inside the HTTP callbacks, so every call must end in
        // onError or onSuccess.
        rxDialogLoading.show()
        val hiddenDangerPointBaseRequest = PointBaseRequest::class.java.newInstance()
        hiddenDangerPointBaseRequest.tableName = schemaInfoData.tableName.toString()
        // Single quotes are doubled so the id cannot break out of the filter literal
        hiddenDangerPointBaseRequest.attfilter = "_id = '${id?.replace("'", "''")}'"
        val fieldsMap = schemaInfoData.fieldsMap
        // With an empty or null field map the request leaves field unset; otherwise it asks for
        // exactly the schema's keys, the same keys later used for labels.
        if (MapUtils.isNotEmpty(fieldsMap)) {
            val fieldList = mutableListOf<String>()
            for (filed in fieldsMap!!) {
                fieldList.add(filed.key)
            }
            hiddenDangerPointBaseRequest.field = fieldList
        }
        // Only the first page is requested, and only the first row of the reply is used.
        hiddenDangerPointBaseRequest.page = 1
        hiddenDangerPointBaseRequest.size = -1
        val queryInfoJson = GsonUtils.beanToString(hiddenDangerPointBaseRequest)
        LogPrintUtils.jsonTag("请求参数", queryInfoJson)
        getServerMonitoringPoints(queryInfoJson, getHiddenDangerPointDetailsData)
    }

    private fun getServerMonitoringPoints(
        queryInfoJson: String,
        getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData
    ) {
        // The endpoint is the configured base URL followed by the query path.
        val queryAUrl = HttpConfigTag.GET_TEST_URL() +
                InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The access token stored in shared preferences goes in a header, and the request JSON is
        // sent as the body.
        EasyHttp.post(queryAUrl)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // On failure the dialog closes and an error toast appears, but the details
                // callback is never called.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：${e}")
                    if (rxDialogLoading!!.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                // The dialog closes before parsing, so it is gone even when nothing is delivered.
                override fun onSuccess(result: String?) {
                    if (rxDialogLoading!!.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("监测点请求成功", result)
                    if (StringUtils.isNotEmpty(result)) {
                        // Returns a pair: whether the reply reports success, and the returned
                        // rows.
                        val earthDisasterResultUtils = EarthDisasterResultUtils.getEarthDisasterResult(
                            result!!
                        );
                        val isDateSeccess = earthDisasterResultUtils.first
                        // An unsuccessful, missing or empty result shows an error toast, as onError
                        // does, and gets no callback.
                        val dateItemAll = earthDisasterResultUtils.second
                        if (!isDateSeccess || dateItemAll == null || dateItemAll.size == 0) {
                            ToastTintUtils.error("请求失败")
                        }
                        if (isDateSeccess) {
                            if (dateItemAll != null) {
                                if (dateItemAll!!.size > 0) {
                                    // The rows are turned back into JSON text so they can be
                                    // mapped into the table's entity class.
                                    val dataJSONString = dateItemAll!!.toJSONString()
                                    // Only "geohazard" and "geomonitor" are handled; any other
                                    // table name produces no callback.
                                    when (schemaInfoData.tableName) {
                                        //隐患点
                                        "geohazard" -> {
                                            val hiddenDangerPointData = GsonUtils.stringToList(
                                                dataJSONString,
                                                RiskZoneNewData::class.java
                                            )
                                            if (CollectionUtils.isNotEmpty(hiddenDangerPointData)) {
                                                // The qualified name is needed because the local
                                                // list shadows the field of the same name; the first
                                                // row replaces the record that the local path reads.
                                                this@RealTimeDetailsControlService.hiddenDangerPointData =
                                                    hiddenDangerPointData[0]
                                                getDetailsInfoByHiddenDangerPoint(
                                                    getHiddenDangerPointDetailsData
                                                )
                                            }
                                        }
                                        //监测点
                                        "geomonitor" -> {
                                            val mapOtherData = GsonUtils.stringToList(
                                                dataJSONString,
                                                MonitoringPointsData::class.java
                                            )
                                            if (CollectionUtils.isNotEmpty(mapOtherData)) {
                                                // Stores the first row so the UI-thread callback of
                                                // the following call sends it.
                                                monitoringPointsData = mapOtherData[0]
                                                getDetailsInfoByMonitoringPoint(
                                                    getHiddenDangerPointDetailsData
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            })
    }

}
