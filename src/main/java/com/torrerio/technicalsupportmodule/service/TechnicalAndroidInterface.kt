/*
 * Receives calls from script running in the AgentWeb-hosted page and turns them into native
 * actions. callAndroid answers the page by calling its JavaScript functions through
 * jsAccessEntrace.quickCallJs: first with the user's division code when one is found, then in
 * every case with the screen density and a fixed container height. The other handlers log what the
 * page sends, post a SlideBottomSheetEvent on EventBus, build layer filter JSON, or open native
 * screens by ARouter path. The WebView invokes these @JavascriptInterface methods on its own
 * bridge thread, not the main thread.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.LogPrintUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.Serializable

/**
 * @title: 这是用于 js 调用 Android 的 接口类
 */
class TechnicalAndroidInterface(
    private val mContext: Context, //AgentWeb 实例
    private val createAgentWeb: AgentWeb, //行政区字典查询数据库的操作类
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance()
        .getAdministrativeDivisionsTableDao(mContext)
) {
    /**
     * js 中通过暴露的接口调用 Android 的此方法
     */
    @JavascriptInterface
    fun callAndroid() {
        //1.获取用户所在行政区信息
        val userDivisions: AdministrativeDivisionsTable? = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // The division lookup may return null. Only the adcode call to receiveHourWarningInfo is
        // skipped then, because the else branch still sends the density values.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            val adcode = userDivisions!!.adcode
            //调用 js 方法
            LogUtil.i("---传给JS的参数--->" + adcode)
            // The page must define a function named receiveHourWarningInfo, and quickCallJs passes
            // adcode as its single argument.
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveHourWarningInfo", adcode)
            // 获取当前设备屏幕密度
            val deviceDpi = ScreenUtils.getDensityDpi()
            // 使用 dip 率 转换 webview 布局高度
            val webAngHeight = SizeUtils.dipConvertPx(465f).toString()
            //调用 js 方法, 传递 当前设备屏幕密度 、 web容器高度
            LogUtil.i("----->>屏幕密度：" + deviceDpi + "<<----web容器高度--->>" + webAngHeight)
            // Density is sent as a string, and the height is 465 dp converted to pixels for this
            // screen. At density 2.0 (320 dpi) the page gets "320" and about "930".
            createAgentWeb.jsAccessEntrace
                .quickCallJs("getDeviceDpiAndWebviewHeight", deviceDpi.toString(), webAngHeight)
        } else {
            // Without a division the page still needs the layout values, so this branch repeats
            // the same getDeviceDpiAndWebviewHeight call with identical arguments.
            LogUtil.e("----当前用户对应的行政区划为空-----")
            val deviceDpi = ScreenUtils.getDensityDpi()
            val webAngHeight = SizeUtils.dipConvertPx(465f).toString()
            LogUtil.i("----->>屏幕密度：" + deviceDpi + "<<----web容器高度--->>" + webAngHeight)
            createAgentWeb.jsAccessEntrace
                .quickCallJs("getDeviceDpiAndWebviewHeight", deviceDpi.toString(), webAngHeight)
        }
    }

    /**
     * 实时预警 切换
     * @param type
     */
    @JavascriptInterface
    fun earlyWarningSwitchToAndroid(type: Int) {
        LogUtil.i("----接收到H5的类型--->>$type")
    }

    /**
     * 雨量信息点击事件
     * @param flag 标识
     *
     * @param times 时间段
     */
    @JavascriptInterface
    fun rainInfoOnClick(flag: Boolean, times: String) {
        LogUtil.e("标识------>$flag")
        LogUtil.i("---时间段--->>$times<<--------")
    }

    /**
     *  获取雨量信息高度
     * @param height
     *
     * @param flag
     */
    @JavascriptInterface
    fun rainInfoHeight(height: Int, flag: Boolean) {
        LogUtil.e("标识------>$height")
        LogUtil.i("---时间段--->>$height<<--------")
    }

    /**
     * 底部弹出框 图标样式切换
     * @param isSlide
     */
    @JavascriptInterface
    fun slideBottomSheet(isSlide: Boolean) {
        // Forwards the slide state as a SlideBottomSheetEvent to whatever EventBus subscribers are
        // registered. This class holds no reference to the views that react.
        EventBusUtils.post(SlideBottomSheetEvent(isSlide))
    }

    /**
     * 实时预警 多种类型 切换
     * @param type
     *
     * @param warningHour
     */
    @JavascriptInterface
    fun realTimeEarlyWarningSwitchType(type: Int, warningHour: Int) {
        LogUtil.i("------实时预警切换------>>$type,$warningHour")
        /*
         * type
         * 1 代表隐患点
         * 2 代表 风险区
         */
        var layerName: String? = null
        // Only types 1 and 2 map to a layer table. Any other value leaves layerName null, so the
        // isNotEmpty check below skips building the filter.
        when (type) {
            1 -> layerName = "geohazard"
            2 -> layerName = "riskzone"
            else -> {}
        }
        if (StringUtils.isNotEmpty(layerName)) {
            val jsonObject = JSONObject()
            jsonObject["tableName"] = layerName
            // The filter keeps the three warning levels for the chosen hour column. Type 1 with
            // warningHour 3 yields tableName geohazard and attfilter warninghour3 in
            // ('red','orange','yellow').
            jsonObject["attfilter"] =
                "warninghour" + warningHour + " in ('red','orange','yellow')"
            val jsonString = jsonObject.toJSONString()
            LogPrintUtils.jsonTag("实时预警切换传递的请求对象", jsonString)
        }
    }

    /**
     * 实时预警 统计 单击事件
     * @param type
     *
     * @param warningHour
     *
     * @param level
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsClick(type: Int, warningHour: Int, level: String) {
        /*
         * type
         * 1 代表隐患点
         * 2 代表 风险区
         */
        var layerName: String? = null
        when (type) {
            1 -> layerName = "geohazard"
            2 -> layerName = "riskzone"
            else -> {}
        }
        if (StringUtils.isNotEmpty(layerName)) {
            val jsonObject = JSONObject()
            jsonObject["tableName"] = layerName
            // Unlike the switch handler, this filter keeps only the clicked level. Type 2,
            // warningHour 6 and level red give tableName riskzone and attfilter warninghour6 in
            // ('red'). level is placed inside the quotes as given.
            jsonObject["attfilter"] = "warninghour" + warningHour + " in ('" + level + "')"
            val jsonString = jsonObject.toJSONString()
            LogPrintUtils.jsonTag("实时预警单击传递的请求对象", jsonString)
        }
    }

    /**
     * 实时预警统计双击事件
     * @param detailsUrl
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsDoubleClick(detailsUrl: String) {
        LogUtil.i("---实时预警统计双击--->>$detailsUrl")
        val url = HttpConfigTag.GET_TEST_URL() + "/" + detailsUrl
        // ARouter resolves this path to whichever page is registered for it and passes the full
        // URL as the webUrl extra.
        ARouter.getInstance().build("/WebViewModule/WebViewMain")
            .withString("webUrl", url)
            .navigation()
    }

    /**
     * 跳转 到隐患点/风险区详情视图
     * @param type 1 隐患点 2:风险区
     * @param objData
     * @param schemaInfoData
     */
    @JavascriptInterface
    fun goToDetails(type: String, objData: String, schemaInfoData: String, TYBH: String) {
        // Only the exact string "1" opens the hidden-danger view. Any other type, including "2" or
        // an empty string, opens the risk-zone view, which is not given TYBH.
        if (type == "1") {
            // 跳转到隐患点详情
            ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                .withSerializable("monitoringPointsData", objData as Serializable)
                .withSerializable("schemaInfoData", schemaInfoData as Serializable)
                .withString("TYBH", TYBH)
                .navigation()
        } else {
            // 跳转到风险区详情
            ARouter.getInstance().build("/RealTimeEarlyModule/RiskZoneDetails")
                .withSerializable("riskZoneData", objData as Serializable)
                .withSerializable("schemaInfoData", schemaInfoData as Serializable)
                .navigation()
        }
    }

    /**
     * 获取未读消息个数
     * @param count
     */
    @JavascriptInterface
    fun newsCount(count: Int) {
        LogUtil.e("未读消息个数$count")
    }
}
