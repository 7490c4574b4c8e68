/*
 * Connects the page loaded in AgentWeb with native code, since JavaScript can call each
 * @JavascriptInterface method. callAndroid pushes data back into the page by invoking the page's
 * functions receiveHourWarningInfo, getDeviceDpiAndWebviewHeight and receiveLocation. Other
 * methods forward page actions as EventBus events or open native ARouter routes for QR codes and
 * project detail pages. The constructor's location is captured once for callAndroid, while
 * goToProjectDetails reads a fresh one per call.
 */
package com.torrerio.nearbymodule.service

import android.content.Context
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONArray
import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.nearbymodule.entity.event.GetNearlyQueryRangeEvent
import com.torrerio.nearbymodule.entity.event.NearbyDetailsEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * The location default is evaluated once when the object is built, so every later callAndroid call
 * resends that same snapshot.
 */
class NearbyAndroidInterface(
    private val mContext: Context,
    private val createAgentWeb: AgentWeb,
    private val location: JSONArray? = GetLocationUtils.getInstance().getCurrentLocation(mContext)
) {

    /**
     * 写个函数，让页面加载时调用
     */
    @JavascriptInterface
    fun callAndroid() {
        //去获取用户当前的行政区划代码
        val userDivisions: AdministrativeDivisionsTable? =
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // With a known division the page first receives its adcode; both branches then send
        // density, container height and location, in that order.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            val adcode = userDivisions!!.adcode
            LogUtil.i("---传给JS的参数--->" + adcode)
            //调用js中的函数
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveHourWarningInfo", adcode)

            val densityDpi = ScreenUtils.getDensityDpi()
            // 465 dp converted to pixels and sent as a string, about 930 at a density factor of
            // 2.0.
            val webAngHeight = SizeUtils.dipConvertPx(465f).toString()
            LogUtil.i("----->>屏幕密度：" + densityDpi + "<<----web容器高度--->>" + webAngHeight)
            createAgentWeb.jsAccessEntrace.quickCallJs(
                "getDeviceDpiAndWebviewHeight",
                densityDpi.toString(), webAngHeight
            )
            // Sends null when no location was available at construction.
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveLocation", location?.toJSONString())
        } else {
            LogUtil.e("----当前用户对应的行政区划为空-----")
            val densityDpi = ScreenUtils.getDensityDpi()
            val webAngHeight = SizeUtils.dipConvertPx(465f).toString()
            LogUtil.i("----->>屏幕密度：" + densityDpi + "<<----web容器高度--->>" + webAngHeight)
            createAgentWeb.jsAccessEntrace.quickCallJs(
                "getDeviceDpiAndWebviewHeight",
                densityDpi.toString(), webAngHeight
            )
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveLocation", location?.toJSONString())
        }
    }

    /**
     * bottomSheet状态控制
     */
    @JavascriptInterface
    fun slideBottomSheet(isSlide: Boolean) {
        // isSlide travels unchanged inside the event, and the page gets no reply.
        EventBusUtils.post(SlideBottomSheetEvent(isSlide))
    }


    /**
     * 条件查询
     */
    @JavascriptInterface
    fun getNearlyQueryRange(queryRange: Int) {
        LogUtil.d("----H5端传过来的距离筛选--->>$queryRange")
        EventBusUtils.post(GetNearlyQueryRangeEvent(queryRange))
    }


    /**
     * 前往我附近的。然后，掉的是基础数据的详情
     */
    @JavascriptInterface
    fun goToNearlyDetails(tableName: String, jsonObject: String) {
        // Both strings are passed through unparsed, so jsonObject is not checked here.
        EventBusUtils.post(NearbyDetailsEvent(tableName, jsonObject))
    }

    /**
     * 前往二维码页面
     */
    @JavascriptInterface
    fun goToRQCode(tableName: String, id: String) {
        // The QR URL is built before the title lookup, so it is produced even for unrecognised
        // tables.
        val rQCodeUrl = WebHtmlPageTag.getQRCode(tableName, id)
        val titleInfo = when (tableName) {
            "geodangerous" -> "险情点二维码"
            "geohazard" -> "隐患点二维码"
            "riskzone" -> "风险区二维码"
            "geodisaster" -> "灾情点二维码"
            "project" -> "治理工程二维码"
            else -> {
                // Any table name outside the five listed leaves the title null, which is still
                // passed as the titleInfo extra.
                null
            }
        }
        ARouter.getInstance()
            .build("/SettingModule/RQCode")
            .withString("RQCodeUrl", rQCodeUrl)
            .withString("titleInfo", titleInfo)
            .navigation()
    }

    /**
     * 治理项目-详情，前往详情的地址
     */
    @JavascriptInterface
    fun goToProjectDetails(detailsUrl: String) {
        // Both checks must pass; an empty URL or one HttpConfigTag rejects shows the address toast
        // and opens nothing.
        if (StringUtils.isNotEmpty(detailsUrl) && HttpConfigTag.isServerUrl(detailsUrl)) {
            val currentLocation = GetLocationUtils.getInstance().getCurrentLocation(mContext)
            if (currentLocation != null && currentLocation.size > 0) {
                // With no scheduler given, map and subscribe run synchronously on the thread that
                // invoked this bridge method.
                Observable.just(detailsUrl)
                    .map {
                        // Example: "…/detail?id=5" gets "&access_token=…&location=[…]" appended,
                        // while "…/detail" gets "?access_token=…", so the query string keeps a
                        // single "?".
                        if (it.contains("?")) {
                            it + "&access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") + "&location=" + currentLocation.toJSONString()
                        } else {
                            it + "?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") + "&location=" + currentLocation.toJSONString()
                        }
                    }
                    .subscribe {
                        ARouter.getInstance()
                            .build("/WebViewModule/WebViewMain")
                            .withString("webUrl", it)
                            .navigation()
                    }
            } else {
                // An empty or missing location stops navigation entirely.
                ToastUtil.show("位置信息异常")
            }
        } else {
            ToastUtil.show("详情地址异常")
        }
    }


}
