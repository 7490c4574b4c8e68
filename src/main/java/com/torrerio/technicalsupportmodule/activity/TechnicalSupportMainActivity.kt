/*
 * Main screen with a bottom navigation bar. TechnicalMainViewService receives the context, the
 * BottomNavigationView and this activity, and manages the fragments. The service is created in
 * initData and its fragments are set up in initView, so initData must come first. When the screen
 * is destroyed, the activity is unregistered from the event bus.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.service.TechnicalMainViewService

class TechnicalSupportMainActivity : AppActivity() {
    private var technicalMainViewService: TechnicalMainViewService? = null
    private var firstTime: Long = 0

    override fun initContentCreat(): Int {
        //简单实现沉浸式状态栏
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.them_color)
        return R.layout.activity_technical_support_main
    }

    override fun initData() {
        super.initData()
        // Passing the activity itself lets the service work with it directly, apart from the plain
        // context.
        technicalMainViewService = TechnicalMainViewService(
            mContext,
            findViewById<BottomNavigationView>(R.id.bottomNavigationView),
            this
        )
    }


    override fun initView() {
        super.initView()
        // Does nothing if the service was not created in initData.
        technicalMainViewService?.initFragment()
    }

    override fun initViewEvent() {
        super.initViewEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from being delivered to the destroyed activity.
        EventBusUtils.unregister(this)
    }
}
