/*
 * Binds each HiddenDangerPointData in the given mutable list to one row of the professional
 * warning list, and the list view drives it through getCount, getItem and getView. getView reuses
 * or inflates a row, fills it with the name, the city and the FZZRR field, and turns the
 * warningGrade code into a coloured badge with a text label. The adapter keeps a reference to the
 * caller's list, so changes to that list appear only once the list view is told to redraw.
 */
package com.torrerio.professionalwarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.professionalwarningmodule.R
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils

/**
 * monitoringPointsDataList 对应列表实体
 */
class ProfessionalWarningAdapter(
    private val mContext: Context,
    private val monitoringPointsDataList: MutableList<HiddenDangerPointData>
) : BaseAdapter() {

    override fun getCount(): Int {
        return monitoringPointsDataList.size
    }

    override fun getItem(position: Int): Any {
        return monitoringPointsDataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The row position is used as the id, so ids follow positions and shift when items are
        // inserted or removed.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflating with a null parent ignores the root layout params of the item layout.
        // convertView is set when the list recycles a row, so every field below overwrites
        // whatever the previous item left there.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.activity_professional_warning_item, null)
        val tvName: TextView = AbViewHolder.get(view, R.id.tv_name)
        val ivFavorites: ImageView = AbViewHolder.get(view, R.id.iv_favorites)
        val monitoringPointsNumber: TextView = AbViewHolder.get(view, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView = AbViewHolder.get(view, R.id.monitoring_points_address)
        val monitoringType: TextView = AbViewHolder.get(view, R.id.monitoring_type)
        val rl: RelativeLayout = AbViewHolder.get(view, R.id.rl_warning_level)
        val monitoringPointsData: HiddenDangerPointData = monitoringPointsDataList[position]
        tvName.text = monitoringPointsData.name
        monitoringPointsNumber.text = monitoringPointsData.city
        val warningLevel: String
        // Grade codes C1, C2, C3 and C4 map to blue, yellow, orange and red in that order. Each
        // branch sets the badge background and the label colour together, so the two always match.
        when (monitoringPointsData.WarningGrade) {
            "C1" -> {
                //蓝色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                warningLevel = "蓝色预警"
            }
            "C2" -> {
                //黄色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                warningLevel = "黄色预警"
            }
            "C3" -> {
                //橙色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                warningLevel = "橙色预警"
            }
            "C4" -> {
                //红色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                warningLevel = "红色预警"
            }
            else -> {
                // Any other grade value clears the badge background and uses the plain text colour
                // of the type field for the label.
                rl.background = null
                monitoringPointsAddress.setTextColor(monitoringType.textColors)
                warningLevel = "未知"
            }
        }
        monitoringPointsAddress.text = warningLevel
        monitoringType.text = monitoringPointsData.FZZRR
        // The favourite icon's selected state mirrors isAttention. This adapter attaches no click
        // handling to the icon.
        ivFavorites.isSelected = monitoringPointsData.isAttention
        return view
    }
}
