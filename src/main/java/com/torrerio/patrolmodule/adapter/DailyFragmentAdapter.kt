/*
 * Shows a fixed list of AppFragment pages in a ViewPager, one page per list entry in list order.
 */
package com.torrerio.patrolmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment

/**
 * The manager must not be null because the `!!` throws NullPointerException; the list is read
 * directly, so position maps one-to-one.
 */
class DailyFragmentAdapter(
    fm: FragmentManager?,
    // Takes List<Fragment>, the list its callers build.
    private val fragmentList: List<Fragment>
) :
    FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

}
