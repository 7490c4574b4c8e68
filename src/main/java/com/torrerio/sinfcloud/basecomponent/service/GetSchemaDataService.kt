/*
 * Runs two HTTP requests through EasyHttp and reports each result to a caller-supplied listener
 * rather than returning it. Both requests send the stored access token as a header and add a
 * timestamp. getSchemaDataByServer looks up a table's schema by name and parses the JSON reply,
 * keeping key order, into a SchemaInfoData. It hands that object to the listener, or null if the
 * request fails or no fields come back. getSuccessEventHiddenPointIds posts a filter query against
 * warning events and joins the HiddenPointId of each returned row into one quoted, comma-separated
 * string for its listener.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.parser.Feature
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.sinfcloud.basecomponent.api.GetFixedSuccessEvents
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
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

import java.util.LinkedHashMap

/**
 * className：GetSchemaDataService
 *
 * @Description：获取字段信息接口调用工具类
 */
class GetSchemaDataService(private val mContext: Context, private val rxDialogLoading : RxDialogLoading = RxDialogLoading(mContext)) :
    AppService(mContext) {

    /**
     * @Description: 获取字段接口信息
     * @params: [tableName, getTableFieldData, isLoading(默认为 true true为显示加载框 false为不显示加载框)]
     */
    fun getSchemaDataByServer(tableName: String, getTableFieldData: GetTableFieldData,isLoading : Boolean=true) {
        // The dialog is shown only when isLoading is true, and both callbacks dismiss it only if
        // it is showing, so passing false leaves no dialog to clean up.
        if (isLoading){
            rxDialogLoading.show()
        }
        // The URL is the base URL, the endpoint constant and tableName joined as plain strings,
        // with tableName added to the end as given.
        EasyHttp.get(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_FIELD + tableName)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：" + e.toString())
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        ToastTintUtils.error("请求失败")
                        // A failed request still reaches the listener, with null, so callers must
                        // treat null as "finished without a schema".
                        getTableFieldData?.getTableFieldData(null)
                    }

                    override fun onSuccess(result: String?) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        LogPrintUtils.jsonTag("请求成功", result)
                        var fieldsMap: Map<String, Any?>? = null
                        // An empty SchemaInfoData is created up front and filled in step by step,
                        // but it is only handed over if a non-empty fields map is found below.
                        val schemaInfoData = SchemaInfoData::class.java.newInstance()
                        if (StringUtils.isNotEmpty(result)) {
                            // Feature.OrderedField keeps keys in the order the server sent them,
                            // so the fields map built later keeps the server's field order.
                            val resultMap: LinkedHashMap<String, Any?>? = JSON.parseObject(result, object : TypeReference<LinkedHashMap<String, Any?>?>() {}, Feature.OrderedField)
                            // Only a "code" value equal to the Int 0 counts as success; any other
                            // code skips parsing and ends in the null branch below.
                            if (resultMap != null && resultMap["code"] == 0) {
                                val dataJsonObject: JSONObject = resultMap["data"] as JSONObject
                                if (ObjectUtils.isNotEmpty(dataJsonObject)) {
                                    val id = dataJsonObject.getString("_id")
                                    val tableNameValue = dataJsonObject.getString("tableName")
                                    val caption = dataJsonObject.getString("caption")
                                    schemaInfoData._id = id
                                    schemaInfoData.tableName = tableNameValue
                                    schemaInfoData.caption = caption
                                    if (dataJsonObject.containsKey("fields")) {
                                        val fieldsJsonObject = dataJsonObject.getJSONObject("fields")
                                        // toMutableMap copies into a LinkedHashMap, so iteration
                                        // keeps the field order from the parsed JSON.
                                        fieldsMap = fieldsJsonObject.toMutableMap()
                                    }
                                }
                            }
                        }

                        // Success depends only on fields: a reply with code 0 and an _id but
                        // "fields": {} still shows the error toast and sends null.
                        if (MapUtils.isNotEmpty(fieldsMap)) {
                            schemaInfoData.fieldsMap = fieldsMap as MutableMap<String, Any?>?
                            getTableFieldData?.getTableFieldData(schemaInfoData)
                        } else {
                            ToastTintUtils.error("查询数据异常")
                            getTableFieldData?.getTableFieldData(null)
                        }
                    }
                })
    }

    /**
     * @Description: 获取已处置成功事件上报的不再显示标识
     * @params: [ids: 上报事件 ID（多个 id 之间使用,分隔，如"'xxxxxxxxxxxxxxxxxxxxxxxxxxx','yyyyyyyyyyyyyyyyyyyyyyyy'"）]
     */
    fun getSuccessEventHiddenPointIds(ids: String?, getFixedSuccessEvents: GetFixedSuccessEvents) {
        // ids is inserted as-is into an SQL-style IN clause, so it must already hold quoted,
        // comma-separated ids such as 'a','b'.
        val body = JSONObject()
        //查找已处置成功EventId
        body.put("attfilter", "EventId in ($ids)")
        body.put("tableName", "warning_event")
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_WARNING_QUERY)
                .upString(body.toString(), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败:$exception")
                        // On error the listener gets an empty string, the same value it gets when
                        // a successful query matches no rows.
                        getFixedSuccessEvents?.fixedSuccessEvents("")
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("请求成功：$result")
                        val resultObject = JSON.parseObject(result)
                        // getIntValue yields 0 when "code" is absent, so a reply without a code is
                        // handled the same as a success.
                        val code = resultObject.getIntValue("code")
                        var hiddenPointId = ""
                        if (code == 0) {
                            val dataObject = resultObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(dataObject)) {
                                val rowsArray = dataObject.getJSONArray("rows")
                                if (rowsArray != null && rowsArray.size > 0) {
                                    for (i in 0 until rowsArray.size) {
                                        val value = rowsArray.getJSONObject(i)
                                        if (value != null) {
                                            if (value.containsKey("HiddenPointId")) {
                                                // Ids are quoted and comma-joined: rows with
                                                // HiddenPointId a, then b, give "'a','b'", the same
                                                // format the ids parameter takes. Rows without the
                                                // key are skipped.
                                                if (hiddenPointId.isEmpty()) {
                                                    hiddenPointId = "'" + value.getString("HiddenPointId") + "'"
                                                } else {
                                                    hiddenPointId = "$hiddenPointId,'" + value.getString("HiddenPointId") + "'"
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // On success the listener is called once, with "" when the code is
                        // non-zero, data is empty or no row has a HiddenPointId.
                        getFixedSuccessEvents?.fixedSuccessEvents(hiddenPointId)
                    }
                })


    }
}
