/*
 * Drives a two-page tab view. initTableLayout puts an UnFinishedFragment at page 0 and a
 * FinishedFragment at page 1, then registers this service as the pager's page listener. When a
 * page is selected, the two tab labels and indicators are restyled so only the current page's tab
 * is highlighted. The constructor's views must follow page order: tvOne and indicator1 belong to
 * page 0, tvTwo and indicator2 to page 1.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.torrerio.earlywarningmodule.ui.BanViewPager
import com.torrerio.normalmodule.adapter.TaskFragmentAdapter
import com.torrerio.normalmodule.fragment.FinishedFragment
import com.torrerio.normalmodule.fragment.UnFinishedFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class TaskNewsViewService(
    private val mContext:Context
    ,private val mViewPager: BanViewPager
    ,private val tvOne:TextView
    ,private val tvTwo:TextView
    ,private val indicator1:View
    ,private val indicator2:View
): AppService(mContext), ViewPager.OnPageChangeListener {


    fun initTableLayout( fragmentManager: FragmentManager) {

        var fragmentList=ArrayList<Fragment>()


        fragmentList.add(UnFinishedFragment())
        fragmentList.add(FinishedFragment())

        mViewPager.setNoScroll(false)

        var mAdapter=TaskFragmentAdapter( fragmentManager,fragmentList)


        mViewPager.setAdapter(mAdapter)

        // ViewPager calls onPageSelected only on later page changes, not for the initial page 0,
        // so the starting tab styling comes from the layout.
        mViewPager.addOnPageChangeListener(this)

        // 页面预加载
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * 页面滑动状态回调
     * @param state
     */
    override fun onPageScrollStateChanged(state: Int) {

    }
    /**
     * 页面滑动位置回调
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }



    /**
     * 页面选择回调
     * @param position 选择的当前页
     */
    override fun onPageSelected(position: Int) {
        // Positions other than 0 and 1 match no branch and leave the styling unchanged.
        when(position){
            0->{
                setTextColorAndIndicator(tvOne,indicator1)
            }
            1->{
                setTextColorAndIndicator(tvTwo,indicator2)
            }
        }
    }



    /**
     * 设置TextView颜色及指示器
     * @param tvSelece 选中的TextView
     * @param indicator0 选中的指示器
     */
    private fun setTextColorAndIndicator(tvSelece: TextView, indicator0: View) {
        // Resets both tabs to the unselected colour with hidden indicators, then highlights the
        // chosen pair. For example, selecting position 1 hides indicator1 and greys tvOne, then
        // shows indicator2 and colours tvTwo.
        indicator1.visibility = View.INVISIBLE
        tvOne.setTextColor(Color.parseColor("#999999"))
        indicator2.visibility = View.INVISIBLE
        tvTwo.setTextColor(Color.parseColor("#999999"))
        indicator0.visibility = View.VISIBLE
        tvSelece.setTextColor(Color.parseColor("#0E69D9"))
    }
}
