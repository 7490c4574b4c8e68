/*
 * Binds ProfessionalWarningInfoTwo records to the rows of a warning list. Each row shows the
 * hidden point name, county, a colour-coded label from warningCode and a shortened latest-warning
 * time. Favorite clicks post ListFollowEventTwo on EventBus. Each getView call reads one record
 * and rewrites the row's views and favorite listener. The list and records are never changed here,
 * so follow changes rely on the event's receiver updating the data and refreshing the list.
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
import com.torrerio.professionalwarningmodule.entity.event.ListFollowEventTwo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

/**
 * 预警列表Adapter
 *
 */

class NormalProfessionalWarningAdapterTwo(
    private val mContext: Context, private val monitoringPointsDataList: List<ProfessionalWarningInfoTwo>)
    : BaseAdapter() {
    override fun getCount(): Int {
        return monitoringPointsDataList.size
    }

    override fun getItem(position: Int): Any {
        // Returns the record itself as Any, so callers must cast it back to
        // ProfessionalWarningInfoTwo.
        return monitoringPointsDataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The position is used as the id, so ids do not follow a record when the list changes.
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reused rows are not cleared, so each view below is written again on every bind.
        val itemView: View = convertView
                ?: LayoutInflater.from(mContext).inflate(R.layout.normal_professional_warning_item_two, null)
        val tvName: TextView = AbViewHolder.get(itemView, R.id.tv_name)
        val ivFavorites: ImageView = AbViewHolder.get(itemView, R.id.iv_favorites)
        val monitoringPointsNumber: TextView =
                AbViewHolder.get(itemView, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView =
                AbViewHolder.get(itemView, R.id.monitoring_points_address)
        val latestTime: TextView = AbViewHolder.get(itemView, R.id.latest_time)
        val rlWarningLevel: RelativeLayout =
                AbViewHolder.get(itemView, R.id.rl_warning_level)
        val item = monitoringPointsDataList[position]
        // 隐患点名称
        tvName.text = item.hiddenPointName
        // 所在区县
        monitoringPointsNumber.text = item.county
        // 预警级别
        // The badge starts plain each time, so a recycled row keeps no earlier grade's colours.
        rlWarningLevel.background = null
        monitoringPointsAddress.setTextColor(latestTime.textColors)
        if (StringUtils.isNotEmpty(item.warningCode)) {
            // "C1" to "C4" map to blue, yellow, orange and red drawables and colours. Any other
            // non-empty code sets only the label to "未知".
            val warningLevel = when (item.warningCode) {
                "C1" -> {
                    // Each branch sets the background as a side effect, and its final string
                    // becomes the label. For example, "C2" yields "黄色预警" with the yellow drawable
                    // and colour.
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
            // An empty code clears the label so the previous record's level is not left on a
            // recycled row.
            monitoringPointsAddress.text = ""
        }
        // 最新预警时间，截取月日时分
        latestTime.text = ""
        item.warningLatestTime?.let {
            // Only strings longer than 15 characters are cut. substring(5,16) keeps the 11
            // characters at indices 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd
            // HH:mm". A null or shorter value leaves latestTime empty.
            if (it.length>15){
                latestTime.text=it.substring(5,16)
            }
        }
        // 当前收藏状态
        ivFavorites.isSelected = item.isAttention
        // 收藏
        ivFavorites.setOnClickListener {
            // Posts 0 when the icon is selected and 1 otherwise. The icon is not toggled here, so
            // the receiver must update isAttention and redraw the list.
            if (ivFavorites.isSelected) {
                EventBusUtils.post(ListFollowEventTwo(0, item))
            } else {
                EventBusUtils.post(ListFollowEventTwo(1, item))

            }
        }
        return itemView
    }
}
