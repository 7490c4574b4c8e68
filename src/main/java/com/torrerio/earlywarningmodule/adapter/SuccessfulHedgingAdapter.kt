/*
 * Shows each successful hedging record as a collapsible row with its city, BMSW and count. Tapping
 * the title opens or closes a grid and a divider line. Each time the row opens,
 * AreaSuccessfulHedgingControlService.getDeviceInfo is called with the row's city and the
 * adapter's time, and the service fills that grid. Every bind first closes the row, so the arrow's
 * selected state is the only record of whether a row is open.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.SuccessfulHedging
import com.torrerio.earlywarningmodule.service.AreaSuccessfulHedgingControlService
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

/**
 * description：成功对冲列表Adapter
 */
class SuccessfulHedgingAdapter(
    private val mContext: Context,
    var time: String?,
    private val pointDetailsList: List<SuccessfulHedging>
) : AppAdapter<SuccessfulHedging>(mContext, pointDetailsList) {

    //市区成功对冲逻辑控制Service
    val areaSuccessfulHedgingControlService = AreaSuccessfulHedgingControlService(mContext)

    override fun getContentView(): Int {
        return R.layout.item_successful_hedging
    }

    /**
     * Views are looked up through AbViewHolder on every call. A null item leaves the row's views
     * exactly as they were.
     */
    override fun onInitView(view: View?, position: Int, item: SuccessfulHedging?) {
        val cityName = AbViewHolder.get<TextView>(view, R.id.tv_area)
        val bmswNum = AbViewHolder.get<TextView>(view, R.id.tv_bmsw_num)
        val countNum = AbViewHolder.get<TextView>(view, R.id.tv_count_num)
        val ivArrow = AbViewHolder.get<ImageView>(view, R.id.iv_arrow)
        val gridView = AbViewHolder.get<MyGridView>(view, R.id.success_grid_view)
        val viewLine = AbViewHolder.get<View>(view, R.id.view_line)
        val rlTitle = AbViewHolder.get<RelativeLayout>(view, R.id.rl_title)

        item?.let {
            cityName.text = it.city
            bmswNum.text = it.BMSW.toString()
            countNum.text = it.count.toString()
            //箭头是否旋转
            ivArrow.isSelected = false
            // Each bind starts the row closed, which matches the unselected arrow set just above.
            gridView.visibility = View.GONE
            viewLine.visibility = View.GONE
            rlTitle.setOnClickListener {
                // The arrow's selected flag also serves as the open flag: true means the row is
                // open, so this branch closes it.
                if (ivArrow.isSelected) {
                    ivArrow.isSelected = false
                    gridView.visibility = View.GONE
                    viewLine.visibility = View.GONE
                } else {
                    ivArrow.isSelected = true
                    gridView.visibility = View.VISIBLE
                    viewLine.visibility = View.VISIBLE
                    // Device info is requested every time the row opens and never when it closes.
                    // The time property is read at tap time, not bind time, so a later change to
                    // it applies to the next opening.
                    areaSuccessfulHedgingControlService.getDeviceInfo(item.city, time, gridView)
                }
            }
        }

    }


}
