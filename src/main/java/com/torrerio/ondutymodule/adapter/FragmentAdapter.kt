/*
 * Feeds a fixed list of AppFragment pages to a FragmentPagerAdapter, one page per entry, in list
 * order.
 */
package com.torrerio.ondutymodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment

/**
 * fm must not be null, because the !! throws a NullPointerException when it is.
 */
class FragmentAdapter(fm: FragmentManager?, private val fragmentList: List<AppFragment>
) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
