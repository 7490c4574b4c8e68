/*
 * Bridges JavaScript in the home page's embedded AgentWeb page to native code. Each
 * @JavascriptInterface method can be called from the page; it logs its arguments and then either
 * posts an EventBus event for native listeners or opens an ARouter route. callAndroid is the only
 * path that pushes data back to the page, calling receiveHourWarningInfo,
 * getDeviceDpiAndWebviewHeight and earlyWarningTabSwitchNativeToH5 through quickCallJs, so those
 * JavaScript functions must exist when the page invokes it. The two real-time warning methods
 * share one type-to-table mapping and build the same JSON request shape.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.hi_earlywarning.utils.GetRainfallRequestServerConfig
import com.torrerio.mainmodule.entity.event.EarlyWarningSwitchEvent
import com.torrerio.mainmodule.entity.event.LevelWarningDateSelectionEvent
import com.torrerio.mainmodule.entity.event.RealTimeEarlyWarningEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoHeightEvent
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
 * Description: 首页内嵌H5界面JS继承AndroidJS实现
 */
class MainAndroidInterface(private val mContext: Context, private val createAgentWeb: AgentWeb?) {

    /**
     * 调用Android方法
     */
    @JavascriptInterface
    fun callAndroid(){
        // 获取当前登录用户行政区划
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // The adcode is sent only when divisions are found, but both branches send density and
        // container height, so layout data never depends on the division lookup.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            // 获取adcode
            val adcode = userDivisions!!.adcode
            LogUtil.i("---传给JS的参数--->$adcode")
            // 传给H5
            createAgentWeb?.jsAccessEntrace?.quickCallJs(
                "receiveHourWarningInfo",adcode
            )
            // 获取屏幕密度
            val densityDpi = ScreenUtils.getDensityDpi().toString()
            // 将 dp 转换为 px
            val pxValue = SizeUtils.dipConvertPx(465.0f)
            // 容器高度
            val webAngHeight = pxValue.toString()
            // The height is a fixed 465 dp converted to pixels, so a screen with density 2.0 gets
            // about 930 px; both values reach the page as strings.
            LogUtil.i("----->>屏幕密度：$densityDpi<<----web容器高度--->>$webAngHeight")

            // 传给H5
            createAgentWeb?.jsAccessEntrace?.quickCallJs(
                "getDeviceDpiAndWebviewHeight", densityDpi, webAngHeight
            )
        } else {
            // Without divisions, receiveHourWarningInfo is never called, so the page gets no
            // adcode at all.
            LogUtil.e("----当前用户对应的行政区划为空-----")
            // 获取屏幕密度
            val densityDpi = ScreenUtils.getDensityDpi().toString()
            // 将 dp 转换为 px
            val pxValue = SizeUtils.dipConvertPx(465.0f)
            // 容器高度
            val webAngHeight = pxValue.toString()
            LogUtil.i("----->>屏幕密度：$densityDpi<<----web容器高度--->>$webAngHeight")
            // 传给H5
            createAgentWeb?.jsAccessEntrace?.quickCallJs(
                "getDeviceDpiAndWebviewHeight",densityDpi, webAngHeight
            )
        }
        // 获取时间段切换参数
        val warningTabSwitchConfig = GetRainfallRequestServerConfig.getRainfallRequestServerConfig()
        // When the config lookup returns null, the tab-switch call is skipped; otherwise only the
        // pair's second element is sent, serialized to a JSON string.
        if(warningTabSwitchConfig != null){
            // 配置文件内容
            val isHaveFileConfig = warningTabSwitchConfig.second
            // the pair holds a JSONObject?, null when the config file did not parse; then no call
            if (isHaveFileConfig != null) createAgentWeb?.jsAccessEntrace?.quickCallJs(
                "earlyWarningTabSwitchNativeToH5",isHaveFileConfig.toJSONString()
            )
        }
    }

    /**
     * 气象预警时间段和实况标签切换
     */
    @JavascriptInterface
    fun earlyWarningSwitchToAndroid(type:Int){
        // The integer is forwarded unchanged; its meaning is left to the EarlyWarningSwitchEvent
        // handler.
        LogUtil.i("----接收到H5的类型--->>$type")
        // 通过事件发送切换类型
        EventBusUtils.post(EarlyWarningSwitchEvent(type))
    }

    /**
     * 接收H5选择的按小时预警日期和行政区划
     */
    @JavascriptInterface
    fun levelWarningDateSelection(dateSelection:String,division:String){
        LogUtil.i("-----接收到H5选择的日期----->>$dateSelection")
        // division must be JSON object text, because JSON.parseObject runs before posting and
        // malformed text makes it throw, so no event is sent.
        LogUtil.i("-----接收H5选择的行政区划---->>$division")
        // 将H5传送回来的日期和行政区划通过事件发送
        EventBusUtils.post(LevelWarningDateSelectionEvent(dateSelection,JSON.parseObject(division)))
    }

    /**
     * 首页降雨信息标识
     */
    @JavascriptInterface
    fun rainInfoOnClick(flag:Boolean,times:String){
        LogUtil.e("标识------>$flag")
        LogUtil.i("---时间段--->>$times<<--------")
        // The event takes times first and flag second, the reverse of this method's parameter
        // order.
        EventBusUtils.post(RainInfoClickEvent(times,flag))
    }

    /**
     * 首页降雨信息高度
     */
    @JavascriptInterface
    fun rainInfoHeight(height:Int,flag:Boolean){
        LogUtil.e("标识------>$height")
        LogUtil.i("---时间段--->>$height<<--------")
        // The height is forwarded without unit conversion, so its unit is whatever the page sends.
        EventBusUtils.post(RainInfoHeightEvent(height,flag))
    }

    /**
     * 实时预警H5底部信息展示控制
     */
    @JavascriptInterface
    fun slideBottomSheet(isSlide:Boolean){
        EventBusUtils.post(SlideBottomSheetEvent(isSlide))
    }

    /**
     * 实时预警切换标识type: 1：地质灾害    2：风险区
     */
    @JavascriptInterface
    fun realTimeEarlyWarningSwitchType(type:Int,warningHour:Int){
        LogUtil.i("------实时预警切换------>>$type,$warningHour")
        // 表名
        var tableName:String? = null
        // Only types 1 and 2 map to a table; any other value leaves tableName null, and the method
        // posts nothing.
        when(type){
            1->{// 地质灾害
                tableName = "geohazard"
            }
            2->{// 风险区
                tableName = "riskzone"
            }
        }
        if(StringUtils.isNotEmpty(tableName)){
            // 定义一个请求的JSON对象
            val jsonObject = JSONObject()
            // The filter keeps rows whose column for the given hour is red, orange or yellow; for
            // warningHour 3 it reads warninghour3 in ('red','orange','yellow').
            jsonObject.put("tableName",tableName)
            // 预警等级的预警日 warning + warningHour + level in 筛选条件
            jsonObject["attfilter"] = "warninghour$warningHour in ('red','orange','yellow')"
            LogPrintUtils.jsonTag("实时预警切换传递的请求对象",jsonObject.toJSONString())
            // 拼接请求URL
            val getRealTimeEarlyWarningUrl = HttpConfigTag.GET_TEST_URL() + "/sichuanApi/query"
            // Because every level is included here, the event carries the hour and the fixed level
            // "all".
            EventBusUtils.post(
                RealTimeEarlyWarningEvent(
                jsonObject.toJSONString(),type,getRealTimeEarlyWarningUrl,
                warningHour, "all")
            )
        }
    }

    /**
     * 实时预警切换单击更新详情
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsClick(type:Int,level:String){
        var tableName:String? = null
        // This uses the same type-to-table mapping as realTimeEarlyWarningSwitchType, and unknown
        // types post nothing.
        when(type){
            1 ->{// 地质灾害
                tableName = "geohazard"
            }
            2 ->{// 风险区
                tableName = "riskzone"
            }
        }
        if(StringUtils.isNotEmpty(tableName)){
            // 定义一个请求的JSON对象
            val jsonObject = JSONObject()
            // Single quotes in level are doubled inside the quoted literal, so o'x becomes 'o''x'
            // and stays one value.
            jsonObject.put("tableName",tableName)
            // 预警状态筛选条件
            jsonObject["attfilter"] = "warningState in ('${level.replace("'", "''")}')"
            LogPrintUtils.jsonTag("实时预警单击传递的请求对象",jsonObject.toJSONString())
            // 拼接请求URL
            val getRealTimeEarlyWarningUrl = HttpConfigTag.GET_TEST_URL() + "/sichuanApi/query"
            // Here the hour is null and the event carries the clicked level instead of "all".
            EventBusUtils.post(
                RealTimeEarlyWarningEvent(
                jsonObject.toJSONString(),type,getRealTimeEarlyWarningUrl,
                null, level)
            )
        }
    }

    /**
     * 实时预警统计详情双击打开网页
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsDoubleClick(detailsUrl:String){
        // detailsUrl is appended after a slash to the GET_TEST_URL base, so it is used as a
        // relative path.
        LogUtil.i("---实时预警统计双击--->>$detailsUrl")
        // 拼接网页加载地址
        val webUrl = HttpConfigTag.GET_TEST_URL() + "/" + detailsUrl
        ARouter.getInstance()
            .build("/WebViewModule/WebViewMain")
            .withString("webUrl",webUrl)
            .navigation()
    }

    /**
     * 跳转详情页
     */
    @JavascriptInterface
    fun goToDetails(type:String,objData:String,schemaInfoData:String,TYBH:String){
        // Only the string "1" selects the hidden danger point page, which alone receives TYBH;
        // every other value, including empty, goes to the risk zone page.
        if(type == "1"){// 隐患点
            ARouter.getInstance()
                .build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                .withSerializable("monitoringPointsData",objData as Serializable)
                .withSerializable("schemaInfoData",schemaInfoData as Serializable)
                .withString("TYBH",TYBH)
                .navigation()
        }else{// 风险区
            // Both JSON strings pass as Serializable extras, which works because String is
            // Serializable.
            ARouter.getInstance()
                .build("/RealTimeEarlyModule/RiskZoneDetails")
                .withSerializable("riskZoneData",objData as Serializable)
                .withSerializable("schemaInfoData",schemaInfoData as Serializable)
                .navigation()
        }

    }

    /**
     * 降雨信息查看更多
     */
    @JavascriptInterface
    fun rainfallMore(moreInfo:String){
        // This uses the same URL building and WebView route as the double-click handler, with
        // moreInfo as the relative path.
        LogUtil.i("---雨量查看更多h5传递过来的参数--->>$moreInfo")
        // 拼接网页加载地址
        val webUrl = HttpConfigTag.GET_TEST_URL() + "/" + moreInfo
        ARouter.getInstance()
            .build("/WebViewModule/WebViewMain")
            .withString("webUrl",webUrl)
            .navigation()
    }
}
