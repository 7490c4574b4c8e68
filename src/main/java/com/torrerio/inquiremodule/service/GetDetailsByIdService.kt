/*
 * Fetches a single record by its _id from the earth-disaster query endpoint and hands the parsed
 * result to a GetQueryDetailsById callback. getDetailsDataByServer makes sure the schema's field
 * map includes geometry, builds a PointBaseRequest filtered on the id, shows the loading dialog
 * and posts the request. The asynchronous callback dismisses the dialog, parses the reply with
 * fastjson and picks a parser by the table name. The schema is kept in a field and captured when
 * the request is posted, so a reply is read against the schema of its own call.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.inquiremodule.api.GetQueryDetailsById
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @desc 通过_id从服务中获取实体对象数据的后台服务
 */
class GetDetailsByIdService(
    private val mContext: Context,
    private val getQueryDetailsById: GetQueryDetailsById,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(
    mContext
) {

    /**
     * Set by getDetailsDataByServer and captured by getServerMonitoringPoints for its own reply; a
     * newer call replaces it without changing the schema a pending reply is read against.
     */
    private var schemaInfoData: SchemaInfoData? = null

    /**
     * 通过地质灾害服务获取详细数据
     * @param schemaInfoData 数据目录
     * @param id 对象id
     */
    fun getDetailsDataByServer(schemaInfoData: SchemaInfoData, id: String) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            val fieldsMap = schemaInfoData.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val geometryFieldsMap = fieldsMap!!.filterKeys {
                    it == "geometry"
                }
                // A missing geometry key is written into the schema's own field map, so the field
                // list built below always asks the server for the geometry, and the stored schema,
                // being the same object, carries that key too.
                if (MapUtils.isEmpty(geometryFieldsMap)) {
                    fieldsMap["geometry"] = "几何对象"
                }
            }
        }
        this.schemaInfoData = schemaInfoData
        rxDialogLoading.show()
        val pointBaseRequest = PointBaseRequest::class.java.newInstance()
        pointBaseRequest.tableName = schemaInfoData.tableName
        // 单引号转义，避免破坏过滤条件
        pointBaseRequest.attfilter = "_id = '${id.replace("'", "''")}'"
        val fieldsMap = schemaInfoData.fieldsMap
        if (MapUtils.isNotEmpty(fieldsMap)) {
            val fieldList = ArrayList<String>()
            // Every key of the field map becomes a requested field, in the map's iteration order;
            // the values are only labels and are not sent. With an empty map, no field list is
            // set.
            fieldsMap!!.forEach { (key, _) ->
                fieldList.add(key)
            }
            pointBaseRequest.field = fieldList
        }
        pointBaseRequest.page = 1
        pointBaseRequest.size = -1

        val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)
        LogPrintUtils.jsonTag("请求参数", queryInfoJson)
        getServerMonitoringPoints(queryInfoJson)
    }

    private fun getServerMonitoringPoints(queryInfoJson: String) {
        val requestSchemaInfoData = schemaInfoData
        val url: String =
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY
        // The token is read from shared preferences at request time and sent as the access_token
        // header, and the body is the serialized request sent as JSON.
        EasyHttp.post(url)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // Both outcomes dismiss the loading dialog first, so it does not stay open after a
                // reply or an error.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")

                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    ToastTintUtils.error("请求失败")
                }

                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("监测点请求成功", result);
                    if (StringUtils.isNotEmpty(result)) {
                        val resultJsonObject = JSON.parseObject(result)
                        // Only a reply with code 0 and a non-empty data.rows array reaches the
                        // callback; any other reply, and any table other than geohazard or
                        // geomonitor, ends here with no message to the user.
                        if (resultJsonObject.getIntValue("code") == 0) {
                            val rowsArray = resultJsonObject.getJSONObject("data").getJSONArray("rows")
                            if (rowsArray != null && rowsArray.size > 0) {
                                when (requestSchemaInfoData?.tableName) {
                                    "geohazard" -> {
                                        getQueryDetailsById.getQueryHiddenDangerPointData(
                                            requestSchemaInfoData,
                                            getHiddenDangerPointData(rowsArray)
                                        )
                                    }
                                    "geomonitor" -> {
                                        getQueryDetailsById.getQueryMonitoringPointsData(
                                            requestSchemaInfoData,
                                            getMonitoringPointsData(rowsArray)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }


    private fun getHiddenDangerPointData(rowArray: JSONArray): HiddenDangerPointData? {
        // Exactly one row is turned into an object; two or more rows give null, and that null is
        // still passed on to the callback.
        return if (rowArray.size == 1) {
            val itemJsonObject = rowArray.getJSONObject(0)
            val hiddenDangerPointData: HiddenDangerPointData = GsonUtils.stringToBean(
                itemJsonObject.toJSONString(),
                HiddenDangerPointData::class.java
            )
            // The geometry sub-object is serialized back into a JSON string and stored on
            // geometryStrJson, alongside whatever the Gson mapping has already filled in.
            if (itemJsonObject.containsKey("geometry")) {
                val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                val geometryStrJson = geometryJsonObject.toJSONString()
                hiddenDangerPointData.geometryStrJson = geometryStrJson
            }
            hiddenDangerPointData
        } else {
            null
        }
    }

    private fun getMonitoringPointsData(rowArray: JSONArray): MonitoringPointsData? {
        // Applies the same single-row rule and geometry handling as getHiddenDangerPointData, here
        // for the monitoring-point type.
        return if (rowArray.size == 1) {
            val itemJsonObject = rowArray.getJSONObject(0)
            val monitoringPointsData =
                GsonUtils.stringToBean(itemJsonObject.toJSONString(), MonitoringPointsData::class.java)
            if (itemJsonObject.containsKey("geometry")) {
                val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                val geometryStrJson = geometryJsonObject.toJSONString()
                monitoringPointsData.geometryStrJson = geometryStrJson
            }
            monitoringPointsData
        } else {
            null
        }
    }


}
