/*
 * Highlights the tab that matches the selected ViewPager page, for up to four label and indicator
 * pairs. On each selection every label is turned grey and deselected and every indicator hidden,
 * then the chosen label is turned blue and selected and its indicator shown. Because everything is
 * reset first, the same TextView or View may be passed for several slots and still ends in the
 * chosen state.
 */
package com.torrerio.ondutymodule.service

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class TabOnPageChangeListener(
    private val tvOne: TextView,
    private val tvTwo: TextView,
    private val tvThree: TextView,
    private val tvFour: TextView,
    private val indicator1: View,
    private val indicator2: View,
    private val indicator3: View,
    private val indicator4: View,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Positions below 0 or above 3 match no branch and leave the tabs as they are.
        when (position) {
            0 -> setTextColorAndIndicator(tvOne, indicator1)
            1 -> setTextColorAndIndicator(tvTwo, indicator2)
            2 -> setTextColorAndIndicator(tvThree, indicator3)
            3 -> setTextColorAndIndicator(tvFour, indicator4)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    private fun setTextColorAndIndicator(
        tvSelece: TextView,
        indicator : View
    ) {
        tvOne.setTextColor(Color.parseColor("#999999"))
        indicator1.setVisibility(View.INVISIBLE)
        tvOne.setSelected(false)

        tvTwo.setTextColor(Color.parseColor("#999999"))
        indicator2.setVisibility(View.INVISIBLE)
        tvTwo.setSelected(false)

        tvThree.setTextColor(Color.parseColor("#999999"))
        indicator3.setVisibility(View.INVISIBLE)
        tvThree.setSelected(false)

        tvFour.setTextColor(Color.parseColor("#999999"))
        indicator4.setVisibility(View.INVISIBLE)
        tvFour.setSelected(false)

        tvSelece.setTextColor(Color.parseColor("#0E69D9"))
        indicator.setVisibility(View.VISIBLE)
        tvSelece.setSelected(true)
    }

}
