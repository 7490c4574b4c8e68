/*
 * Builds a three-page pager for the disaster, success and telephone info fragments. initView fills
 * the fragment list and hands it to a FragmentAdapter. No page-change listener is registered here,
 * so any tab highlighting after swipes is left to the caller.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.torrerio.ondutymodule.adapter.FragmentAdapter
import com.torrerio.ondutymodule.fragment.DisasterInfoFragment
import com.torrerio.ondutymodule.fragment.SuccessInfoFragment
import com.torrerio.ondutymodule.fragment.TelephoneInfoFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class DisposeViewService(private val mContext: Context):AppService(mContext) {
    private val fragmentList=mutableListOf<AppFragment>()
    fun initView(
        mViewPager: NoScrollViewPager, fragmentManager: FragmentManager,
        tvDisasterInfo: TextView,
        tvSuccessInfo: TextView,
        tvTelephoneInfo: TextView
    ) {
        fragmentList.add(DisasterInfoFragment())
        fragmentList.add(SuccessInfoFragment())
        fragmentList.add(TelephoneInfoFragment())

        // Only the first label starts out selected; the other two labels are left unchanged.
        tvDisasterInfo.isSelected = true
        mViewPager.setNoScroll(false)

        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter

        // A limit of 4 exceeds the three pages, so all fragments stay retained.
        mViewPager.offscreenPageLimit = 4
    }
}
