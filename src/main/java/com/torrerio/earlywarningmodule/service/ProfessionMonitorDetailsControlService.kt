/*
 * Turns a hidden-danger point or a monitoring point into display rows, one per top-level
 * serialized field, each holding the field key, its value as text and the display name looked up
 * in schemaInfoData.fieldsMap. A caller either uses the point passed to the constructor or calls
 * getDetailsDataByServer, which queries by id, stores the first returned record into the matching
 * mutable field and then runs the same row-building path. Rows are built on an IO thread and
 * handed back on the UI thread through GetHiddenDangerPointDetailsData.getMonitorDetailsData. The
 * loading dialog is shown before the request and dismissed in both HTTP callbacks.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointDetailsData
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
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
 *  功能描述: 隐患点、监测点信息展示
 */
class ProfessionMonitorDetailsControlService(
    private val mContext: Context,
    private var hiddenDangerPointData: HiddenDangerPointData?,
    private var monitoringPointsData: MonitoringPointsData?,
    private val schemaInfoData: SchemaInfoData, private val id: String?,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     *  功能描述: 获取当前信息详情列表数据
     */
    fun getDetailsInfoByHiddenDangerPoint(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        // The task takes the value of hiddenDangerPointData at the moment of this call, so when
        // the server path has just replaced the field, the new record is the one turned into rows.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<HiddenDangerPointData, List<HiddenDangerPointDetailsData>>(hiddenDangerPointData) {

            override fun doInIOThread(hiddenDangerPointData: HiddenDangerPointData): List<HiddenDangerPointDetailsData> {
                //Map数组的处理
                val fieldsMap = HashMap<String, String>()
                // Serializing with Gson and re-parsing with fastjson yields a key/value view of
                // the bean's top-level fields; a nested object or array becomes its JSON text
                // through toString.
                val parseObject = JSON.parseObject(GsonUtils.beanToString(hiddenDangerPointData))
                parseObject.entries.associateByTo(fieldsMap, {it.key}, {it.value.toString()})
                //新建返回列表
                val pointDetailsDataList: MutableList<HiddenDangerPointDetailsData> = mutableListOf()
                val schemaFieldsMap = schemaInfoData.fieldsMap
                // If the point yields no fields or the schema has no field names, an empty list is
                // still delivered to the callback on the UI thread.
                if (MapUtils.isNotEmpty(fieldsMap) && MapUtils.isNotEmpty(schemaFieldsMap)) {
                    // Rows follow HashMap iteration order, not schema order.
                    fieldsMap.forEach {
                        val hiddenDangerPointDetailsData =
                            HiddenDangerPointDetailsData::class.java.newInstance()
                        // A key absent from the schema gives null, and toString on that nullable
                        // value stores the text "null" as the display name, so unmapped fields
                        // still appear. Example: the key "name" with the value "A1" and the schema
                        // entry name→"名称" gives cnName "名称", enName "name" and value "A1".
                        val cnName = schemaFieldsMap!![it.key]
                        hiddenDangerPointDetailsData.cnName = cnName.toString()
                        hiddenDangerPointDetailsData.enName = it.key
                        hiddenDangerPointDetailsData.value = it.value
                        pointDetailsDataList.add(hiddenDangerPointDetailsData)
                    }
                }
                return pointDetailsDataList
            }

            override fun doInUIThread(detailsDataList: List<HiddenDangerPointDetailsData>) {
                // The Pair's first slot carries the hidden-danger point and the second is null, so
                // the receiver can tell which kind of point the rows describe. This reads the
                // outer field, not the IO-thread parameter.
                getHiddenDangerPointDetailsData.getMonitorDetailsData(Triple(detailsDataList, Pair(hiddenDangerPointData, null), null))
            }
        })
    }

    /**
     * Same row building as getDetailsInfoByHiddenDangerPoint, driven by monitoringPointsData and
     * the same schema.
     */
    fun getDetailsInfoByMonitoringPoint(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<MonitoringPointsData, List<HiddenDangerPointDetailsData>>(monitoringPointsData) {

            override fun doInIOThread(hiddenDangerPointData: MonitoringPointsData): List<HiddenDangerPointDetailsData> {
                //Map数组的处理
                val fieldsMap = HashMap<String, String>()
                val parseObject = JSON.parseObject(GsonUtils.beanToString(hiddenDangerPointData))
                parseObject.entries.associateByTo(fieldsMap, {it.key}, {it.value.toString()})
                //新建返回列表
                val pointDetailsDataList: MutableList<HiddenDangerPointDetailsData> = mutableListOf()
                val schemaFieldsMap = schemaInfoData.fieldsMap
                if (MapUtils.isNotEmpty(fieldsMap) && MapUtils.isNotEmpty(schemaFieldsMap)) {
                    fieldsMap.forEach {
                        val hiddenDangerPointDetailsData = HiddenDangerPointDetailsData::class.java.newInstance()
                        val cnName = schemaFieldsMap!![it.key]
                        hiddenDangerPointDetailsData.cnName = cnName.toString()
                        hiddenDangerPointDetailsData.enName = it.key
                        hiddenDangerPointDetailsData.value = it.value
                        pointDetailsDataList.add(hiddenDangerPointDetailsData)
                    }
                }
                return pointDetailsDataList
            }

            override fun doInUIThread(detailsDataList: List<HiddenDangerPointDetailsData>) {
                // Here the monitoring point goes in the Pair's second slot and the first is null.
                getHiddenDangerPointDetailsData.getMonitorDetailsData(Triple(detailsDataList, Pair(null, monitoringPointsData), null))
            }
        })
    }

    /**
     *  功能描述: 服务端获取数据
     */
    fun getDetailsDataByServer(getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        // The dialog is dismissed only in the onError and onSuccess callbacks of
        // getServerMonitoringPoints.
        rxDialogLoading.show()
        // 组装请求参数
        val pointBaseRequest = PointBaseRequest::class.java.newInstance()
        pointBaseRequest.tableName = schemaInfoData.tableName.toString()
        // The filter selects the record whose _id equals the constructor id; a null id is
        // interpolated as the text null.
        pointBaseRequest.attfilter = "_id = '$id'"
        val fieldsMap = schemaInfoData.fieldsMap
        // The requested columns are exactly the schema's field keys; when the schema map is empty,
        // no field list is set on the request.
        if (MapUtils.isNotEmpty(fieldsMap)) {
            val fieldList: MutableList<String> = mutableListOf()
            fieldsMap!!.forEach {
                fieldList.add(it.key)
            }
            pointBaseRequest.field = fieldList
        }
        // 分页参数
        pointBaseRequest.page = 1
        pointBaseRequest.size = -1
        val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)
        LogPrintUtils.jsonTag("请求参数", queryInfoJson)
        // 地灾查询接口
        getServerMonitoringPoints(queryInfoJson, getHiddenDangerPointDetailsData)
    }

    /**
     *  功能描述: 异步请求获取地灾隐患点
     *  @param queryInfoJson 查询信息
     */
    private fun getServerMonitoringPoints(queryInfoJson: String, getHiddenDangerPointDetailsData: GetHiddenDangerPointDetailsData) {
        // The request goes to the configured base URL plus the earth-disaster query path and sends
        // the stored token in the access_token header.
        val url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // On failure the callback is never called, so the caller receives no rows; the
                // user only sees the error toast.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // 停止转圈
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    // 停止转圈
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("监测点请求成功", result)
                    // Nothing is delivered to the caller when the body is empty, the result is
                    // marked unsuccessful, the array is empty, the table name matches neither
                    // branch, or the parsed list is empty.
                    if (StringUtils.isNotEmpty(result)) {
                        // 地灾查询结果JSON判断
                        val earthDisasterResult =
                            EarthDisasterResultUtils.getEarthDisasterResult(result!!)
                        val resultSuccessBoolean = earthDisasterResult.first
                        if (resultSuccessBoolean) {
                            val jsonArray = earthDisasterResult.second
                            if (jsonArray != null && jsonArray.size > 0) {
                                // 回传监测点数据
                                val jsonInfo = jsonArray.toJSONString()
                                val tableName = schemaInfoData.tableName
                                // The schema's table name chooses the record type. Only the first
                                // record is kept, which is then stored in the field that the
                                // matching display method reads.
                                when (tableName) {
                                    "geohazard" -> {
                                        // 隐患点
                                        val hiddenDangerPointDataList = GsonUtils.stringToList(
                                            jsonInfo,
                                            HiddenDangerPointData::class.java
                                        )
                                        if (CollectionUtils.isNotEmpty(hiddenDangerPointDataList)) {
                                            // 隐患点信息回填
                                            hiddenDangerPointData = hiddenDangerPointDataList[0]
                                            // 展示信息
                                            getDetailsInfoByHiddenDangerPoint(getHiddenDangerPointDetailsData)
                                        }
                                    }
                                    "geomonitor" -> {
                                        // 监测点
                                        val monitoringPointsDataList = GsonUtils.stringToList(
                                            jsonInfo,
                                            MonitoringPointsData::class.java
                                        )
                                        if (CollectionUtils.isNotEmpty(monitoringPointsDataList)) {
                                            // 监测点信息回填
                                            monitoringPointsData = monitoringPointsDataList[0]
                                            // 展示信息
                                            getDetailsInfoByMonitoringPoint(getHiddenDangerPointDetailsData)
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
