/*
 * Loads data for early-warning screens: it reads a QR scan result from an activity result, asks
 * GetSchemaDataService for the "geohazard" schema, and fetches administrative divisions and
 * monitoring points over HTTP. Results leave in two ways: the schema and monitoring points are
 * posted on the event bus, while divisions go back through the caller's GetServerAdRequestData
 * callback. Both HTTP methods parse the same way. They send an access_token header read from
 * shared preferences and require a JSON body whose "code" is 0. The "fields" entries of its "data"
 * object become a string map. The public methods are independent and need no call order.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.constant.ConstantConfigTag
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.earlywarningmodule.api.GetServerAdRequestData
import com.torrerio.earlywarningmodule.entity.request.AdRequestData
import com.torrerio.earlywarningmodule.entity.request.MonitoringPointsRequestData
import com.torrerio.earlywarningmodule.entity.request.OrderData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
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
import org.json.JSONObject

/**
 * rxDialogLoading defaults to a new dialog built from the same context, but no method in this
 * class uses it.
 */
class EarlyWarningControlService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Created once per service, so every getSchemaList call reuses the same schema loader.
     */
    private val getSchemaDataService = GetSchemaDataService(mContext)

    /**
     *获取扫描二维码数据
     */
    fun getOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /**
         * 处理扫描结果（在界面上显示
         */
        if (requestCode == ConstantConfigTag.REQUEST_CODE_SCAN && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                // A result_type of 1 carries decoded text, which is shown in a toast, and 2 means
                // decoding failed. Any other type, a missing bundle, null data or a request code
                // other than REQUEST_CODE_SCAN is ignored without feedback.
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_data")
                    ToastUtil.show("解析结果:$result", 1)
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.show("解析二维码失败", 1)
                }
            }
        }
    }

    /**
     * 获取表字段数据
     */
    fun getSchemaList() {
        // The schema arrives asynchronously, so callers get it only by subscribing to
        // SchemaInfoData on the event bus.
        getSchemaDataService.getSchemaDataByServer("geohazard", object :
            GetTableFieldData {
            override fun getTableFieldData(schemaInfoData: SchemaInfoData?) { // the callback hands on a nullable schema
                //发布监听
                schemaInfoData?.let { EventBusUtils.post(it) }

            }
        })
    }

    /**
     * 获取服务端行政规划列表
     */
    fun getServerAdministrativeDivisions(getServerAdRequestData: GetServerAdRequestData) {
        // The URL is the test base URL plus the earth-disaster field path plus "divisions".
        val get = EasyHttp.get(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_FIELD + "divisions")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
        get.execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                ToastTintUtils.error("请求失败")
                // A failed request hands the callback null, so implementations must accept a null
                // result.
                getServerAdRequestData.getServerAdRequestData(null)
            }

            override fun onSuccess(result: String?) {
                LogPrintUtils.jsonTag("请求成功", result)
                val fieldsMap = hashMapOf<String, String>()
                // Reflective newInstance requires AdRequestData to have a public no-argument
                // constructor.
                val schemaInfoData = AdRequestData::class.java.newInstance()
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        // 1.将String对象转换为 JSONObject
                        val jsonObject = JSONObject(result)
                        // getInt, getJSONObject and getString throw when a key is missing. The
                        // catch below absorbs this, leaving fieldsMap empty, so the response is
                        // then treated like one with no fields.
                        if (jsonObject.getInt("code") == 0) {
                            val jsonFieldsObject = jsonObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(jsonFieldsObject)) {
                                schemaInfoData._id = jsonFieldsObject.getString("_id")
                                schemaInfoData.tableName = jsonFieldsObject.getString("tableName")
                                schemaInfoData.caption = jsonFieldsObject.getString("caption")
                                if (jsonFieldsObject.has("fields")) {
                                    val fields = jsonFieldsObject.getString("fields")
                                    val jObject = JSON.parseObject(fields)
                                    // Each field value becomes its toString text whatever its JSON
                                    // type. For example, {"name":{"type":"text"}} maps "name" to
                                    // the nested object's JSON text.
                                    jObject.map { it.key to it.value.toString() }.forEach {
                                        fieldsMap[it.first] = it.second
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The callback gets a result only for a non-empty field map. When code is not 0,
                // parsing throws, or fields is absent or empty, it is handed null, as in onError.
                if (MapUtils.isNotEmpty(fieldsMap)) {
                    schemaInfoData.fieldsMap = fieldsMap
                    val order = OrderData::class.java.newInstance()
                    // Every successful result carries the same order, with adcode set to 1.
                    order.adcode = 1
                    schemaInfoData.order = order
                    getServerAdRequestData.getServerAdRequestData(schemaInfoData)
                } else {
                    getServerAdRequestData.getServerAdRequestData(null)
                }
            }
        })
    }

    /**
     * 获取在线的监测设备点重点隐患点
     */
    fun getMonitoringPoints() {
        val get = EasyHttp.get(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_FIELD + "geomonitor")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
        get.execute(object : SimpleCallBack<String>() {
            // Unlike the divisions request, a failure here posts nothing, so event-bus subscribers
            // receive no signal.
            override fun onError(e: ApiException) {
                LogUtil.e("请求失败：$e")
                ToastTintUtils.error("请求失败")
            }

            override fun onSuccess(result: String?) {
                LogPrintUtils.jsonTag("请求成功", result)
                val fieldsMap = hashMapOf<String, String>()
                // The response is parsed exactly as in getServerAdministrativeDivisions, but into
                // MonitoringPointsRequestData and without an order.
                val schemaInfoData = MonitoringPointsRequestData::class.java.newInstance()
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        // 1.将String对象转换为 JSONObject
                        val jsonObject = JSONObject(result)
                        if (jsonObject.getInt("code") == 0) {
                            val jsonFieldsObject = jsonObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(jsonFieldsObject)) {
                                schemaInfoData._id = jsonFieldsObject.getString("_id")
                                schemaInfoData.tableName = jsonFieldsObject.getString("tableName")
                                schemaInfoData.caption = jsonFieldsObject.getString("caption")
                                if (jsonFieldsObject.has("fields")) {
                                    val fields = jsonFieldsObject.getString("fields")
                                    val jObject = JSON.parseObject(fields)
                                    jObject.map { it.key to it.value.toString() }.forEach {
                                        fieldsMap[it.first] = it.second
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // An event is posted only when the fields parsed into a non-empty map; any other
                // outcome, including a thrown parse error, stays silent.
                if (MapUtils.isNotEmpty(fieldsMap)) {
                    schemaInfoData.fieldsMap = fieldsMap
                    //发布监听
                    EventBusUtils.post(schemaInfoData)

                }
            }
        })
    }
}
