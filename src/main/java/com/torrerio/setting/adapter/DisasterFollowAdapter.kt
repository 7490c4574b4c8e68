/*
 * Binds followed disaster-point records into list rows with a grade badge, a count and a type, and
 * lets the user toggle following from each row. The grade in zQDJ sets both the badge text and its
 * color, and zZJJSS supplies the count. The favorite icon drives the record's attention flag. Each
 * toggle also posts an add or cancel event with the category label and the row position.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.event.DisasterAddFollowEvent
import com.torrerio.setting.entity.event.DisasterCancleFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder.get
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

class DisasterFollowAdapter(
    private val mContext: Context,
    private val getHiddenDangerTypeDataList: List<DisasterData>
) : AppAdapter<DisasterData>(mContext, getHiddenDangerTypeDataList) {
    // A Kotlin property can't override AppAdapter's Java getContentView(), so a function does.
    override fun getContentView() = R.layout.item_disaster_follow_info

    override fun onInitView(view: View?, position: Int, item: DisasterData) {
        val monitoringPointsName: TextView = get(view, R.id.monitoring_points_name)
        val monitoringPointsNumber: TextView = get(view, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView = get(view, R.id.monitoring_points_address)
        val monitoringType: TextView = get(view, R.id.monitoring_type)
        val rlWarningLevel: RelativeLayout = get(view, R.id.rl_warning_level)
        val ivFavorites: ImageView = get(view, R.id.iv_favorites)

        monitoringPointsName.text = item.placeName
        var risk = ""
        // An empty zQDJ leaves the badge text empty and its colors unchanged. Grade strings that
        // match none of the four branches also keep the previous background and text color.
        // The entity is a Kotlin class, so its property names are used as declared.
        if (ObjectUtils.isNotEmpty(item.ZQDJ)) {
            risk = item.ZQDJ.toString()
            when (item.ZQDJ) {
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
        // Unlike an empty grade, an empty count shows "0" rather than a blank.
        var people = "0"
        if (ObjectUtils.isNotEmpty(item.ZZJJSS)) {
            // Decimal text is truncated through Float, so "3.9" becomes "3". Non-numeric text
            // throws NumberFormatException.
            people = item.ZZJJSS.toString().toFloat().toInt().toString()
        }
        monitoringPointsAddress.text = people
        monitoringType.text = item.ZHLX
        // The icon is selected on bind according to the record's current attention flag.
        ivFavorites.isSelected = item.isAttention
        ivFavorites.setOnClickListener {
            // The branch reads the icon's current state. Selected means unfollow, so the record is
            // marked not attended and a cancel event is posted before the icon is cleared.
            if (ivFavorites.isSelected) {
                getHiddenDangerTypeDataList[position].isAttention = false
                EventBusUtils.post(DisasterCancleFollowEvent(true, "灾情点", position))
                ivFavorites.isSelected = false
            } else {
                getHiddenDangerTypeDataList[position].isAttention = true
                EventBusUtils.post(DisasterAddFollowEvent(true, "灾情点", position))
                ivFavorites.isSelected = true
            }
        }
    }
}
