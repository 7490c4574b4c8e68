/*
 * Binds followed hidden-danger-point records into rows that show the name, city, threatened count
 * and disaster type, with no grade badge. A favorite icon on each row flips the record's attention
 * flag in the backing list. It also posts a hidden-point add or cancel event with its label and
 * the row position.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.event.HiddenAddFollowEvent
import com.torrerio.setting.entity.event.HiddenCancleFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder.get
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import dev.utils.common.ObjectUtils

class HiddenDangerAdapter(private val mContext: Context, private val getHiddenDangerTypeDataList: List<HiddenDangerPointData>) :
    AppAdapter<HiddenDangerPointData>(mContext, getHiddenDangerTypeDataList) {
    // A Kotlin property can't override AppAdapter's Java getContentView(), so a function does.
    override fun getContentView() = R.layout.item_hidden_danger_follow_info

    override fun onInitView(view: View?, position: Int, item: HiddenDangerPointData) {
        val monitoringPointsName: TextView = get(view, R.id.monitoring_points_name)
        val monitoringPointsNumber: TextView = get(view, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView = get(view, R.id.monitoring_points_address)
        val monitoringType: TextView = get(view, R.id.monitoring_type)
        val ivFavorites: ImageView = get(view, R.id.iv_favorites)
        monitoringPointsName.text = item.name
        // The city is placed in the view named for the point number.
        monitoringPointsNumber.text = item.city
        var people = "0"
        // An empty threatenNumber shows "0". Otherwise the value is truncated through Float, so
        // "25.0" shows as 25, and non-numeric text throws NumberFormatException.
        // The entity is a Kotlin class, so its property names are used as declared.
        if (ObjectUtils.isNotEmpty(item.ThreatenNumber)) {
            people = item.ThreatenNumber.toString().toFloat().toInt().toString()
        }
        monitoringPointsAddress.text = people
        monitoringType.text = item.disasterType
        // The icon starts selected on each bind by the record's attention flag. Taps then alternate
        // between cancel and add, keyed by the captured position.
        ivFavorites.isSelected = item.isAttention
        ivFavorites.setOnClickListener {
            if (ivFavorites.isSelected) {
                getHiddenDangerTypeDataList[position].isAttention = false
                EventBusUtils.post(HiddenCancleFollowEvent(true, "隐患点", position))
                ivFavorites.isSelected = false
            } else {
                getHiddenDangerTypeDataList[position].isAttention = true
                EventBusUtils.post(HiddenAddFollowEvent(true, "隐患点", position))
                ivFavorites.isSelected = true
            }
        }
    }
}
