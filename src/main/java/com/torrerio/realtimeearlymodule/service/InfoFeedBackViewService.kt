/*
 * Builds a three-page tab screen in which each tab title sits at the same list index as its
 * fragment. The service fills a ViewPager through a FragmentAdapter and binds the TabLayout to it.
 * It registers itself as the tab-selection listener and then narrows the tab spacing based on
 * screen width. Callers supply the views and a FragmentManager, and should call initViewPage once
 * per layout.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.torrerio.realtimeearlymodule.fragment.LeavePersonFragment
import com.torrerio.realtimeearlymodule.fragment.OnDutyPersonFragment
import com.torrerio.realtimeearlymodule.fragment.SceneMonitorFragment
import com.torrerio.sinfcloud.basecomponent.utils.TableLayoutMargins
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.xuexiang.xui.adapter.FragmentAdapter

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils

/**
 * @Info 信息反馈界面Service
 */
class InfoFeedBackViewService(private val mContext: Context) : AppService(mContext),TabLayout.OnTabSelectedListener {

    /**
     * 初始化ViewPage展示
     */
    fun initViewPage(mTabLayout: TabLayout, mViewPager: ViewPager, fragmentManager: FragmentManager) {
        // Fragments and titles are paired by list index, so reordering one list without the other
        // mislabels the tabs.
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(SceneMonitorFragment())
        fragmentList.add(OnDutyPersonFragment())
        fragmentList.add(LeavePersonFragment())

        //添加标题
        val stringList: MutableList<String> = ArrayList()
        stringList.add("现场检测")
        stringList.add("值班人员")
        stringList.add("人员撤离")
        val fragmentAdapter = FragmentAdapter(fragmentManager, fragmentList)
        fragmentAdapter.setTitles(stringList)

        mTabLayout.tabMode = TabLayout.MODE_FIXED
        // Only onTabSelected does anything, and it just logs the tab text; the other two callbacks
        // are empty.
        mTabLayout.addOnTabSelectedListener(this)

        mViewPager.adapter = fragmentAdapter
        // A limit of 3 covers every page here, so no fragment's view is dropped while the user
        // swipes between tabs.
        mViewPager.offscreenPageLimit = 3
        // This must run after the adapter is assigned, because the tabs are built from the
        // adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager)

        val width= ScreenUtils.getScreenWidth()/3
        // Each tab is a third of the screen; for example, 1080 px wide gives 360, and 30 dp at
        // density 3 is 90 px, so the result is (360 - 90) / 6 = 45 px.
        val margins=(width-SizeUtils.dipConvertPx(30f))/6
        //控制TabLayout字体的距离
        LogUtil.e("查看结果："+ margins)
        TableLayoutMargins.reduceMarginsInTabs(mTabLayout, margins)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        LogUtil.e("当前选中的："+tab?.text)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
