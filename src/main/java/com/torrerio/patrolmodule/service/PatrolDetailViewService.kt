/*
 * Sets up a two-page ViewPager of fragments, one for daily patrol and one for disaster reporting,
 * and keeps two tab TextViews in step with it. The class listens to its own pager, so
 * initTableLayout must run before page changes update the labels' selected state.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.torrerio.patrolmodule.adapter.DailyFragmentAdapter
import com.torrerio.patrolmodule.fragment.DailyPatrolFragment
import com.torrerio.patrolmodule.fragment.DisasterReportingFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class PatrolDetailViewService(private val mContext: Context,
                              private var mViewPager: NoScrollViewPager,
                              private var tvDailyPatrol:TextView,
                              private var tvDisasterReporting:TextView)
    : AppService(mContext), ViewPager.OnPageChangeListener {
    /**
     * 初始化viewpager，页面切换时更新对应TextView的选中状态
     */
    fun initTableLayout(fragmentManager: FragmentManager) {
        val fragmentArrayList: ArrayList<Fragment> = ArrayList()
        // The list order sets the page indices: 0 is daily patrol and 1 is disaster reporting, and
        // onPageSelected relies on these numbers.
        fragmentArrayList.add(DailyPatrolFragment()) //0
        fragmentArrayList.add(DisasterReportingFragment()) //1


        mViewPager.setNoScroll(false)
        val mAdapter = DailyFragmentAdapter(
                fragmentManager, fragmentArrayList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(this)
        //设置初始加载，（包括当前位置左右边的位置）的页面数量
        mViewPager.offscreenPageLimit = 2
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Exactly one label is marked selected for pages 0 and 1. Any other position leaves both
     * labels unchanged.
     */
    override fun onPageSelected(position: Int) {
        when(position){
            0 -> {
                tvDailyPatrol.isSelected = true
                tvDisasterReporting.isSelected = false
            }
            1 -> {
                tvDailyPatrol.isSelected = false
                tvDisasterReporting.isSelected = true
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
