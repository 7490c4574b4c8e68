/*
 * Fills the rows of a warning list from ProfessionalWarningInfo records. Each row shows the name,
 * city, a warning label and colours chosen from the grade code, and the zzjcr text. Favorite
 * clicks are reported through EventBus rather than a callback. Each getView call reads one record,
 * rewrites the row's views and replaces its favorite listener. The list and records are never
 * modified here, so a follow change appears only after the ListFollowEvent receiver updates the
 * data and the list is redrawn.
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
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEvent
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

/**
 * 预警列表Adapter
 *
 */

class NormalProfessionalWarningAdapter(
        private val mContext: Context, private val monitoringPointsDataList: List<ProfessionalWarningInfo>)
    : BaseAdapter() {
    override fun getCount(): Int {
        return monitoringPointsDataList.size
    }

    /**
     * Returns the record itself as Any, so callers must cast it back to ProfessionalWarningInfo.
     */
    override fun getItem(position: Int): Any {
        return monitoringPointsDataList[position]
    }

    /**
     * The position is used as the id, so ids are not stable across data changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row still holds the previous record's label colours and background, so each
        // branch below sets them again.
        val itemView: View = convertView
                ?: LayoutInflater.from(mContext).inflate(R.layout.normal_professional_warning_item, null)
        val tvName: TextView = AbViewHolder.get(itemView, R.id.tv_name)
        val ivFavorites: ImageView = AbViewHolder.get(itemView, R.id.iv_favorites)
        val monitoringPointsNumber: TextView =
                AbViewHolder.get(itemView, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView =
                AbViewHolder.get(itemView, R.id.monitoring_points_address)
        val monitoringType: TextView = AbViewHolder.get(itemView, R.id.monitoring_type)
        val rlWarningLevel: RelativeLayout =
                AbViewHolder.get(itemView, R.id.rl_warning_level)
        val item = monitoringPointsDataList[position]
        // 隐患点名称
        tvName.text = item.name
        // 所在城市
        monitoringPointsNumber.text = item.city
        // 预警级别
        // The badge starts plain each time, so a recycled row keeps no earlier grade's colours.
        rlWarningLevel.background = null
        monitoringPointsAddress.setTextColor(monitoringType.textColors)
        if (StringUtils.isNotEmpty(item.WarningGrade)) {
            // "C1" to "C4" each set a background drawable and text colour and then yield their
            // label. Any other non-empty grade leaves the badge plain and sets the label text
            // "未知".
            val warningLevel = when (item.WarningGrade) {
                "C1" -> {
                    // The drawable is set first, and the block's last expression becomes the
                    // label. For example, "C3" applies the orange drawable and colour and yields
                    // "橙色预警".
                    rlWarningLevel.background=ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                    "蓝色预警".also { monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue)) }
                }
                "C2" -> {
                    rlWarningLevel.background=ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                    "黄色预警".also { monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow)) }
                }
                "C3" -> {
                    rlWarningLevel.background=ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                    "橙色预警".also { monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange)) }
                }
                "C4" -> {
                    rlWarningLevel.background=ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                    "红色预警".also { monitoringPointsAddress.setTextColor(ResourceUtils.getColor(R.color.warning_level_red)) }
                }
                else -> {
                    "未知"
                }
            }
            monitoringPointsAddress.text = warningLevel
        } else {
            // An empty grade clears the label so a recycled row does not show the previous
            // record's level.
            monitoringPointsAddress.text = ""
        }
        // 预警类型
        monitoringType.text = item.ZZJCR
        // 当前收藏状态
        ivFavorites.isSelected = item.isAttention
        // 收藏
        ivFavorites.setOnClickListener {
            // Posts 0 when the icon is currently selected and 1 when it is not. The click does not
            // toggle the icon, so the code reflects the state before the click.
            if (ivFavorites.isSelected) {
                EventBusUtils.post(ListFollowEvent(0, item))
            } else {
                EventBusUtils.post(ListFollowEvent(1, item))

            }
        }
        return itemView
    }
}
