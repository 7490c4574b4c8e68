/*
 * Binds each LegendData entry to one legend row: a plain view is filled with the entry's colour
 * and a TextView shows its caption.
 */
package com.torrerio.meteorologicalmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.meteorologicalmodule.R
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.ColorUtils

class LegendAdapter(
    private val mContext: Context,
    private val legendDataList: MutableList<LegendData>
) :
    AppAdapter<LegendData>(mContext, legendDataList) {
    override fun getContentView() = R.layout.view_layout_legend

    override fun onInitView(view: View?, position: Int, item: LegendData?) {
        val titleView = AbViewHolder.get<View>(view, R.id.view_color)
        val tvLegendName = AbViewHolder.get<TextView>(view, R.id.tv_legend_name)
        item?.let {
            // The colour string goes through ColorUtils.parseColor; when item is null neither view
            // is touched.
            titleView.setBackgroundColor(ColorUtils.parseColor(item.color))
            tvLegendName.text = item.caption
        }
    }

}
