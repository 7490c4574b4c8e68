/*
 * Lists hazard packages in a ListView, and a HiddenPackageListViewService owns the list and its
 * data. The service is built in initData around the ListView and asked to load in initView, so
 * initData must run first. The back button only closes the screen.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView

import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.service.HiddenPackageListViewService

class HiddenPackageListActivity : AppActivity() {
    private var hiddenPackageListViewService: HiddenPackageListViewService? = null

    override fun initContentCreat(): Int {
        //简单实现沉浸式状态栏
        val window: Window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.them_color)
        return R.layout.activity_hidden_package_list
    }

    override fun initData() {
        super.initData()
        // The ListView is looked up here, so the layout from initContentCreat must already be in
        // place when initData runs.
        hiddenPackageListViewService =
            HiddenPackageListViewService(mContext, findViewById<ListView>(R.id.lv_hidden_package_list))
    }

    override fun initView() {
        super.initView()
        // This is the service's own initData, not the activity's. If the service was never
        // created, the list stays empty.
        hiddenPackageListViewService?.initData()
    }

    override fun initViewEvent() {
        super.initViewEvent()
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
