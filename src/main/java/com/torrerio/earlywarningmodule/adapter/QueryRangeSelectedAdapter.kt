/*
 * Draws processing-status filter options from QueryRangeData in the shared object-type row layout.
 * Two fixed range labels get a status colour on the text. When selected, they also get a matching
 * coloured background, green drawables for one and orange for the other, and white when not
 * selected. Any other range only switches its text colour between the selected and unselected
 * object-type colours, as ObjectTypeSelectedAdapter does.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.response.QueryRangeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils

class QueryRangeSelectedAdapter(
    private val mContext: Context,
    private val queryRangeDataList: List<QueryRangeData?>
) : AppAdapter<QueryRangeData?>(mContext, queryRangeDataList) {
    override fun getContentView(): Int {
        return R.layout.view_filter_object_type_new_item
    }

    override fun onInitView(view: View?, position: Int, item: QueryRangeData?) {
        val tvTypeName = AbViewHolder.get<View>(view, R.id.tv_object_type_name) as TextView
        val itemView = AbViewHolder.get<View>(view, R.id.rl_object_item) as RelativeLayout
        if (item != null) {
            tvTypeName.text = item!!.range
            // The checks run in order and compare exact text, so only the two known labels reach
            // the background branches.
            if (item!!.range == "已处理") {
                if (item!!.isSelected) {
                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_green_bg))
                } else {
                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                }
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_green))
            } else if (item!!.range == "未处理") {
                if (item!!.isSelected) {
                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_orange_bg))
                } else {
                    itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                }
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
            } else if (item!!.isSelected) {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_true))
            } else {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_false))
            }
        }
    }
}
