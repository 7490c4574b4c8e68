/*
 * Sets up a two-page pager that holds a basic-info fragment and a person-info fragment. initView
 * fills the fragment list and wraps it in a FragmentAdapter bound to the given FragmentManager. It
 * then attaches the adapter and registers a TabOnPageChangeListener that receives both tab labels
 * and both indicator views.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.torrerio.projectmanagementmodule.adapter.FragmentAdapter
import com.torrerio.projectmanagementmodule.fragment.ProjectBasicInfoFragment
import com.torrerio.projectmanagementmodule.fragment.ProjectPersonInfoFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class ProjectDetailViewService(private val mContext: Context) : AppService(mContext) {
    private val projectDetailControlService = ProjectDetailControlService(mContext)
    private val fragmentList = mutableListOf<AppFragment>()

    fun initView(mViewPager:NoScrollViewPager, fragmentManager:FragmentManager,
                 tvBasicInfo:TextView, tvPersonInfo:TextView,
                 indicator1: View, indicator2: View) {

        // The order of adding fixes the page order: basic info is page 0 and person info is page
        // 1.
        fragmentList.add(ProjectBasicInfoFragment())
        fragmentList.add(ProjectPersonInfoFragment())

        // 是否禁止页面滑动
        mViewPager.setNoScroll(false)
        // 创建适配器
        var mAdapter = FragmentAdapter(fragmentManager, fragmentList)

        mViewPager.setAdapter(mAdapter)
        mViewPager.addOnPageChangeListener(TabOnPageChangeListener(tvBasicInfo, tvPersonInfo,
                indicator1, indicator2))
        // A limit of 2 covers both pages, so the pager keeps both fragments alive instead of
        // destroying the one off screen.
        mViewPager.setOffscreenPageLimit(2)
    }
}
