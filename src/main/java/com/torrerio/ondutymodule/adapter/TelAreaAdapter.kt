/*
 * Binds each TelAreaInfo to an item_tel_area cell with the district name and three counts.
 * TelSelectAdapter creates one of these adapters per city to fill that city's grid.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.TelAreaInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class TelAreaAdapter(
    private val mContext: Context,
    private val acceptanceList: List<TelAreaInfo>
) : AppAdapter<TelAreaInfo>(mContext, acceptanceList) {

    override fun getContentView(): Int {
        return R.layout.item_tel_area
    }

    override fun onInitView(view: View, position: Int, item: TelAreaInfo?) {
        val tvAreaName = AbViewHolder.get<TextView>(view, R.id.tv_area_name)
        val tvMonitorNum = AbViewHolder.get<TextView>(view, R.id.tv_monitor_num)
        val tvDisasterNum = AbViewHolder.get<TextView>(view, R.id.tv_disaster_num)
        val tvrDutyNum = AbViewHolder.get<TextView>(view, R.id.tv_duty_num)
        // A null or empty item leaves all four text views as they were.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvAreaName.text = item.District
            // Counts go to views by field rather than by matching names: pMonitorNum goes to
            // tv_monitor_num, disasterNum to tv_disaster_num, and monitorNum to tv_duty_num.
            tvMonitorNum.text = item.pMonitorNum
            tvDisasterNum.text = item.DisasterNum
            tvrDutyNum.text = item.monitorNum
        }
    }
}
