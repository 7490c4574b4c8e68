/*
 * Sets up a three-page ViewPager, each page a fragment held in fragmentList and served by
 * FragmentAdapter. A TabOnPageChangeListener restyles the tab labels and the shared indicator
 * whenever a page is selected.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.torrerio.ondutymodule.adapter.FragmentAdapter
import com.torrerio.ondutymodule.fragment.DisasterInfoFragment
import com.torrerio.ondutymodule.fragment.SuccessInfoFragment
import com.torrerio.ondutymodule.fragment.TelephoneInfoFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class OnDutyViewService(private val mContext: Context) : AppService(mContext) {

    /**
     * initView appends to this list, so each call adds three more pages.
     */
    private val fragmentList: MutableList<AppFragment>  = ArrayList<AppFragment>()

    fun initView(mViewPager : NoScrollViewPager,fragmentManager: FragmentManager,
                 tvDisasterInfo : TextView, tvSuccessInfo : TextView,
                 tvTelephoneInfo : TextView, indicator : View){

        // The order of adding sets pages 0, 1 and 2, which must match the label order given to
        // TabOnPageChangeListener.
        fragmentList.add(DisasterInfoFragment())
        fragmentList.add(SuccessInfoFragment())
        fragmentList.add(TelephoneInfoFragment())
        // The first label is highlighted by hand because the listener added below restyles labels
        // only when a page is selected.
        tvDisasterInfo.isSelected = true
        mViewPager.setNoScroll(false)
        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.setAdapter(mAdapter)
        // Only three tabs: the fourth slot reuses the first tab, and all slots share one indicator
        mViewPager.addOnPageChangeListener(TabOnPageChangeListener(tvDisasterInfo,tvSuccessInfo,tvTelephoneInfo,tvDisasterInfo,
        indicator,indicator,indicator,indicator))
        // With three pages, a limit of 3 keeps every fragment alive whichever page is shown.
        mViewPager.setOffscreenPageLimit(3)
    }


}
