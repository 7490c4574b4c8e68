/*
 * Exposes methods to JavaScript in an AgentWeb page, so the page can request data and open native
 * screens. callAndroid looks up the adcode for 成都市 in the local administrative-division table and
 * returns it by calling the page function receiveHourWarningInfo. The other methods map a numeric
 * type or a URL to an ARouter route and navigate there. Values they do not handle are ignored
 * without feedback.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * The default DAO argument is evaluated when the object is constructed, so the lookup through
 * UserDivisionsUtils runs once per instance unless a DAO is passed in.
 */
class ProfessionalAndroidInterface (
    private val mContext: Context,
    private val createAgentWeb: AgentWeb,
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance()
        .getAdministrativeDivisionsTableDao(mContext)
){

    /**
     * callAndroid为JS获取Android方法的名称
     */
    @JavascriptInterface
    fun callAndroid(){
        // The lookup uses a fixed name rather than the user's own division. If no row matches,
        // nothing is sent back to the page.
        var administrativeDivisionsTableByName = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName("成都市")
        if (ObjectUtils.isNotEmpty(administrativeDivisionsTableByName)) {
            var code = administrativeDivisionsTableByName.adcode
            LogUtil.i("---传给JS的参数--->$code")
            // quickCallJs invokes the page's receiveHourWarningInfo function with the adcode as
            // its single argument.
            createAgentWeb.jsAccessEntrace.quickCallJs("receiveHourWarningInfo", code)
        }
    }

    /**
     * 预警详情
     * @param type 1 普通地质详情 3 隐患点详情 4 实时预报详情
     */
    @JavascriptInterface
    fun earlyWarningDetails(type: Int){
        // Only types 1, 3 and 4 have branches here, so a page passing 2 or any other value gets no
        // navigation.
        when (type){
            1 -> {
                ARouter.getInstance().build("/ProfessionalWarningModule/NormalWarningMain").navigation()
            }
            3 -> {
                ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPoint").navigation()
            }
            4 -> {
                ARouter.getInstance().build("/RealTimeEarlyModule/RealTimeEarlyWarning").navigation()
            }
        }
    }

    /**
     * 隐患点详情
     */
    @JavascriptInterface
    fun hiddenDangerDetails(type: Int){
        // Types 2 and 3 open the same DisasterMain route and differ only in the tableName extra,
        // geodisaster or geodangerous, which the target screen receives.
        when (type){
            1 -> {
                ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPoint").navigation()
            }
            2 -> {
                ARouter.getInstance().build("/ProfessionalWarningModule/DisasterMain")
                    .withString("tableName",  "geodisaster")
                    .navigation()
            }
            3 -> {
                ARouter.getInstance().build("/ProfessionalWarningModule/DisasterMain")
                    .withString("tableName",  "geodangerous")
                    .navigation()
            }
            4 -> {
                ARouter.getInstance().build("/EarlyWarningModule/SuccessfulHedging").navigation()
            }
            5 -> {
                ARouter.getInstance().build("/RealTimeEarlyModule/RealTimeEarlyWarning").navigation()
            }
        }
    }

    /**
     * 转到项目详情页面
     */
    @JavascriptInterface
    fun goToProjectDetails(detailsUrl: String) {
        // StringUtils.isNotEmpty rejects both null and empty strings. A usable URL opens
        // WebViewMain with the address in the webUrl extra, and isServerUrl decides whether the
        // stored token is appended as an access_token query parameter.
        if (StringUtils.isNotEmpty(detailsUrl)) {
            // The token goes only to an address on the configured server.
            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                .withString("webUrl", if (HttpConfigTag.isServerUrl(detailsUrl)) detailsUrl+"?access_token="+ SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") else detailsUrl)
                .navigation()
        } else {
            // An empty address shows this toast instead of opening a blank web view.
            ToastUtil.show("详情地址异常")
        }
    }

    /**
     * 转到成功经验案例
     */
    @JavascriptInterface
    fun goToSuccessfulHedgingCase(){
        // The page calls this without arguments, and it always opens the EarlyWarningCase route.
        ARouter.getInstance().build("/ProfessionalWarningModule/EarlyWarningCase").navigation()
    }


}
