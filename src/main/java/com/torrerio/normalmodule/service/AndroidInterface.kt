/*
 * Bridges JavaScript running in an AgentWeb page to native code. Each @JavascriptInterface method
 * takes a call from the H5 page and does one or more of three things: it sends data back into the
 * page with quickCallJs, it posts an EventBus event for native screens to handle, or it opens an
 * ARouter route with extras built from the arguments. callAndroid is the start-up handshake. It
 * pushes the user's division code, screen density, container height, location and warning-tab
 * config into the page. Many handlers first turn the page's division string into an
 * AdministrativeDivisionsTable and Rectangle2D pair, and stop when that lookup gives null. The
 * only mutable field is lastClickTime, which throttles one map-tab event.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.hi_earlywarning.utils.GetRainfallRequestServerConfig
import com.torrerio.mainmodule.entity.event.RealTimeEarlyWarningEvent
import com.torrerio.normalmodule.entity.event.DynamicWarningClickEvent
import com.torrerio.normalmodule.entity.event.EarlyWarningMapEvent
import com.torrerio.normalmodule.entity.event.GovernanceProjectEvent
import com.torrerio.normalmodule.entity.event.HiddenDangerMapEvent
import com.torrerio.normalmodule.entity.event.HiddenDangerStatisticsEvent
import com.torrerio.normalmodule.entity.event.LevelWarningSelectedEvent
import com.torrerio.normalmodule.entity.event.ProfessionalWarningEvent
import com.torrerio.normalmodule.entity.event.ProjectH5FilterEvent
import com.torrerio.normalmodule.entity.event.ProjectZoningStatisticsEvent
import com.torrerio.normalmodule.entity.event.RainTimeSelectedEvent
import com.torrerio.normalmodule.entity.event.RealTimeWarningStatisticsEvent
import com.torrerio.normalmodule.utils.GetAdministrativeDivisionByH5Utils
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import dev.utils.LogPrintUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import java.text.ParseException

/**
 * @Description：Android中定义的提供给AgentWeb内部JS调用的方法
 */
class AndroidInterface(
    /**
     * 上下文
     */
    private val mContext: Context,
    /**
     * AgentWeb
     */
    private val createAgentWeb: AgentWeb,

    /**
     * 行政区划数据操作
     */
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext),

    /**
     * 当前位置信息
     */
    private val location: JSONArray? = GetLocationUtils.getInstance().getCurrentLocation(mContext),
) {
    /**记录点击的时间戳*/
    private var lastClickTime: Long = 0

    /**
     * Android与JS交互方法
     * 将行政区划、屏幕密度、web容器高度、位置信息及预警Tab配置传递给H5
     */
    @JavascriptInterface
    fun callAndroid() {
        // 获取当前用户对应的行政区划信息
        val userDivisions: AdministrativeDivisionsTable? = UserDivisionsUtils.getInstance().getUserDivisions(mContext)

        // The page gets receiveHourWarningInfo only when the user has a division. Both branches
        // still send density, container height and location, so the page always gets those values.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            // Only the adcode of the user's division record is handed to the page, not the record
            // itself.
            val jsonDivisions: String = userDivisions!!.adcode
            LogUtil.i("---传给JS的参数--->$jsonDivisions")
            // Android传给JS方法名：receiveHourWarningInfo，且H5内部写好方法
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveHourWarningInfo", jsonDivisions)

            // 获取屏幕的密度值，web容器高度传递
            val densityDpi = ScreenUtils.getDensityDpi().toString()
            // 获取webView的高度
            val webAngHeight: String = SizeUtils.dipConvertPx(395F + 70F).toString()
            // The container height is a fixed 395 + 70 = 465 dp converted to pixels. For example,
            // at a density of 2.0 it comes to about 930 px.
            LogUtil.i("----->>屏幕密度：" + densityDpi + "<<----web容器高度--->>" + webAngHeight)
            // Density and height go to the page as two separate string arguments of one JS call.
            createAgentWeb.jsAccessEntrace.quickCallJs("getDeviceDpiAndWebviewHeight", densityDpi, webAngHeight)

            // 将经纬度信息传递给H5
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveLocation", location?.toJSONString())
        } else {
            // This branch differs from the one above only by leaving out the
            // receiveHourWarningInfo call.
            LogUtil.e("----当前用户对应的行政区划为空-----")

            // 获取屏幕的密度值，web容器高度传递
            val densityDpi = ScreenUtils.getDensityDpi().toString()
            // 获取webView的高度
            val webAngHeight: String = SizeUtils.dipConvertPx(395F + 70F).toString()
            LogUtil.i("----->>屏幕密度：" + densityDpi + "<<----web容器高度--->>" + webAngHeight)
            // Same payload as the branch above, so the page's layout setup does not depend on the
            // user having a division.
            createAgentWeb.jsAccessEntrace.quickCallJs("getDeviceDpiAndWebviewHeight", densityDpi, webAngHeight)

            // 将经纬度信息传递给H5
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveLocation", location?.toJSONString())
        }

        /*
         * 预警Tab与H5的交互
         */
        // 获取预警分析卡片Tab的状态
        val warningTabSwitchConfig: Pair<Boolean, JSONObject?>? = GetRainfallRequestServerConfig.getRainfallRequestServerConfig() // the pair holds a nullable config, as the utility hands it
        // The tab config is pushed only when both the pair and its JSONObject are non-null. The
        // Boolean half of the pair is not read here.
        warningTabSwitchConfig?.second?.let {
            val configJsonObject: JSONObject = it
            createAgentWeb.jsAccessEntrace.quickCallJs("earlyWarningTabSwitchNativeToH5", configJsonObject.toJSONString())
        }
    }

    /**
     * 预警卡片详情
     *
     * @param type 卡片类型
     * @param spans 标识
     */
    @JavascriptInterface
    @Throws(ParseException::class)
    fun earlyWarningDetails(
        type: Int,
        spans: String?,
    ) {
        // Type 1 needs no spans. Types 3 and 4 navigate only when spans is non-empty. Any other
        // type, including 2, does nothing.
        when (type) {
            // 专业预警卡片
            1 -> {
                // 获取当前日期
                val currentDate = DateUtils.getDateNow("yyyy-MM-dd")
                // 获取前7天的日期
                val dateFront7 = AbDateUtil.getStartTime(-7)
                // Builds a date-range filter clause from two quoted dates: the string from
                // AbDateUtil.getStartTime(-7) as the lower bound and today in yyyy-MM-dd as the
                // upper bound. The same clause is built in earlyWarningProfessionalDoubleClick.
                val warningDate = "WarningDate >= '$dateFront7' and WarningDate <= '$currentDate'"
                // 跳转专业预警新鲜设配专题页面
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/NormalWarningMain")
                        .withString("warningDate", warningDate)
                        .navigation()
            }
            // 专业预警隐患点
            3 -> if (StringUtils.isNotEmpty(spans)) {
                // 跳转隐患点页面
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPoint")
                        .withString("spans", spans)
                        .navigation()
            }
            // 实时预警
            4 -> if (StringUtils.isNotEmpty(spans)) {
                // 跳转实时预警页面
                ARouter.getInstance()
                        .build("/RealTimeEarlyModule/RealTimeEarlyWarning")
                        .withString("spans", spans)
                        .navigation()
            }
        }
    }

    /**
     * 隐患点
     *
     * @param type 类型
     * @param division 行政区划
     */
    @JavascriptInterface
    fun hiddenDangerDetails(
        type: Int,
        division: String,
    ) {
        // The page's division string is resolved into a record plus its bounding rectangle. On
        // null the method does nothing at all.
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        // Types 1 to 5 each open a statistics screen. Any other type is silently ignored here,
        // unlike hiddenDangerHistogramDoubleClick, which shows a toast.
        if (resultPair != null) when (type) {
            // 隐患点概况统计专题
            1 -> {
                // The hidden-danger screen receives the division record under divisionsTable and
                // its name under city.
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPoint")
                        .withSerializable("divisionsTable", resultPair.first)
                        .withString("city", resultPair.first.name)
                        .navigation()
            }
            // 地灾点概况统计专题
            2 -> {
                // Types 2 and 3 open the same DisasterMain route and differ only in the tableName
                // extra.
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/DisasterMain")
                        .withString("tableName", "geodisaster")
                        .withString("city", resultPair.first.name)
                        .withSerializable("divisionsTable", resultPair.first)
                        .navigation()
            }
            // 险情点概况统计专题
            3 -> {
                // Same route as type 2. Only tableName changes, to geodangerous.
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/DisasterMain")
                        .withString("tableName", "geodangerous")
                        .withString("city", resultPair.first.name)
                        .withSerializable("divisionsTable", resultPair.first)
                        .navigation()
            }
            // 成功避险统计专题
            4 -> {
                // DateTime is the current year as four digits, taken at click time.
                ARouter.getInstance()
                        .build("/EarlyWarningModule/SuccessfulHedging")
                        .withString("DateTime", DateUtils.getDateNow("yyyy"))
                        .withString("city", resultPair.first.name)
                        .withSerializable("divisionsTable", resultPair.first)
                        .navigation()
            }
            // 实时预警专题
            5 -> {
                // This route takes the record under the key administrativeDivisions, not
                // divisionsTable, and gets no city name.
                ARouter.getInstance()
                        .build("/RealTimeEarlyModule/RealTimeEarlyWarning")
                        .withSerializable("administrativeDivisions", resultPair.first)
                        .navigation()
            }
        }
    }

    /**
     * 地图页面专题Tab切换
     */
    @JavascriptInterface
    fun hiddenDangerSwitchToAndroid(type: Int) {
        // Only type 1 is throttled. Types 2 to 5 post on every call and never read or update
        // lastClickTime.
        LogUtil.i("--接收到点击类型--->>$type")

        // Types 2 and 3 attach a map-service URL built from HttpConfigTag.server. Types 1, 4 and 5
        // post a null URL. Unknown types post nothing.
        when (type) {
            // 隐患点统计专题
            1 -> {
                // A lastClickTime of 0 means no type-1 event has been posted yet, so the first
                // click always goes through.
                if (lastClickTime <= 0) {
                    EventBusUtils.post(HiddenDangerMapEvent(type, null))
                    lastClickTime = System.currentTimeMillis()
                } else {
                    // Later clicks post only when at least 1000 ms have passed since the last
                    // accepted post. For example, clicks at t, t+400 and t+1000 ms post at t and
                    // t+1000 and drop the one at t+400.
                    if (System.currentTimeMillis() - lastClickTime >= 1000) {
                        EventBusUtils.post(HiddenDangerMapEvent(type, null))
                        lastClickTime = System.currentTimeMillis()
                    } else {
                        // A dropped click does not refresh lastClickTime, so the one-second window
                        // always counts from the last event that was actually posted.
                        LogUtil.i("-----不进行发送----")
                    }
                }
            }
            // 地灾点统计专题
            2 -> EventBusUtils.post(HiddenDangerMapEvent(type, "http://${HttpConfigTag.server("203.0.113.10:12000")}/iserver/services/map-ZaiXianQing/rest/maps/%E7%81%BE%E6%83%85%E7%82%B9"))
            // 险情点统计专题
            3 -> EventBusUtils.post(HiddenDangerMapEvent(type, "http://${HttpConfigTag.server("203.0.113.10:12000")}/iserver/services/map-ZaiXianQing/rest/maps/%E9%99%A9%E6%83%85%E7%82%B9"))
            // 成功避险统计专题
            4 -> EventBusUtils.post(HiddenDangerMapEvent(type, null))
            // 实时预警统计专题
            5 -> EventBusUtils.post(HiddenDangerMapEvent(type, null))
        }

    }

    /**
     * 预警页面Tab切换
     */
    @JavascriptInterface
    fun earlyWarningSwitchToAndroid(type: Int) {
        // The tab type from the page is forwarded as-is, with no range check.
        LogUtil.i("----接收到H5的类型--->>$type")
        EventBusUtils.post(EarlyWarningMapEvent(type))
    }

    /**
     * 预警等级日期选中
     */
    @JavascriptInterface
    fun levelWarningDateSelected(
        dateTime: String,
        division: String,
    ) {
        // dateTime is passed through untouched. Only division is parsed.
        LogUtil.i("----预警等级当前选中的日期--->>$dateTime")
        LogUtil.i("===当前选中的行政区划==>>" + division)
        // Starts with an empty object so the event never carries null when the page sends an empty
        // division.
        var divisionObject = JSONObject()
        if (StringUtils.isNotEmpty(division)) {
            // Parsed only for non-empty text, which must be a JSON object for parseObject to
            // return one.
            divisionObject = JSON.parseObject(division)
        }
        EventBusUtils.post(LevelWarningSelectedEvent(dateTime, divisionObject))
    }

    /**
     * 雨量站图Tab点击
     */
    @JavascriptInterface
    fun rainInfoOnClick(times: String) {
        LogUtil.i("---时间段--->>" + times + "<<--------")
        // Always posts with the second flag set to false. Only the time span comes from the page.
        EventBusUtils.post(RainInfoClickEvent(times, false))
    }

    /**
     * 气象信息雨量Tab选中时间
     */
    @JavascriptInterface
    fun rainTimeSelectedH5ToNative(rainTime: String) {
        LogUtil.i("==雨量信息h5传递过来的参数==>>$rainTime")
        // The selected rain time string is forwarded unchanged to native listeners.
        EventBusUtils.post(RainTimeSelectedEvent(rainTime))
    }

    /**
     * 气象信息雨量Tab查看更多
     */
    @JavascriptInterface
    fun rainfallMore(moreInfo: String) {
        // moreInfo is treated as a path relative to the test base URL.
        LogUtil.i("---雨量查看更多h5传递过来的参数--->>$moreInfo")

        /*地址配置*/
        val webUrl: String = HttpConfigTag.GET_TEST_URL() + "/" + moreInfo

        // The page URL is the test base URL, a slash, then moreInfo. For example, moreInfo
        // "rain/list" becomes base/rain/list.
        ARouter.getInstance()
                .build("/WebViewModule/WebViewMain")
                .withString("webUrl", webUrl)
                .navigation()
    }

    /**
     * 实时预警统计点击
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsClick(
        type: Int,
        level: String,

    ) {
        // Type 1 queries the geohazard table and type 2 the riskzone table. Any other type leaves
        // tableName null, and nothing is posted.
        var tableName: String? = null
        when (type) {
            1 -> tableName = "geohazard"
            2 -> tableName = "riskzone"
        }
        // Guards against the unmapped types above.
        if (StringUtils.isNotEmpty(tableName)) {
            val requestIinfo = JSONObject()
            requestIinfo["tableName"] = tableName
            // The level is wrapped in quotes inside an IN clause. For example, level red gives
            // warningState in ('red').
            requestIinfo["attfilter"] = "warningState in ('" + level + "')"
            val requestInfo = requestIinfo.toJSONString()
            // Logs the request JSON with its tableName and attfilter keys before it is posted.
            LogPrintUtils.jsonTag("实时预警单击传递的请求对象", requestInfo)

            //测试服务的URL
            val splitUrl: String = HttpConfigTag.GET_TEST_URL()
            // The query endpoint is a fixed path under the test base URL.
            var testUrl = "$splitUrl/sichuanApi/query"

            // The fourth event argument is always null here. The raw level is passed as the last
            // argument alongside the built filter.
            EventBusUtils.post(RealTimeEarlyWarningEvent(requestInfo, type, testUrl, null, level))
        }
    }

    /**
     * 实时预警统计
     */
    @JavascriptInterface
    fun realTimeEarlyWarningStatisticsDoubleClick(
        type: Int,
        level: String,

    ) {
        // Unlike the single-click handler, this one uses the signed-in user's own division, not a
        // division from the page.
        val userDivisions: AdministrativeDivisionsTable? = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // With no user division, nothing happens for either type.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            // The filter clause is built for both types but only sent with type 1.
            val attFilter = "warningState in ('$level')" // 隐患点
            when (type) {
                // The hidden-danger screen receives the IN clause under the extra key level.
                1 -> ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPoint")
                        .withString("city", userDivisions!!.name)
                        .withSerializable("divisionsTable", userDivisions)
                        .withString("level", attFilter)
                        .navigation()
                // The real-time screen receives the raw level string, not the IN clause.
                2 -> // 实时预警
                    ARouter.getInstance()
                            .build("/RealTimeEarlyModule/RealTimeEarlyWarning")
                            .withSerializable("administrativeDivisions", userDivisions)
                            .withString("level", level)
                            .navigation()
            }
        }
    }

    /**
     * 实时预警单击
     */
    @JavascriptInterface
    fun realTimeWarningStatisticsClick(
        division: String,
        type: Int,
    ) {
        // The division string is logged before being resolved.
        LogUtil.d("===实时预警单击H5回调==>>$division")
        // The division is resolved the same way as in hiddenDangerDetails.
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        // A null lookup drops the click with no feedback.
        if (resultPair != null) {
            // 发送Event
            EventBusUtils.post(RealTimeWarningStatisticsEvent(type, resultPair.first, resultPair.second))
        }
    }

    /**
     * 实时预警双击
     */
    @JavascriptInterface
    fun realTimeWarningStatisticsDoubleClick(
        division: String,
        type: Int,
    ) {
        // The double-click counterpart of realTimeWarningStatisticsClick.
        LogUtil.d("===实时预警双击H5回调==>>$division")
        // Same resolution as the single-click handler. A null result ends the call.
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        if (resultPair != null) {
            // Only type 1 navigates. Other types are accepted and ignored.
            when (type) {
                // 跳转隐患点页面
                1 -> ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPoint")
                        .withSerializable("divisionsTable", resultPair.first)
                        .withString("city", resultPair.first.name)
                        .navigation()
            }
        }
    }

    /**
     * 预警滑出pannel
     *
     */
    @JavascriptInterface
    fun slideBottomSheet(isSlide: Boolean,) {
        // Forwards the page's slide state to whichever native sheet listens for
        // SlideBottomSheetEvent.
        EventBusUtils.post(SlideBottomSheetEvent(isSlide))
    }

    /**
     * 跳转详情页
     *
     */
    @JavascriptInterface
    fun goToProjectDetails(detailsUrl: String,) {

        // The URL must be non-empty and must match the configured server's scheme, host and port.
        // Otherwise the user sees a toast and nothing opens.
        if (StringUtils.isNotEmpty(detailsUrl) && isConfiguredServerUrl(detailsUrl)) {
            // Location is read fresh here rather than from the location field captured when the
            // bridge was built.
            val currentLocation = GetLocationUtils.getInstance().getCurrentLocation(mContext)
            // An empty location array is treated the same as a missing one.
            if (currentLocation != null  && currentLocation.size > 0) {

                /*
                 * 1、是否携带参数
                 * ①携带，进行拼接
                 * ②无携带，末尾进行拼接
                 */
                Observable.just(detailsUrl)
                        .map {
                            // Picks the separator by whether the URL already has a query. For
                            // example, …/detail?id=5 gets &access_token=…&location=…, while
                            // …/detail gets ?access_token=….
                            if (it.contains("?")) {
                                // The token is read from shared preferences at click time, and the
                                // location array is appended as its JSON text.
                                it + "&access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") + "&location=" + currentLocation.toJSONString()
                            } else {
                                it + "?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") + "&location=" + currentLocation.toJSONString()
                            }
                        }
                        .subscribe {
                            // No scheduler is set, so the map and this subscribe run right away on
                            // the calling thread.
                            ARouter.getInstance()
                                    .build("/WebViewModule/WebViewMain")
                                    .withString("webUrl", it)
                                    .navigation()
                        }

            }else ToastUtil.show("位置信息异常")
        }else ToastUtil.show("详情地址异常")

    }

    /**
     * 判断地址是否属于配置的服务地址（协议、主机、端口一致）
     */
    private fun isConfiguredServerUrl(url: String): Boolean = HttpConfigTag.isServerUrl(url)

    /**
     * 成功案例跳转页面
     */
    @JavascriptInterface
    fun goToSuccessfulHedgingCase(ids: String,) {
        // Empty ids do nothing and show no toast.
        if (StringUtils.isNotEmpty(ids)) {
            LogUtil.i("---H5传递过来的参数--->>" + ids)
            // Text with no comma is treated as a single id and skips the de-duplication steps.
            if (ids.contains(",")) {
                // Split keeps empty pieces. For example, "a," gives ["a", ""], which ends up as
                // 'a',''.
                val split = ids.split(",")
                //去重复
                if (CollectionUtils.isNotEmpty(split)) {
                    // Both pipelines below run synchronously, so temp and builder are fully filled
                    // before they are read on the next lines.
                    val temp: MutableList<String> = mutableListOf()
                    // distinct keeps the first occurrence and its order. For example, [a, b, a]
                    // becomes [a, b].
                    Observable.fromIterable(split)
                            .distinct()
                            .subscribe { temp.add(it) }
                    if (CollectionUtils.isNotEmpty(temp)) {
                        //遍历temp进行拼接
                        val builder: StringBuilder = StringBuilder()
                        // Emits the indices 0 to temp.size - 1, one per unique id.
                        Observable.range(0, temp.size)
                                .subscribe {
                                    // Every id except the last gets a trailing comma. For example,
                                    // [a, b] becomes 'a','b'.
                                    if (it != (temp.size - 1)) {
                                        builder.append("'" + temp[it] + "'")
                                        builder.append(",")
                                    } else {
                                        builder.append("'" + temp[it] + "'")
                                    }
                                }
                        // The quoted, comma-joined list is passed as ids to the case list screen.
                        ARouter.getInstance()
                                .build("/ProfessionalWarningModule/EarlyWarningCase")
                                .withString("ids", builder.toString())
                                .navigation()
                    }
                }
            } else {
                // A single id is just wrapped in quotes. For example, 7 becomes '7'.
                ARouter.getInstance()
                        .build("/ProfessionalWarningModule/EarlyWarningCase")
                        .withString("ids", "'" + ids + "'")
                        .navigation()
            }
        }
    }

    /**
     * 隐患点统计
     *
     * @param division 行政区划
     * @param bookmark 款标
     */
    @JavascriptInterface
    fun hiddenDangerStatistics(
        division: String,
        bookmark: Int,
    ) {
        // bookmark is logged together with the raw division string.
        LogUtil.i("---接收到的点击城市名称与标识--->>$division，$bookmark")
        // Same division resolution as the other statistics handlers. Nothing is posted on null.
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        // The event carries the adcode, the level mapped by getDivisionLevel, the full record and
        // the page's bookmark. The rectangle is dropped.
        if (resultPair != null) {
            // 发送Event
            EventBusUtils.post(
                HiddenDangerStatisticsEvent(resultPair.first.adcode,
                    UserDivisionsUtils.getInstance().getDivisionLevel(resultPair.first.level),
                    resultPair.first, bookmark))
        }
    }

    /**
     * 动态预警统计点击
     *
     * @param disasterType 灾害类型
     * @param spans 标识
     */
    @JavascriptInterface
    fun dynamicWarningOnClick(
        disasterType: Int,
        spans: Int,
    ) {
        // Both integers are logged and then forwarded unchanged.
        LogUtil.i("---disasterType--->>" + disasterType + "<<-----" + "spans--->>" + spans)
        // No validation is done. Any disasterType and spans value reaches the listeners.
        EventBusUtils.post(DynamicWarningClickEvent(disasterType, spans))
    }

    /**
     * 统计柱状图双击跳转
     *
     * @param hiddenDangerType Int 1“隐患点”统计，2“地灾点”统计，3“险情点”统计，4“成功避险”，5“实时预警”
     * @param division String
     */
    @JavascriptInterface
    fun hiddenDangerHistogramDoubleClick(
        hiddenDangerType: Int,
        division: String,
    ) {
        // Division resolution happens before the type check, so an unknown type is only reported
        // when the lookup succeeds.
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        // Unlike hiddenDangerDetails, an unknown type here shows a toast.
        if (resultPair != null) when (hiddenDangerType) {
            // 隐患点统计专题
            1 -> ARouter.getInstance()
                    .build("/ProfessionalWarningModule/HiddenDangerPoint")
                    .withString("city", resultPair.first.name)
                    .withSerializable("divisionsTable", resultPair.first)
                    .navigation()
            // 地灾点概况统计专题
            2 -> ARouter.getInstance()
                    .build("/ProfessionalWarningModule/DisasterMain")
                    .withString("tableName", "geodisaster")
                    .withString("city", resultPair.first.name)
                    .withSerializable("divisionsTable", resultPair.first)
                    .navigation()
            // 险情点概况统计专题
            3 -> ARouter.getInstance()
                    .build("/ProfessionalWarningModule/DisasterMain")
                    .withString("tableName", "geodangerous")
                    .withString("city", resultPair.first.name)
                    .withSerializable("divisionsTable", resultPair.first)
                    .navigation()
            // 成功避险统计专题
            4 -> ARouter.getInstance()
                    .build("/EarlyWarningModule/SuccessfulHedging")
                    .withString("city", resultPair.first.name)
                    .withSerializable("divisionsTable", resultPair.first)
                    .navigation()
            // 实时预警专题
            5 -> ARouter.getInstance()
                    .build("/RealTimeEarlyModule/RealTimeEarlyWarning")
                    .withSerializable("administrativeDivisions", resultPair.first)
                    .navigation()
            else -> ToastTintUtils.normal("类型异常")
        }
    }

    /**
     * 专业预警统计点击
     *
     * @param warningLevel 当前预警等级
     */
    @JavascriptInterface
    fun earlyWarningProfessionalOnClick(warningLevel: String,) {
        // An empty level shows a toast instead of posting.
        if (StringUtils.isNotEmpty(warningLevel)) {
            EventBusUtils.post(ProfessionalWarningEvent(warningLevel))
        } else ToastTintUtils.normal("专业预警数据异常")
    }

    /**
     * 专业预警统计双击
     *
     * @param warningLevel 预警等级
     */
    @JavascriptInterface
    @Throws(ParseException::class)
    fun earlyWarningProfessionalDoubleClick(warningLevel: String,) {
        // An empty level shows a toast and skips navigation.
        if (StringUtils.isNotEmpty(warningLevel)) {
            // 获取当前日期
            val currentDate = DateUtils.getDateNow("yyyy-MM-dd")
            // 获取前7天的日期
            val dateFront7 = AbDateUtil.getStartTime(-7)
            // Same seven-day window clause as earlyWarningDetails type 1. Here it is sent together
            // with the selected level.
            val warningDate = "WarningDate >= '$dateFront7' and WarningDate <= '$currentDate'"

            // 跳转专业预警新鲜设配专题页面
            ARouter.getInstance()
                    .build("/ProfessionalWarningModule/NormalWarningMain")
                    .withString("warningLevel", warningLevel)
                    .withString("warningDate", warningDate)
                    .navigation()
        } else ToastTintUtils.normal("预警等级数据异常")
    }

    /**
     * 成功避险案例双击
     *
     *  @param cityName 行政区划
     * @param ids 标识
     */
    @JavascriptInterface
    fun successfulHedgingCaseDoubleClick(cityName: String, ids: String,) {
        // Both the city name and the ids must be non-empty. Otherwise a single toast covers both
        // cases.
        if (StringUtils.isNotEmpty(cityName) && StringUtils.isNotEmpty(ids)) {
            LogUtil.i("---H5传递过来的参数--->>$ids")
            // The ids are de-duplicated and quoted the same way as in goToSuccessfulHedgingCase.
            if (ids.contains(",")) {
                // Empty pieces from stray commas are kept and become '' entries.
                val split = ids.split(",")
                //去重复
                if (CollectionUtils.isNotEmpty(split)) {
                    // Filled synchronously by the distinct pipeline below.
                    val temp: MutableList<String> = mutableListOf()
                    // Keeps first occurrences in their original order.
                    Observable.fromIterable(split)
                            .distinct()
                            .subscribe { temp.add(it) }
                    // The division lookup happens only after the id list is non-empty.
                    if (CollectionUtils.isNotEmpty(temp)) {
                        //遍历temp进行拼接
                        val builder: StringBuilder = StringBuilder()
                        // Joins with commas and leaves none after the last id.
                        Observable.range(0, temp.size)
                                .subscribe {
                                    // The index test decides whether a comma follows.
                                    if (it != (temp.size - 1)) {
                                        builder.append("'" + temp[it] + "'")
                                        builder.append(",")
                                    } else {
                                        builder.append("'" + temp[it] + "'")
                                    }
                                }

                        // The city is matched by name through the injected DAO. A failed match
                        // shows a toast and nothing opens.
                        val administrativeDivisions = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)
                        // The id list is discarded when the name does not match a record.
                        if (ObjectUtils.isNotEmpty(administrativeDivisions)) {
                            // The case screen gets the matched division record along with the
                            // quoted id list.
                            ARouter.getInstance()
                                    .build("/ProfessionalWarningModule/EarlyWarningCase")
                                    .withSerializable("administrativeDivisions", administrativeDivisions)
                                    .withString("ids", builder.toString())
                                    .navigation()
                        } else ToastTintUtils.normal("行政区查询失败")
                    }
                }
            } else {

                // Single-id path: the same name lookup is done without any splitting.
                val administrativeDivisions = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)
                // The same toast is used as for a failed lookup in the multi-id path.
                if (ObjectUtils.isNotEmpty(administrativeDivisions)) {
                    // A lone id is wrapped as 'id'.
                    ARouter.getInstance()
                            .build("/ProfessionalWarningModule/EarlyWarningCase")
                            .withSerializable("administrativeDivisions", administrativeDivisions)
                            .withString("ids", "'" + ids + "'")
                            .navigation()
                } else ToastTintUtils.normal("行政区查询失败")
            }

        } else ToastTintUtils.normal("成功避险案例数据异常")
    }


    /**
     * 动态预警统计双击
     *
     * @param cityName 城市名
     * @param elementType 隐患点与实时预警标识
     * @param spans 标识
     */
    @JavascriptInterface
    fun dynamicWarningDoubleClick(cityName: String, elementType: Int, spans: Int,) {
        // The division is looked up by name. A failed lookup shows a toast for every elementType.
        val administrativeDivisions = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)
        // The record is only required to exist, even though type 1 does not pass it on.
        if (ObjectUtils.isNotEmpty(administrativeDivisions)) {
            // Type 1 passes the city name and spans. Type 2 passes the record and spans. Other
            // types do nothing.
            when (elementType) {
                // 隐患点概况统计专题
                1 -> ARouter.getInstance()
                        .build("/ProfessionalWarningModule/HiddenDangerPoint")// 跳转隐患点页面
                        .withString("city", cityName)
                        .withString("spans", spans.toString())
                        .navigation()
                // 实时预警专题
                2 -> ARouter.getInstance()
                        .build("/RealTimeEarlyModule/RealTimeEarlyWarning") // 跳转实时预警页面
                        .withSerializable("administrativeDivisions", administrativeDivisions)
                        .withString("spans", spans.toString())
                        .navigation()
            }
        } else ToastTintUtils.normal("行政区划数据异常")
    }

    /**
     * 项目筛选H5传递到Native
     *
     * @param h5FilterResult 筛选结果
     */
    @JavascriptInterface
    fun projectFilterH5ToNative(h5FilterResult: String,) {
        // The filter arrives as JSON text, and each of its three keys is optional.
        LogUtil.i("---项目筛选h5传递过来的参数---->>$h5FilterResult")
        // Empty text and an empty parsed object both end in the same error toast.
        if (StringUtils.isNotEmpty(h5FilterResult)) {
            // Malformed JSON makes fastjson throw at this point.
            val filterJsonObject = JSON.parseObject(h5FilterResult)
            // Reaching here means the page sent a usable object.
            if (ObjectUtils.isNotEmpty(filterJsonObject)) {
                // 行政区划编码
                var divisionResult: Pair<String, Rectangle2D>? = null
                // The division sub-object is read only when the key is present.
                if (filterJsonObject.containsKey("division")) {
                    // The code is read from a nested object under division.
                    val divisionJsonObject = filterJsonObject.getJSONObject("division")
                    // An absent divisionCode gives null, which the next check filters out.
                    val divisionCode = divisionJsonObject.getString("divisionCode")
                    // A missing or empty code leaves divisionResult null.
                    if (StringUtils.isNotEmpty(divisionCode)) {
                        // This uses a DAO fetched from UserDivisionsUtils, not the constructor
                        // field.
                        val administrativeDivisionByCode = UserDivisionsUtils.getInstance()
                                .getAdministrativeDivisionsTableDao(mContext)
                                .getAdministrativeDivisionsTableByCode(divisionCode)
                        // The pair is only built when the code matches a record.
                        if (ObjectUtils.isNotEmpty(administrativeDivisionByCode)) {
                            // The division code comes from getDivisionsCode.
                            val divisionsCode = UserDivisionsUtils.getInstance().getDivisionsCode(administrativeDivisionByCode)
                            // The bounding rectangle comes from GetUserDivisionsSpaceManage.
                            val divisionsRectangle2D = GetUserDivisionsSpaceManage.getDivisionsRectangle2D(administrativeDivisionByCode)
                            // The code and the rectangle are combined into one pair.
                            divisionResult = Pair(divisionsCode, divisionsRectangle2D) as Pair<String, Rectangle2D> // the utilities hand on nullable values; passed on unchecked
                        }
                    }
                }
                // 年
                var year: String? = null
                // A missing year key leaves year null.
                if (filterJsonObject.containsKey("year")) year = filterJsonObject.getString("year")
                // 项目类型
                var projectBatch: String? = null
                // A missing projectBatch key leaves projectBatch null.
                if (filterJsonObject.containsKey("projectBatch")) projectBatch = filterJsonObject.getString("projectBatch")
                // 发送Event
                EventBusUtils.post(ProjectH5FilterEvent(divisionResult, year, projectBatch))
            } else ToastTintUtils.error("项目筛选数据异常")
        } else ToastTintUtils.error("项目筛选数据异常")
    }

    /**
     * 治理工程响应数据
     *
     * @param governanceProject
     */
    @JavascriptInterface
    fun governanceProjectH5ToNative(governanceProject: String,) {
        // The raw payload is logged before the empty check.
        LogUtil.i("治理工程接收到h5端的数据——>" + governanceProject)
        // Non-empty text is forwarded without parsing.
        if (StringUtils.isNotEmpty(governanceProject)) {
            // Listeners receive the original text.
            EventBusUtils.post(GovernanceProjectEvent(governanceProject))
        }
    }

    /**
     * 项目分区统计
     *
     * @param division 行政区划
     */
    @JavascriptInterface
    fun projectZoningStatisticsH5ToNative(division: String,) {
        // The page sends a division string for zone statistics.
        LogUtil.i("----项目分区H5端数据回调--->>$division")

        /*
         * 行政区划
         *
         * 1、获取行政区划对象
         * 2、获取最小外接矩形
         * 3、发送eventbus
         */
        val resultPair: Pair<AdministrativeDivisionsTable, Rectangle2D>? = GetAdministrativeDivisionByH5Utils.getAdministrativeDivisionByH5(mContext, division)
        // Posts the record and its rectangle only when resolution succeeds. Otherwise the call is
        // a no-op.
        resultPair?.let { EventBusUtils.post(ProjectZoningStatisticsEvent(it.first, it.second)) }
    }

    /**
     * 短临预警查看更多
     *
     */
    @JavascriptInterface
    fun shortTermEarlyWarningMoreH5ToNative(moreDetails: String,) {
        // moreDetails is expected to be a path or query to append.
        LogUtil.i("---接收到H5传递过来的参数-->>$moreDetails")
        // Empty input does nothing and shows no toast.
        if (StringUtils.isNotEmpty(moreDetails)) {
            // Unlike rainfallMore, no slash is added. For example, "/list" gives base/list, while
            // "list" is glued straight onto the base.
            val webUrl: String = HttpConfigTag.GET_TEST_URL() + moreDetails
            // Opens the in-app web view with the joined URL.
            ARouter.getInstance()
                    .build("/WebViewModule/WebViewMain")
                    .withString("webUrl", webUrl)
                    .navigation()
        }
    }

    /**
     * 多选更新消息后操作
     */
    @JavascriptInterface
    fun updateNewsSuccess(success: Boolean,) {
        // Logs every call, whether or not it succeeded.
        LogUtil.e("更新消息状态")
        // Only true triggers a reload. False is ignored.
        if (success) {
            //重新请求数据
            EventBusUtils.post(UpdateTaskNewsEvent(true, "1", false))
        }
    }

    /**
     * 具体页面分享到第三方平台
     * @param content
     */
    @JavascriptInterface
    fun shareJsToAndroid(content: String,) {
        // A plain-text send intent carries the page's content as its body.
        val shareIntent: Intent = Intent(Intent.ACTION_SEND)
        // The text/plain type makes the share targets those that accept text.
        shareIntent.setType("text/plain")
        // The subject is always the fixed word Share.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share")
        // The content from the page is used unchanged as the shared text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        // Assignment replaces any flags already set on the intent instead of adding to them.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // The chooser wraps shareIntent so the user picks the target app each time.
        mContext.startActivity(Intent.createChooser(shareIntent, "四川地灾智防"))
    }


    /**
     * 日常巡查查看详情传递的信息
     */
    @JavascriptInterface
    fun dailyPatrolDetail(info: String,) {
        // Only logs the info. No event or navigation follows.
        LogUtil.e("日常巡查查看详情传递的信息：$info")
    }

    /**
     * 生成二维码
     *
     * @param tableName 表名
     * @param id
     */
    @JavascriptInterface
    fun goToRQCode(tableName: String, id: String,) {
        // The QR code URL is built by WebHtmlPageTag for any tableName, even an unmapped one.
        val rQCodeUrl = WebHtmlPageTag.getQRCode(tableName, id)
        var titleInfo: String? = null
        // Each of the five known table names maps to a title. An unknown name leaves titleInfo
        // null.
        when (tableName) {
            "geohazard" -> titleInfo = "隐患点二维码"
            "riskzone" -> titleInfo = "风险区二维码"
            "geodangerous" -> titleInfo = "险情点二维码"
            "geodisaster" -> titleInfo = "灾情点二维码"
            "project" -> titleInfo = "治理工程二维码"
        }
        // Navigation happens even when titleInfo is null.
        ARouter.getInstance()
                .build("/SettingModule/RQCode")
                .withString("RQCodeUrl", rQCodeUrl)
                .withString("titleInfo", titleInfo)
                .navigation()

    }
}
