/*
 * Serves a fixed list of AppFragment pages to a ViewPager; a null FragmentManager throws at
 * construction because of the non-null assertion.
 */
package com.torrerio.creditsystemmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment

/**
 * ViewPager的Fragment适配器
 */
class FragmentAdapter(fm: FragmentManager?, private val fragmentList: List<AppFragment>) :
    FragmentPagerAdapter(fm!!) {

    /**
     * Returns the same list instance for a position; positions outside the list throw.
     */
    override fun getItem(fragment: Int): Fragment {
        return fragmentList[fragment]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
