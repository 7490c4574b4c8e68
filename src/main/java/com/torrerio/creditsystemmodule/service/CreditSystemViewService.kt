/*
 * Sets up the two-tab credit screen. initView puts a credit fragment and a lost-credit fragment
 * into the ViewPager in that order and attaches the same tab listener the detail screen uses. That
 * listener takes four titles and four indicators, so each of the two titles and each of the two
 * indicators is passed twice to fill its slots. Call initView once, because the fragment list is a
 * field and grows on every call.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.torrerio.creditsystemmodule.adapter.FragmentAdapter
import com.torrerio.creditsystemmodule.fragment.CreditFragment
import com.torrerio.creditsystemmodule.fragment.LostCreditFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class CreditSystemViewService(private val mContext: Context): AppService(mContext) {
    private val fragmentList = ArrayList<AppFragment>()
    private val creditSystemControlService = CreditSystemControlService(mContext)
    private var pageNo = 1
    private val pageSize = 10

    fun initView(fragmentManager: FragmentManager, mViewPager: NoScrollViewPager, tvCredit: TextView,
                 tvLostCredit: TextView, indicator1: View, indicator2: View) {
        fragmentList.add(CreditFragment())
        fragmentList.add(LostCreditFragment())
        mViewPager.setNoScroll(false)
        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        //页面滚动监听
        mViewPager.addOnPageChangeListener(TabOnPageChangeListener(tvCredit, tvLostCredit, tvCredit,
            tvLostCredit, indicator1, indicator2, indicator1, indicator2))
        // With two pages, a limit of 2 keeps both fragments loaded.
        mViewPager.offscreenPageLimit = 2
    }
}
