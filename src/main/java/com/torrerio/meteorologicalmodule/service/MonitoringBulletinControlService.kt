/*
 * Fetches the monitoring-bulletin table schema and then pages through that table's rows from the
 * server. getSchemaList asks GetSchemaDataService for the "moinitorMessage" schema and passes a
 * non-empty result to the caller. The caller then hands that schema, a page number and a page size
 * to getQueryInfo, which builds a PointBaseRequest, turns it into JSON and posts it through
 * getServerWeatherBulletin. The response is parsed with fastjson, and its rows are converted to
 * ProfessionExpressData and delivered through GetProfessionExpressData. Every request shares the
 * one loading dialog, which this class only dismisses.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.meteorologicalmodule.api.GetProfessionExpress
import com.torrerio.meteorologicalmodule.api.GetProfessionExpressData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.PointBaseRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils

import com.alibaba.fastjson.JSON
import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.LogPrintUtils
import dev.utils.common.StringUtils

/**
 * Passing an existing dialog lets the request callbacks close a dialog the caller showed;
 * otherwise a new one is built on the same context.
 */
class MonitoringBulletinControlService(
    private val mContext: Context,
    val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {

    /**
     * Schema loader bound to the same context; every getSchemaList call goes through it.
     */
    private val getSchemaDataService = GetSchemaDataService(mContext)

    /**
     * 获取专业公报（监测预警）模板
     */
    fun getSchemaList(getProfessionExpress: GetProfessionExpress) {
        getSchemaDataService.getSchemaDataByServer("moinitorMessage", object :
            GetTableFieldData {
            override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
                // A null or empty schema is dropped here, so the caller's GetProfessionExpress is
                // not invoked and nothing further is requested.
                if (ObjectUtils.isNotEmpty(schemaInfoData)) {
                    getProfessionExpress.getProfessionExpressResult(schemaInfoData!!)
                }
            }

        })
    }

    /**
     * 查询查询条件
     */
    fun getQueryInfo(
        pageSize: Int,
        pageNo: Int,
        isLoading: Boolean,
        data: SchemaInfoData?,
        getProfessionExpressData: GetProfessionExpressData
    ) {
        // Without a schema there is no table name to query, so only an error toast is shown and no
        // request is sent.
        if (ObjectUtils.isNotEmpty(data)) {
            //查询条件
            val pointBaseRequest: PointBaseRequest =
                PointBaseRequest::class.java.newInstance()
            //查询表名
            pointBaseRequest.tableName = data?.tableName.toString()
            //查询要素列表
            val fieldsMap = data?.fieldsMap
            // Only the keys of fieldsMap become the field list, in the map's iteration order; a
            // map with keys a and b yields [a, b]. With a null or empty map, setField is not
            // called.
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val list = arrayListOf<String>()
                for (entry in fieldsMap!!.entries) {
                    list.add(entry.key)
                }
                pointBaseRequest.field = list
            }
            // Page number and size are passed as given, with no check for zero or negative values.
            pointBaseRequest.page = pageNo
            pointBaseRequest.size = pageSize
            //查询参数Json
            val queryInfoJson = GsonUtils.beanToString(pointBaseRequest)
            getServerWeatherBulletin(queryInfoJson, isLoading, getProfessionExpressData)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }


    /**
     * 请求监测公报数据
     */
    private fun getServerWeatherBulletin(
        queryInfoJson: String,
        isLoading: Boolean,
        getProfessionExpressData: GetProfessionExpressData
    ) {
        // The URL joins the configured base address with the query path. The token is read from
        // shared preferences under a fixed key on every call, and the body is sent as raw JSON.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .headers(
                "access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .upString(queryInfoJson, "application/json")
            .timeStamp(true).execute(object : SimpleCallBack<String>() {
                // On failure the error is logged and the dialog closed when isLoading is
                // true; the GetProfessionExpressData listener is then called with null.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (isLoading) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                    }
                    getProfessionExpressData.getProfessionExpressDataList(null)
                }

                override fun onSuccess(result: String) {
                    LogUtil.e("=============$result")
                    // The dialog is closed before any parsing, so it goes away even when the body
                    // is empty or carries a non-zero code.
                    if (isLoading) {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                    }
                    LogPrintUtils.jsonTag("请求成功", result)
                    // An empty body returns without calling the listener; every other outcome
                    // below calls it exactly once.
                    if (StringUtils.isNotEmpty(result)) {
                        val resultJsonObject = JSON.parseObject(result)
                        // getIntValue yields 0 when "code" is absent, so a body without a code
                        // field takes the success branch.
                        val code = resultJsonObject.getIntValue("code")
                        if (code == 0) {//正常
                            val datasJsonObject = resultJsonObject.getJSONObject("data")
                            if (ObjectUtils.isNotEmpty(datasJsonObject)) {
                                val total = datasJsonObject.getIntValue("total")
                                val rowsJsonArray = datasJsonObject.getJSONArray("rows")
                                // A missing or empty "rows" array, like a missing "data" object or
                                // a non-zero code, is reported as null rather than as an empty
                                // list.
                                if (rowsJsonArray != null && rowsJsonArray.size > 0) {
                                    // The rows are turned back into a JSON string and converted
                                    // with GsonUtils, so field mapping follows Gson's rules for
                                    // ProfessionExpressData.
                                    val professionExpressDataList = GsonUtils.stringToList(
                                        rowsJsonArray.toJSONString(),
                                        ProfessionExpressData::class.java
                                    )
                                    getProfessionExpressData.getProfessionExpressDataList(
                                        professionExpressDataList
                                    )
                                } else {
                                    getProfessionExpressData.getProfessionExpressDataList(null)
                                }
                            } else {
                                getProfessionExpressData.getProfessionExpressDataList(null)
                            }
                        } else {
                            getProfessionExpressData.getProfessionExpressDataList(null)
                        }
                    }
                }
            })
    }
}
