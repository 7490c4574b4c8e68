/*
 * Sends an early-warning query for one administrative division. The request carries only the
 * division's adcode, is serialized to JSON, and is posted to the monitoring endpoint with the
 * stored access token in a header. Both outcomes dismiss the loading dialog if it is showing: a
 * failure logs the exception and a success logs the JSON body. The constructor arguments are kept
 * in private fields assigned in the init block.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.dyn.DynamicView
import com.torrerio.realtimeearlymodule.entity.request.RealTimeEarlyMapRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils

/**
 * When the caller supplies no dialog, a new RxDialogLoading on the same context is created. A
 * caller that shows its own dialog should pass it in so that the callbacks dismiss that one.
 */
class MonitorEarlyWarningControlService(
    mContext: Context,
    administrativeDivisionsTableDao: AdministrativeDivisionsTableDao,
    dynamicView: DynamicView,
    rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
) : AppService(mContext) {
    private val dynamicView: DynamicView
    private val mContext: Context
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao
    private val rxDialogLoading: RxDialogLoading

    init {
        this.dynamicView = dynamicView
        this.mContext = mContext
        this.administrativeDivisionsTableDao = administrativeDivisionsTableDao
        this.rxDialogLoading = rxDialogLoading
    }
    /**
     * 根据行政区划构造查询条件并请求后台数据
     *
     * @param administrativeDivisionsTable 行政区划
     */
    //todo 获取查询参数
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getMonitorEarlyWarningByQueryInfo(
        administrativeDivisionsTable: AdministrativeDivisionsTable,
        riskLevel: String?,
        queryRange: String
    ) {
        // The request is built through its no-argument constructor by reflection, which is why the
        // method declares IllegalAccessException and InstantiationException. Only adcode is filled
        // in, and every other field keeps its default.
        val realTimeEarlyMapRequest= RealTimeEarlyMapRequest::class.java.newInstance()
        realTimeEarlyMapRequest.adcode=administrativeDivisionsTable.adcode
        // Gson turns the request bean into the JSON string sent as the raw body.
        val jsonData=GsonUtils.beanToString(realTimeEarlyMapRequest)
        getMonitorEarlyWarningByServer(jsonData)
    }

    //todo 获取查询结果
    //获取后台数据
    private fun getMonitorEarlyWarningByServer(queryInfo: String) {
        // The full address joins the base URL from HttpConfigTag with the endpoint path from
        // InterfaceConfigTag.
        val getEmergencyHistoryMapDataUrl =
            HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_MONITOR_EARLY_WARNING
        // The token is read from shared preferences on every call, so a refreshed login token is
        // picked up without rebuilding this service.
        EasyHttp.post(getEmergencyHistoryMapDataUrl)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .upString(queryInfo, "application/json")
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    // The isShowing check keeps dismiss from running on a dialog that was never
                    // shown.
                    if (rxDialogLoading.isShowing()) {
                        rxDialogLoading.dismiss()
                    }
                }

                override fun onSuccess(result: String?) {
                    if (rxDialogLoading.isShowing()) {
                        rxDialogLoading.dismiss()
                    }
                    LogPrintUtils.jsonTag("请求成功", result)
                }
            })
    }
}
