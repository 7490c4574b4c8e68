/*
 * Wires a two-page patrol screen: one page for daily patrol and one for disaster reporting, held
 * in a NoScrollViewPager through DailyFragmentAdapter. The service registers itself as the pager's
 * page-change listener. It then mirrors the current page onto the two tab TextViews by toggling
 * their selected state. initTableLayout must run before any page change can reach onPageSelected.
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

/**
 * The two TextViews act as tab labels; only their isSelected flag is changed here.
 */
class PatrolFragmentViewService(private val mContext: Context,
                                private val mViewPager: NoScrollViewPager,
                                private val tvDailyPatrol:TextView,
                                private val tvDisasterReporting: TextView): AppService(mContext) , ViewPager.OnPageChangeListener {

    /*
        初始化 TableLayout+ViewPage
   */
    fun initTableLayout(fragmentManager: FragmentManager) {
        // List order fixes the page indices: DailyPatrolFragment is position 0 and
        // DisasterReportingFragment is position 1, matching the branches in onPageSelected.
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(DailyPatrolFragment())
        fragmentList.add(DisasterReportingFragment())
        mViewPager.noScroll = false
        val mAdapter = DailyFragmentAdapter(fragmentManager,fragmentList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(this)
        // With a limit of 2 and only two pages, the pager keeps both fragments alive instead of
        // recreating them when switching.
        mViewPager.offscreenPageLimit = 2

    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Positions other than 0 or 1 match no branch and leave both labels unchanged.
        // initTableLayout itself sets neither label's selected state.
        when (position) {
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
}
