/*
 * Styles each warning level filter entry by its level name and selection state. Each of the four
 * recognised colour names has its own coloured background drawable and text colour. A selected
 * entry gets the coloured background and an unselected one gets a shared white shape. The text
 * always keeps the level's colour, so the level can be told apart either way. A name outside the
 * four only has its text set.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.response.WarningLevelData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils

/**
 * 描述：预警等级筛选Adapter
 */
class WarningLevelSelectedAdapter(
    private val mContext: Context,
    private val objectTypeDataList: List<WarningLevelData>
) :
    AppAdapter<WarningLevelData>(mContext, objectTypeDataList) {

    override fun getContentView(): Int {
        return R.layout.view_filter_object_type_item
    }

    /**
     * The styling depends only on warningLevelName and isSelected; the position argument is not
     * used.
     */
    override fun onInitView(view: View?, position: Int, item: WarningLevelData?) {
        val itemView = AbViewHolder.get<RelativeLayout>(view, R.id.rl_object_item)
        val tvTypeName = AbViewHolder.get<TextView>(view, R.id.tv_object_type_name)

        item?.let {
            tvTypeName.text = it.warningLevelName
            // Matching is on the exact display string, so a name that differs by even one
            // character matches no branch and keeps whatever background and text colour the row
            // already had. Example: the name 橙色 with isSelected false gets the white shape and the
            // orange text colour.
            when (it.warningLevelName) {
                "红色" -> {
                    if (it.isSelected) {
                        itemView.background = ResourceUtils.getDrawable(R.drawable.shape_level_red_bg)
                    } else {
                        itemView.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_white)
                    }
                    // The text colour is set outside the selection check, so changing isSelected
                    // changes only the background.
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                }
                "橙色" -> {
                    if (it.isSelected) {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_level_orange_bg)
                    } else {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_white)
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                }
                "黄色" -> {
                    if (it.isSelected) {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_level_yellow_bg)
                    } else {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_white)
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                }
                "蓝色" -> {
                    if (it.isSelected) {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_level_blue_bg)
                    } else {
                        itemView.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_white)
                    }
                    tvTypeName.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                }
            }
        }
    }
}
