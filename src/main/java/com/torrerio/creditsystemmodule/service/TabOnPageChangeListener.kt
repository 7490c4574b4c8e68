/*
 * Highlights the tab header that matches the ViewPager's selected page. onPageSelected maps
 * positions 0 to 3 to one title and indicator pair each, and any other position changes nothing.
 * setTextColorAndIndicator first greys out all four titles and hides every indicator, then colours
 * and shows only the chosen pair.
 */
package com.torrerio.creditsystemmodule.service

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

class TabOnPageChangeListener(private val tvOne: TextView, private val tvTwo: TextView, private val
tvThree: TextView, private val tvFour: TextView, private val indicator1: View, private val
indicator2: View, private val indicator3: View, private val indicator4: View) : ViewPager.OnPageChangeListener {
    /**
     * Only the final selection matters, so scroll progress is ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> setTextColorAndIndicator(tvOne, indicator1)
            1 -> setTextColorAndIndicator(tvTwo, indicator2)
            2 -> setTextColorAndIndicator(tvThree, indicator3)
            3 -> setTextColorAndIndicator(tvFour, indicator4)
            else -> {
            }
        }
    }

    /**
     * The reset has to come before the highlight, because the chosen pair is one of the four being
     * reset; the reverse order would leave nothing selected.
     */
    private fun setTextColorAndIndicator(tvSelece: TextView, indicator0: View) {
        indicator1.visibility = View.INVISIBLE
        tvOne.setTextColor(Color.parseColor("#999999"))
        indicator2.visibility = View.INVISIBLE
        tvTwo.setTextColor(Color.parseColor("#999999"))
        indicator3.visibility = View.INVISIBLE
        tvThree.setTextColor(Color.parseColor("#999999"))
        indicator4.visibility = View.INVISIBLE
        tvFour.setTextColor(Color.parseColor("#999999"))
        indicator0.visibility = View.VISIBLE
        tvSelece.setTextColor(Color.parseColor("#0E69D9"))
    }

    /**
     * Scroll state changes need no handling here.
     */
    override fun onPageScrollStateChanged(state: Int) {}
}
