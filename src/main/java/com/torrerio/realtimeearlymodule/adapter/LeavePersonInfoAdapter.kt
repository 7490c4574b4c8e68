/*
 * Renders one leave date per row, with its total leave count and a nested grid of per-area counts.
 * Each bind builds a fresh LeaveAreaInfoAdapter over the record's leaveArea list and attaches it
 * to the row's MyGridView. The outer row therefore owns the inner adapter while it shows that
 * date.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.obj.LeavePersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * 功能描述：企业请假人员信息表适配器
 */
class LeavePersonInfoAdapter(private val mContext: Context, private val acceptanceList: List<LeavePersonInfo>):
        AppAdapter<LeavePersonInfo>(mContext, acceptanceList) {

    override fun getContentView() = R.layout.item_leave_person_info

    override fun onInitView(itemView: View?, position: Int, obj: LeavePersonInfo?) {
        var tv_date = AbViewHolder.get(itemView, R.id.tv_date) as TextView
        var tv_num = AbViewHolder.get(itemView,R.id.tv_num) as TextView
        var grid_view = AbViewHolder.get(itemView, R.id.grid_view) as MyGridView
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(obj)){
            tv_date.text = obj!!.LeaveDate
            tv_num.text = obj!!.LeaveCount.toString()
            var leaveAreaList = obj!!.LeaveArea
            // An empty or missing area list skips the grid setup entirely, and the grid's adapter
            // is cleared.
            if (CollectionUtils.isNotEmpty(leaveAreaList)){
                var leaveAreaInfoAdapter = LeaveAreaInfoAdapter(mContext, leaveAreaList)
                grid_view.adapter = leaveAreaInfoAdapter
                // Asks the grid to redraw from the list it was just given.
                leaveAreaInfoAdapter.notifyDataSetChanged()
            } else {
                grid_view.adapter = null
            }
        }
    }
}
