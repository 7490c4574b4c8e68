/*
 * Drives a four-page tab screen by building the pages in a fixed order and keeping one header
 * title highlighted, with its indicator, as pages change. It also writes per-status counts into
 * those titles. Page index, title and indicator are paired by position: 0 is Verified, 1 Approval,
 * 2 Rejected and 3 Passed. initNum maps the status keys of the package's maps onto the same
 * titles. refreshData runs after a form result: it refetches the package by id, redraws the counts
 * and posts the fresh package on the event bus.
 */
package com.torrerio.technicalsupportmodule.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.torrerio.earlywarningmodule.ui.BanViewPager
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.technicalsupportmodule.api.GetHiddenPackageListBack
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity.MapData
import com.torrerio.technicalsupportmodule.fragment.ApprovalFragment
import com.torrerio.technicalsupportmodule.fragment.PassedFragment
import com.torrerio.technicalsupportmodule.fragment.RejectedFragment
import com.torrerio.technicalsupportmodule.fragment.VerifiedFragment
import com.xuexiang.xui.adapter.FragmentAdapter

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * 隐患数据列表页的分页与导航头控制类
 */

class HiddenDataListViewService(
    private val mContext: Context,
    private val mViewPager: BanViewPager,
    private val tvVerifiedName: TextView,
    private val indicator1: View,
    private val tvApprovalName: TextView,
    private val indicator2: View,
    private val tvRejectedName: TextView,
    private val indicator3: View,
    private val tvPassedName: TextView,
    private val indicator4: View,
    private val hiddenPackageEntity: HiddenPackageEntity?
) : AppService(mContext), ViewPager.OnPageChangeListener  {


    /**
     * Used only by refreshData to refetch the package by its id.
     */
    private val hiddenPackageListControlService = HiddenPackageListControlService(mContext);

    /**
     * The order of the adds fixes the page positions that onPageSelected pairs with the header
     * titles and indicators.
     */
    fun initTableLayout(fragmentManager: FragmentManager) {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(VerifiedFragment())
        fragmentList.add(ApprovalFragment())
        fragmentList.add(RejectedFragment())
        fragmentList.add(PassedFragment())
        mViewPager.setNoScroll(false)
        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        // Registering this service lets onPageSelected keep the header highlight in step with
        // swipes and programmatic page changes.
        mViewPager.addOnPageChangeListener(this)
        // With four pages, a limit of 4 pages kept on each side means no page is destroyed and
        // rebuilt while switching tabs.
        mViewPager.offscreenPageLimit=4
    }

    /**
     * Only page selection matters here, so scroll state changes are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Scroll offsets are ignored as well; the header changes only once a page is selected.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Maps the selected position to its title and indicator pair; a position outside 0 to 3 leaves
     * the header unchanged.
     */
    override fun onPageSelected(position: Int) {

        when (position) {
            0 -> {
                setTextColorAndIndicator(
                    tvVerifiedName, indicator1
                )
            }
            1 -> {
                setTextColorAndIndicator(
                    tvApprovalName, indicator2
                )
            }
            2 -> {
                setTextColorAndIndicator(
                    tvRejectedName, indicator3
                )
            }
            3 -> {
                setTextColorAndIndicator(
                    tvPassedName, indicator4
                )
            }
        }
    }

    /**
     * @param tvSelece  选中的文本控件
     */
    @SuppressLint("ResourceAsColor")
    fun setTextColorAndIndicator(tvSelece: TextView, indicator0: View) {
        // All four pairs are first reset to grey with their indicators hidden. The chosen pair is
        // also one of the four, so it must be highlighted after the reset or the reset would undo
        // it.
        indicator1.visibility = View.GONE
        tvVerifiedName.setTextColor(Color.parseColor("#FF666666"))
        indicator2.visibility = View.GONE
        tvApprovalName.setTextColor(Color.parseColor("#FF666666"))
        indicator3.visibility = View.GONE
        tvRejectedName.setTextColor(Color.parseColor("#FF666666"))
        indicator4.visibility = View.GONE
        tvPassedName.setTextColor(Color.parseColor("#FF666666"))
        indicator0.visibility = View.VISIBLE
        // Only the selected title gets the highlight colour and only its indicator is shown.
        tvSelece.setTextColor(Color.parseColor("#FF3476FE"))

    }


    //设置导航头的数量显示
    fun initNum(hiddenPackageEntity: HiddenPackageEntity?) {
        // A null package or null maps falls back to zero counts through setDefault.
        if (hiddenPackageEntity != null) {
            if (hiddenPackageEntity?.maps != null) {
                // The "待填报" group counts into tvVerifiedName; a group of 3 entries gives "待核查(3)",
                // and a missing or empty group gives "待核查(0)".
                tvVerifiedName.text =
                    if (CollectionUtils.isNotEmpty(hiddenPackageEntity?.maps?.get("待填报"))) {
                        val list: List<MapData>? = hiddenPackageEntity?.maps?.get("待填报")
                        "待核查(${list?.size})"
                    } else {
                        "待核查(0)"
                    }

                // The "已驳回" group counts into tvRejectedName.
                tvRejectedName.text =
                    if (CollectionUtils.isNotEmpty(hiddenPackageEntity?.maps?.get("已驳回"))) {
                        val list: List<MapData>? = hiddenPackageEntity?.maps?.get("已驳回")
                        "已驳回(${list?.size})"
                    } else {
                        "已驳回(0)"
                    }
                // The "已完成" group counts into tvPassedName as "已通过(n)".
                tvPassedName.text =
                    if (CollectionUtils.isNotEmpty(hiddenPackageEntity?.maps?.get("已完成"))) {
                        val list: List<MapData>? = hiddenPackageEntity?.maps?.get("已完成")
                        "已通过(${list?.size})"
                    } else {
                        "已通过(0)"
                    }
                // The "已填报" group counts into tvApprovalName as "审批中(n)".
                tvApprovalName.text =
                    if (CollectionUtils.isNotEmpty(hiddenPackageEntity?.maps?.get("已填报"))) {
                        val list: List<MapData>? = hiddenPackageEntity?.maps?.get("已填报")
                        "审批中(${list?.size})"
                    } else {
                        "审批中(0)"
                    }
            } else {
                setDefault()
            }
        } else {
            setDefault()
        }
    }

    //无数据默认显示
    private fun setDefault() {
        // Writes the same zero-count titles that initNum writes for empty groups.
        tvVerifiedName.setText("待核查(0)")
        tvApprovalName.setText("审批中(0)")
        tvRejectedName.setText("已驳回(0)")
        tvPassedName.setText("已通过(0)")
    }
    //刷新数据
    fun refreshData(dynamicFormResultEvent: DynamicFormResultEvent) {
        // A refresh happens only for an event whose operateType is 1 and whose operateResultState
        // is true, and only while a constructor package exists; any other event does nothing.
        if (ObjectUtils.isNotEmpty(dynamicFormResultEvent)) {
            if (dynamicFormResultEvent.operateType == 1) {
                if (dynamicFormResultEvent.operateResultState) {
                    // Always queries with the constructor package's id, so every later refresh
                    // fetches the same package.
                    if (hiddenPackageEntity != null) {
                        //刷新数据
                        hiddenPackageListControlService.getHiddenDataList(
                            hiddenPackageEntity.id,
                            object : GetHiddenPackageListBack {

                                override fun getHiddenPackageBack(hiddenPackageList: List<HiddenPackageEntity>?) {
                                    // Only the first element of the result is used; a null or
                                    // empty result leaves the titles as they are and posts
                                    // nothing.
                                    if (CollectionUtils.isNotEmpty(hiddenPackageList)) {
                                        val hiddenPackageEntity = hiddenPackageList?.get(0)
                                        initNum(hiddenPackageEntity)
                                        // The refreshed package is broadcast through EventBusUtils
                                        // for other subscribers after this header's counts are
                                        // redrawn.
                                        EventBusUtils.post(hiddenPackageEntity)
                                    }
                                }
                            })

                    }
                }
            }
        }
    }
}
