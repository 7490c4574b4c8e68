/*
 * Loads the statistics H5 page into a web view inside the given FrameLayout, appending the stored
 * access token as a query parameter, and registers a JavaScript bridge named Android_SCDZ that is
 * backed by MainAndroidInterface.
 */
package com.torrerio.mainmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.app.share.SharedUtils
import io.reactivex.rxjava3.core.Observable

class OverViewFragmentViewService(
    private val mContext: Context
) : AppService(mContext) {

    private val myWebViewService = MyWebViewService(mContext)

    @SuppressLint("JavascriptInterface", "CheckResult")
    fun initWebViewPage(activity: Activity, flWebContent: FrameLayout) {
        // The token is joined with & if the address already has a query string and with ?
        // otherwise, so an address ending in /h5/totalStatistic gains ?access_token= followed by
        // the token.
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/totalStatistic")
            .map {
                when {
                    it.contains("?") -> {
                        "$it&access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
                    }
                    else -> {
                        "$it?access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
                    }
                }
            }.subscribe {
                // 日志中不输出access_token
                LogUtil.i("---项目加载H5地址--->>${it.substringBefore("access_token=")}")
                // A new AgentWeb and bridge are created on each call, and the bridge is given that
                // same AgentWeb instance.
                val agentWeb: AgentWeb = myWebViewService.createAgentWeb(activity, flWebContent, it)
                agentWeb.jsInterfaceHolder
                    .addJavaObject("Android_SCDZ", MainAndroidInterface(mContext, agentWeb))
            }
    }

}
