/*
 * Draws the warning-level filter options from QueryRangeData, where the level is carried in the
 * range text. onInitView matches range against four fixed labels. Each match sets its own text
 * colour and, when isSelected is true, its own coloured background drawable. Unselected options
 * share the white shape_warning_level_white background. Any other range is shown with a fallback
 * label and no colour change.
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

class QueryLevelSelectedAdapter(
    private val mContext: Context,
    private val queryRangeDataList: List<QueryRangeData?>
) : AppAdapter<QueryRangeData?>(mContext, queryRangeDataList) {
    override fun getContentView(): Int {
        return R.layout.view_filter_level_type_item
    }

    override fun onInitView(view: View?, position: Int, item: QueryRangeData?) {
        val itemView = AbViewHolder.get<View>(view, R.id.rl_level_item) as RelativeLayout
        val tvTypeName = AbViewHolder.get<View>(view, R.id.tv_level_type_name) as TextView
        if (item != null) {
            // The text is set before the match; each branch below then writes its label again.
            tvTypeName.text = item!!.range
            // Matching uses exact string equality, so a range with extra spaces or different
            // wording falls to the else branch.
            when (item.range) {
                "橙色预警" -> {
                    // For example, a selected item in this branch gets shape_level_orange_bg, and
                    // once deselected and redrawn it gets the white shape. Its text stays
                    // warning_level_orange either way.
                    if (item.isSelected) {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_orange_bg))
                    } else {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                    tvTypeName.text = "橙色预警"
                }
                "红色预警" -> {
                    if (item.isSelected) {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_red_bg))
                    } else {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                    tvTypeName.text = "红色预警"
                }
                "蓝色预警" -> {
                    if (item.isSelected) {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_blue_bg))
                    } else {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                    tvTypeName.text = "蓝色预警"
                }
                "黄色预警" -> {
                    if (item.isSelected) {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_level_yellow_bg))
                    } else {
                        itemView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_white))
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                    tvTypeName.text = "黄色预警"
                }
                else -> tvTypeName.text = "未知"
            }
        }
    }
}
