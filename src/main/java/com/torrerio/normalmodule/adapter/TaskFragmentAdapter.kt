/*
 * Serves a fixed list of AppFragment pages to a ViewPager through FragmentPagerAdapter, returning
 * each page by its index in the list.
 */
package com.torrerio.normalmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment

/**
 * The FragmentManager must be non-null, because a null one throws at construction through the !!
 * assertion.
 */
class TaskFragmentAdapter(
    fm: FragmentManager?,
    private val fragmentList: List<Fragment> // its user hands on a list of Fragment
) : FragmentPagerAdapter(fm!!) {
    public override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    public override fun getCount(): Int {
        return fragmentList.size
    }
}
