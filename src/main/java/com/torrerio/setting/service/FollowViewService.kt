/*
 * Drives a five-tab follow screen in which a view pager holds one fragment per category and each
 * TextView acts as that page's tab header. initTableLayout builds the pager and registers this
 * object as its page listener, so every page change calls onPageSelected, which maps the page
 * index to its header. initTitleView resets all headers, highlights the chosen one and stores its
 * text in shared preferences as the remembered selection.
 */
package com.torrerio.setting.service

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import androidx.viewpager.widget.ViewPager

import com.torrerio.patrolmodule.adapter.DailyFragmentAdapter
import com.torrerio.setting.R
import com.torrerio.setting.fragment.FollowDangerFragment
import com.torrerio.setting.fragment.FollowDisasterFragment
import com.torrerio.setting.fragment.FollowHiddenFragment
import com.torrerio.setting.fragment.FollowProjectFragment
import com.torrerio.setting.fragment.FollowRiskFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.StringUtils

class FollowViewService(
    private val mContext: Context,
    private val tvHiddenPoint: TextView, private val tvDisasterSituation: TextView,
    private val tvDanger: TextView,  private val tvRisk: TextView,
    private val tvProject: TextView, private val mViewPager: NoScrollViewPager
) :
    AppService(mContext), ViewPager.OnPageChangeListener {

    /**
     * Shared preferences key under which the text of the last highlighted tab is kept.
     */
    private val spKey = "SelectKey"

    /**
     * 初始化数据列表
     *
     * @param fragmentManager
     */
    fun initTableLayout(fragmentManager: FragmentManager) {
        // Fragment order fixes page indexes 0 to 4, and that order must match the header order in
        // onPageSelected.
        // DailyFragmentAdapter takes a List<AppFragment>; the follow pages are AppFragments.
        var fragmentList = ArrayList<AppFragment>()
        val hiddenFragment =
            FollowHiddenFragment()
        fragmentList.add(hiddenFragment)
        val disasterFragment =
            FollowDisasterFragment()
        fragmentList.add(disasterFragment)
        val dangerFragment =
            FollowDangerFragment()
        fragmentList.add(dangerFragment)
        val riskFragment =
            FollowRiskFragment()
        fragmentList.add(riskFragment)
        val projectFragment =
            FollowProjectFragment()
        fragmentList.add(projectFragment)
        mViewPager.setNoScroll(false)
        val mAdapter = DailyFragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(this)
        // With five pages, a limit of 5 keeps every fragment retained rather than recreated as the
        // user moves between tabs.
        mViewPager.offscreenPageLimit = 5
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Index 0 is the hidden point header, 1 disaster, 2 danger, 3 risk and 4 project; any other
     * index changes nothing.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                initTitleView(tvHiddenPoint)
            }
            1 -> {
                initTitleView(tvDisasterSituation)
            }
            2 -> {
                initTitleView(tvDanger)
            }
            3 -> {
                initTitleView(tvRisk)
            }
            4 -> {
                initTitleView(tvProject)
            }
        }
    }

    /**
     * 改变tab 栏状态
     */
    fun initTitleView(textView: TextView) {
        // Every header is cleared first, so only the selected one ends up with the blue border and
        // blue text, whichever header was highlighted before.
        tvHiddenPoint.background = null
        tvHiddenPoint.setTextColor(ResourceUtils.getColorStateList(R.color.black_title_text_color))
        tvDisasterSituation.background = null
        tvDisasterSituation.setTextColor(ResourceUtils.getColorStateList(R.color.black_title_text_color))
        tvRisk.background = null
        tvRisk.setTextColor(ResourceUtils.getColorStateList(R.color.black_title_text_color))
        tvDanger.background = null
        tvDanger.setTextColor(ResourceUtils.getColorStateList(R.color.black_title_text_color))
        tvProject.background = null
        tvProject.setTextColor(ResourceUtils.getColorStateList(R.color.black_title_text_color))
        textView.background = ResourceUtils.getDrawable(R.drawable.blue_bg_border)
        textView.setTextColor(ResourceUtils.getColorStateList(R.color.blue_title_text_color))
        //存储默认选中的项
        if (StringUtils.isNotEmpty(SharedUtils.getString(spKey))) {
            if (SharedUtils.getString(spKey) != textView.text.toString()) {
                SharedUtils.put(spKey, textView.text.toString())
            }
        } else {
            SharedUtils.put(spKey, textView.text.toString())
        }
    }
}
