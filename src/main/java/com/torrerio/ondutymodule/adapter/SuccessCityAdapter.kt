/*
 * Binds each SuccessInfo to a row showing a city and its success count. It also fills the row's
 * MyGridView with one SuccessDistrictAdapter cell per district, building the grid again from the
 * item's districtInfo on every bind.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.SuccessInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class SuccessCityAdapter(private val mContext: Context, private val acceptanceList: List<SuccessInfo>) :
    AppAdapter<SuccessInfo>(mContext, acceptanceList) {

    override fun getContentView(): Int {
        return R.layout.item_success_info
    }

    override fun onInitView(view: View, position: Int, item: SuccessInfo?) {
        val tvDate = AbViewHolder.get<TextView>(view, R.id.tv_date)
        val tvNum = AbViewHolder.get<TextView>(view, R.id.tv_num)
        val mGridView = AbViewHolder.get<MyGridView>(view, R.id.grid_view)
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            // The tv_date view receives the city name.
            tvDate.text = item.City
            tvNum.text = item.SuccessNum
            val leaveAreaList = item.districtInfo
            // When districtInfo is empty, the grid's adapter is cleared.
            if (CollectionUtils.isNotEmpty(leaveAreaList)) {
                // A new adapter is created on each bind, and notifyDataSetChanged right after
                // setting it asks the grid to redraw from it.
                val leaveAreaInfoAdapter = SuccessDistrictAdapter(mContext, leaveAreaList)
                mGridView.adapter = leaveAreaInfoAdapter
                leaveAreaInfoAdapter.notifyDataSetChanged()
            } else {
                mGridView.adapter = null
            }
        }
    }
}
