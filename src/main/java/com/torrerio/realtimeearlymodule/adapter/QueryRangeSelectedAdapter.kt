/*
 * Lists query-range choices using the same row layout and view ids as the object-type filter, but
 * shows only the range text. Selection is shown solely through the TextView's selected state, not
 * by swapping backgrounds or colors in code.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.response.QueryRangeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * 查询范围选择适配器
 */
class QueryRangeSelectedAdapter(private val mContext: Context, private val queryRangeDataList: List<QueryRangeData>):
        AppAdapter<QueryRangeData>(mContext, queryRangeDataList) {

    override fun getContentView() = R.layout.view_filter_object_type_item

    override fun onInitView(itemView: View?, position: Int, queryRangeData: QueryRangeData?) {
        var rl_item = AbViewHolder.get(itemView, R.id.rl_object_item) as RelativeLayout
        var tv_range = AbViewHolder.get(itemView, R.id.tv_object_type_name) as TextView
        if (queryRangeData != null) {

            tv_range.text = queryRangeData!!.range
            // The label reflects isSelected only as it was at the last bind.
            tv_range.isSelected = queryRangeData!!.isSelected
        }
    }

}
