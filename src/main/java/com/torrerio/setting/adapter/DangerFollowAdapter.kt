/*
 * Binds followed danger-point records into list rows and lets the user unfollow or refollow each
 * one. Each bind fills in the name, grade, a people count and the type, colors the grade badge by
 * its grade value, and selects the favorite icon by the record's attention flag. Tapping the icon
 * flips that flag in the backing list. It also posts an add or cancel event on the event bus that
 * carries the category label and the row position.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.event.DangerAddFollowEvent
import com.torrerio.setting.entity.event.DangerCancleFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder.get
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

/**
 * The same list goes to the base adapter and is kept here so the click handler can update the
 * record at a row's position.
 */
class DangerFollowAdapter(private val mContext: Context, private val getHiddenDangerTypeDataList: List<DangerData>) :
    AppAdapter<DangerData>(mContext, getHiddenDangerTypeDataList) {
    // A Kotlin property can't override AppAdapter's Java getContentView(), so a function does.
    override fun getContentView() = R.layout.item_disaster_follow_info

    override fun onInitView(view: View?, position: Int, item: DangerData) {
        val monitoringPointsName: TextView = get(view, R.id.monitoring_points_name)
        val monitoringPointsNumber: TextView = get(view, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView = get(view, R.id.monitoring_points_address)
        val monitoringType: TextView = get(view, R.id.monitoring_type)
        val rlWarningLevel: RelativeLayout = get(view, R.id.rl_warning_level)
        val ivFavorites: ImageView = get(view, R.id.iv_favorites)
        monitoringPointsName.text = item.placeName
        var risk = ""
        // Grade text is shown only when non-empty. The four known grade strings pick blue, yellow,
        // orange or red, and any other value leaves the badge background and text color as the
        // view already had them.
        // The entity is a Kotlin data class, so its property names are used as declared.
        if (ObjectUtils.isNotEmpty(item.XQDJ)) {
                risk = item.XQDJ.toString()
                when (item.XQDJ) {
                    "小型" -> {
                        rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                        monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                    }

                    "中型" -> {
                        rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                        monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                    }

                    "大型" -> {
                        rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                        monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                    }

                    "特大型" -> {
                        rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                        monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                    }
                }
        }
        monitoringPointsNumber.text = risk
        var people = ""
        if (ObjectUtils.isNotEmpty(item.WXRK)) {
            // The count is parsed through Float, so decimal text is truncated: "12.7" shows as 12.
            // Text that is not a number throws NumberFormatException.
            people = item.WXRK.toString().toFloat().toInt().toString()
        }
        monitoringPointsAddress.text = people
        monitoringType.text = item.ZHLX
        // Each row starts selected according to the record's current attention flag.
        ivFavorites.isSelected = item.isAttention
        // The listener captures this row's position and reads the selection from the icon, so each
        // tap alternates between cancel and add.
        ivFavorites.setOnClickListener {
            if (ivFavorites.isSelected) {
                // The entity is a Kotlin class, so its property names are used as declared.
                getHiddenDangerTypeDataList[position].isAttention = false
                EventBusUtils.post(DangerCancleFollowEvent(true, "险情点", position))
                ivFavorites.isSelected = false
            } else {
                getHiddenDangerTypeDataList[position].isAttention = true
                EventBusUtils.post(DangerAddFollowEvent(true, "险情点", position))
                ivFavorites.isSelected = true
            }
        }
    }
}
