/*
 * Sets up a four-page tabbed screen. initView fills the fragment list and wraps it in a
 * FragmentAdapter on the given pager. It also registers a TabOnPageChangeListener with the four
 * tab labels and indicators, so page swipes drive tab state. Call initView once per instance.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.torrerio.ondutymodule.adapter.FragmentAdapter
import com.torrerio.ondutymodule.fragment.AllFinishFragment
import com.torrerio.ondutymodule.fragment.WaitCheckFragment
import com.torrerio.ondutymodule.fragment.WaitDisposeFragment
import com.torrerio.ondutymodule.fragment.WaitExamineFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class DisasterViewService(private val mContext: Context) : AppService(mContext) {
    /**
     * Each initView call appends four more fragments, so the list matches the tab order only after
     * a single call.
     */
    private val fragmentList = mutableListOf<AppFragment>()

    fun initView(
        mViewPager: NoScrollViewPager,
        fragmentManager: FragmentManager,
        tvWaitDispose: TextView,
        tvWaitCheck: TextView,
        tvWaitExamine: TextView,
        tvAllFinish: TextView,
        indicator1: View,
        indicator2: View,
        indicator3: View,
        indicator4: View
    ) {
        // Insertion order sets pages 0 to 3, matching tvWaitDispose, tvWaitCheck, tvWaitExamine
        // and tvAllFinish.
        fragmentList.add(WaitDisposeFragment())
        fragmentList.add(WaitCheckFragment())
        fragmentList.add(WaitExamineFragment())
        fragmentList.add(AllFinishFragment())

        // The first tab is selected by hand, because the listener reacts only to later page
        // changes.
        tvWaitDispose.isSelected = true
        mViewPager.setNoScroll(false)

        val mAdapter =
            FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(
            TabOnPageChangeListener(
                tvWaitDispose,
                tvWaitCheck,
                tvWaitExamine,
                tvAllFinish,
                indicator1,
                indicator2,
                indicator3,
                indicator4
            )
        )

        // A limit of 4 keeps every page alive off screen, so switching tabs never recreates
        // fragments.
        mViewPager.offscreenPageLimit = 4
    }
}
