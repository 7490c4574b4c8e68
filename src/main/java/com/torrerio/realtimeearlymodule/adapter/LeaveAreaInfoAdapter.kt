/*
 * Fills a grid cell with one area's name and its leave count; LeavePersonInfoAdapter builds one of
 * these for each date's list of areas.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.obj.LeaveAreaPersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

/**
 * 功能描述：企业请假人员信息表头部适配器
 */
class LeaveAreaInfoAdapter(private val mContext: Context, private val acceptanceList: List<LeaveAreaPersonInfo>):
        AppAdapter<LeaveAreaPersonInfo>(mContext, acceptanceList) {

    override fun getContentView() = R.layout.item_leave_area_info

    override fun onInitView(itemView: View?, position: Int, obj: LeaveAreaPersonInfo?) {
        var tv_area_name = AbViewHolder.get(itemView, R.id.tv_area_name) as TextView
        var tv_num = AbViewHolder.get(itemView,R.id.tv_num) as TextView
        // Both fields are written only when the item passes this check, which also guards the !!
        // reads below.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(obj)){
            tv_area_name.text = obj!!.AreaName
            // num is converted with toString before display, so a count of 3 shows as "3".
            tv_num.text = obj!!.Num.toString()
        }
    }
}
