/*
 * Loads the page named by the "webUrl" extra in an AgentWeb view inside sinfcloud_web_container.
 * It then exposes MyAndroidInterface to the page's JavaScript under the name "Android_SCDZ".
 * initData creates the web service and reads the URL, and initView uses both, so they must run in
 * that order. If the URL is missing or empty, no page loads and an error bubble appears instead.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.service.MyAndroidInterface

import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble

class MWebViewActivity : AppActivity() {
    private var myWebViewService: MyWebViewService? = null
    var mAgentWeb: AgentWeb? = null

    var webUrl: String? = null

    override fun initContentCreat(): Int {
        //简单实现沉浸式状态栏
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.them_color)
        ARouter.getInstance().inject(this)
        return R.layout.activity_webview_main_layout
    }

    override fun initData() {
        super.initData()
        myWebViewService = MyWebViewService(mContext)
        try {
            // getStringExtra gives null when the extra is absent, and initView below treats that
            // the same as an empty URL.
            webUrl = intent.getStringExtra("webUrl")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initView() {
        super.initView()
        if (StringUtils.isNotEmpty(webUrl)) {
            // The !! depends on initData having created myWebViewService before initView runs.
            mAgentWeb = myWebViewService!!.createAgentWeb(
                this,
                findViewById<FrameLayout>(R.id.sinfcloud_web_container),
                webUrl
            )
            //注册js调用的方法
            LogUtil.e("注册js调用的方法")
            // Scripts in the page call native methods through the name "Android_SCDZ", so renaming
            // it breaks those calls. The ?. chain skips registration if AgentWeb returned null.
            mAgentWeb?.jsInterfaceHolder?.addJavaObject(
                "Android_SCDZ",
                MyAndroidInterface(this)
            )
        } else {
            // The error bubble stays on screen for 2000 milliseconds, and the container is left
            // empty.
            LemonBubble.showError(mContext, "项目地址异常", 2000)
        }
    }

    override fun initViewEvent() {
        super.initViewEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
