/*
 * Supplies a fixed list of AppFragment pages to a ViewPager: the page count is the list size, and
 * each position returns the list's own fragment instance.
 */
package com.torrerio.projectmanagementmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment

class FragmentAdapter : FragmentPagerAdapter {
    private val fragmentList: List<AppFragment>

    /**
     * A null manager throws here.
     */
    constructor(fm: FragmentManager?, fragmentList: List<AppFragment>) : super(fm!!) {
        this.fragmentList = fragmentList
    }

    override fun getItem(fragment: Int): Fragment {
        return fragmentList[fragment]
    }


    override fun getCount(): Int {
        return fragmentList.size
    }
}
