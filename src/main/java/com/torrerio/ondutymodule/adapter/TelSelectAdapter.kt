/*
 * Binds each TelSelectInfo to an item_tel_select row with the city, a summary line of three
 * counts, and a MyGridView of TelAreaAdapter cells for its districts.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.TelSelectInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class TelSelectAdapter(
    private val mContext: Context,
    private val acceptanceList: List<TelSelectInfo>
) : AppAdapter<TelSelectInfo>(mContext, acceptanceList) {

    override fun getContentView(): Int {
        return R.layout.item_tel_select
    }

    override fun onInitView(view: View, position: Int, item: TelSelectInfo?) {
        val tvCity = AbViewHolder.get<TextView>(view, R.id.tv_city)
        val tvNum = AbViewHolder.get<TextView>(view, R.id.tv_base_info)
        val mGridView = AbViewHolder.get<MyGridView>(view, R.id.grid_view)
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvCity.text = item.City
            // The summary joins pMonitorNum, disasterNum and monitorNum in that order with fixed
            // labels. For example, counts 3, 5 and 2 give 专职监测人3次  防灾责任人5次  监测责任人2次.
            tvNum.text = "专职监测人" + item.pMonitorNum + "次  防灾责任人" + item.DisasterNum + "次  监测责任人" + item.monitorNum + "次"
            val leaveAreaList = item.districtInfo
            // An empty districtInfo leaves the grid with no adapter. Otherwise
            // a new TelAreaAdapter replaces it on every bind.
            if (CollectionUtils.isNotEmpty(leaveAreaList)) {
                val leaveAreaInfoAdapter = TelAreaAdapter(mContext, leaveAreaList)
                mGridView.adapter = leaveAreaInfoAdapter
                leaveAreaInfoAdapter.notifyDataSetChanged()
            } else {
                mGridView.adapter = null
            }
        }
    }
}
