/*
 * Draws year filter options from QueryYearData in the shared object-type row layout, showing
 * queryYear as the text. Selection is shown only by text colour, chosen from the same selected and
 * unselected colours the object-type filter uses. Null entries are skipped, leaving the row's
 * previous content.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.response.QueryYearData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils

class QueryYearSelectedAdapter(
    private val mContext: Context,
    private val queryRangeDataList: List<QueryYearData?>
) : AppAdapter<QueryYearData?>(mContext, queryRangeDataList) {
    override fun getContentView(): Int {
        return R.layout.view_filter_object_type_new_item
    }

    override fun onInitView(view: View?, position: Int, item: QueryYearData?) {
        val tvTypeName = AbViewHolder.get<View>(view, R.id.tv_object_type_name) as TextView
        val rl_object_item = AbViewHolder.get<View>(view, R.id.rl_object_item) as RelativeLayout
        if (item != null) {
            tvTypeName.text = item.queryYear
            // isSelected is read at bind time, so the caller must change it and refresh the
            // adapter for the colour to follow.
            if (item.isSelected) {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_true))
            } else {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_false))
            }
        }
    }
}
