/*
 * Keeps two tab labels and their underline views in step with a ViewPager. When a page is
 * selected, that tab's text is highlighted and its indicator shown, while the other tab is greyed
 * and its indicator hidden. Scroll callbacks are left empty, so only a completed selection changes
 * the tabs.
 */
package com.torrerio.projectmanagementmodule.service

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class TabOnPageChangeListener(
    private val tvOne: TextView,
    private val tvTwo: TextView,
    private val indicator1: View,
    private val indicator2: View
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Only positions 0 and 1 map to tabs; any other position leaves both tabs as they were.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                setTextColorAndIndicator(tvOne, indicator1)
            }
            1 -> {
                setTextColorAndIndicator(tvTwo, indicator2)
            }
            else -> {

            }

        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * 设置文字的颜色和底线
     *
     * @param tvSelected 选中的textview
     * @param indicator  选中指示线
     */
    private fun setTextColorAndIndicator(tvSelected: TextView, indicator: View) {
        // Both tabs are reset before the chosen one is highlighted, so exactly one indicator is
        // visible after each call.
        indicator1.visibility = View.INVISIBLE
        tvOne.setTextColor(Color.parseColor("#999999"))
        indicator2.visibility = View.INVISIBLE
        tvTwo.setTextColor(Color.parseColor("#999999"))
        // 选中
        indicator.visibility = View.VISIBLE
        tvSelected.setTextColor(Color.parseColor("#0E69D9"))
    }

}
