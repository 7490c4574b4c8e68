/*
 * Supplies list rows from a fixed list of DangerData, with row N showing entry N. getView reuses a
 * recycled row when it is given one and fills its text views from the entry. It then colours the
 * level badge by XQDJ and trims ".0" from WXRK before showing it. Taps on the favourite icon, the
 * name or the bottom area go to the DangerItemClick passed in, along with the row position and
 * entry. The adapter only reads the list it was given.
 */
package com.torrerio.professionalwarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.DangerItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import io.reactivex.rxjava3.core.Observable

/**
 * DangerAdapter: 危险源界面的点位列表展示
 **/
class DangerAdapter(
 private val mContext: Context,
 private val dataList: List<DangerData>,
 private val dangerItemClick:DangerItemClick): BaseAdapter() {
    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    /**
     * The id is the position, so an entry's id shifts whenever entries before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rowView = convertView
        if (rowView == null){
            rowView = LayoutInflater.from(mContext).inflate(R.layout.activity_disaster_main_item,null)
        }
        // Each child comes from AbViewHolder.get and is cast to its widget type. If the view with
        // this id is of another type, the cast throws ClassCastException.
        val monitoringPointsName = AbViewHolder.get(rowView,R.id.monitoring_points_name) as TextView
        val monitoringPointsNumber = AbViewHolder.get(rowView,R.id.monitoring_points_number) as TextView
        val monitoringPointsAddress = AbViewHolder.get(rowView,R.id.monitoring_points_address) as TextView
        val monitoringType = AbViewHolder.get(rowView,R.id.monitoring_type) as TextView
        val rlWarningLevel = AbViewHolder.get(rowView,R.id.rl_warning_level) as RelativeLayout
        val ivFavorites = AbViewHolder.get(rowView,R.id.iv_favorites) as ImageView
        val llBottomParentContainer = AbViewHolder.get(rowView,R.id.ll_bottom_parent_container) as LinearLayout
        val disasterData: DangerData = dataList[position]
        monitoringPointsName.text = disasterData.placeName
        // The badge starts with no background and the plain text colour of the type field, which
        // an empty XQDJ (shown as "") or any other value than the four known sizes keeps. The four
        // known sizes set the badge drawable and text colour to blue, yellow, orange or red.
        rlWarningLevel.background = null
        monitoringPointsNumber.setTextColor(monitoringType.textColors)
        monitoringPointsNumber.text =
            if (ObjectUtils.isNotEmpty(disasterData.XQDJ)) when (disasterData.XQDJ){
                "小型" -> {
                    rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                    monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                    "${disasterData.XQDJ}"
                }
                "中型" -> {
                    rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                    monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                    "${disasterData.XQDJ}"
                }
                "大型" -> {
                    rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                    monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                    "${disasterData.XQDJ}"
                }
                "特大型" -> {
                    rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                    monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                    "${disasterData.XQDJ}"
                }
                else -> {
                    "${disasterData.XQDJ}"
                }

            }
                else ""
        // With no scheduler, Observable.just emits during subscribe on this thread, so the text is
        // set before getView returns. For example, 120.0 becomes "120.0" and then "120". An empty
        // WXRK shows "0".
        if (ObjectUtils.isNotEmpty(disasterData.WXRK))
            Observable.just("${disasterData.WXRK}")
                .map{ it.removeSuffix(".0") }
                .subscribe{
                    monitoringPointsAddress.text = it
                }
        else
            monitoringPointsAddress.text = "0"
        monitoringType.text = disasterData.ZHLX
        // The listener reads the icon's selected state at tap time and forwards it. Nothing here
        // toggles the state, so the icon changes only after the receiver updates isAttention and
        // the list is redrawn.
        ivFavorites.isSelected = disasterData.isAttention
        ivFavorites.setOnClickListener {
            dangerItemClick.setDangerItemOnAttentionClick(position,ivFavorites.isSelected,disasterData)
        }
        monitoringPointsName.setOnClickListener {
            dangerItemClick.setDangerItemViewClick(position,disasterData)
        }
        llBottomParentContainer.setOnClickListener {
            dangerItemClick.setDangerItemViewClick(position,disasterData)
        }
        // rowView cannot be null here, because it was either passed in or inflated above.
        return rowView!!
    }

}
