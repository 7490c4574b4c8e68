/*
 * Fills list rows from a fixed list of DisasterData, with one row per entry at the same index. For
 * each row, getView sets the name and type, styles the level badge from ZQDJ, and formats SZRK
 * with a trailing ".0" removed. Favourite-icon taps and taps on the name or bottom container are
 * passed to the DisasterItemClick given at construction, with the position and entry. The list is
 * never modified here.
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
import com.torrerio.professionalwarningmodule.api.DisasterItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import io.reactivex.rxjava3.core.Observable

/**
 * DisasterAdapter: 灾害界面的点位列表展示
 **/
class DisasterAdapter(
 private val mContext: Context,
 private val dataList: List<DisasterData>,
 private val disasterItemClick:DisasterItemClick): BaseAdapter() {
    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    /**
     * Row ids are simply positions and are not stable across data changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A new row is inflated only when no recycled view is supplied. Every field is rewritten on
     * each call, so a reused row shows the current entry.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rowView = convertView
        if (rowView == null){
            rowView = LayoutInflater.from(mContext).inflate(R.layout.activity_disaster_main_item,null)
        }
        // The cast after each AbViewHolder.get fails with ClassCastException if the layout's view
        // for that id is of another widget type.
        val monitoringPointsName = AbViewHolder.get(rowView,R.id.monitoring_points_name) as TextView
        val monitoringPointsNumber = AbViewHolder.get(rowView,R.id.monitoring_points_number) as TextView
        val monitoringPointsAddress = AbViewHolder.get(rowView,R.id.monitoring_points_address) as TextView
        val monitoringType = AbViewHolder.get(rowView,R.id.monitoring_type) as TextView
        val rlWarningLevel = AbViewHolder.get(rowView,R.id.rl_warning_level) as RelativeLayout
        val ivFavorites = AbViewHolder.get(rowView,R.id.iv_favorites) as ImageView
        val llBottomParentContainer = AbViewHolder.get(rowView,R.id.ll_bottom_parent_container) as LinearLayout
        val disasterData: DisasterData = dataList[position]
        monitoringPointsName.text = disasterData.placeName
        // ZQDJ is matched with no emptiness check and is always shown as its raw value. The badge
        // starts with no background and the plain text colour of the type field; only the four
        // known sizes restyle it, choosing blue, yellow, orange or red for the background and text
        // colour.
        rlWarningLevel.background = null
        monitoringPointsNumber.setTextColor(monitoringType.textColors)
        monitoringPointsNumber.text = when (disasterData.ZQDJ){ // ZQDJ is of no fixed type (Any?); the text takes its string
            "小型" -> {
                rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                disasterData.ZQDJ?.toString()
            }
            "中型" -> {
                rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                disasterData.ZQDJ?.toString()
            }
            "大型" -> {
                rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                disasterData.ZQDJ?.toString()
            }
            "特大型" -> {
                rlWarningLevel.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                monitoringPointsNumber.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                disasterData.ZQDJ?.toString()
            }else -> {
                disasterData.ZQDJ?.toString()
            }
        }
        // The value is turned into a string, and ".0" is removed from the end, so 35.0 is shown
        // as "35". The subscribe runs synchronously here, so the text is in place when the row is
        // returned. An empty SZRK shows "0".
        if (ObjectUtils.isNotEmpty(disasterData.SZRK))
            Observable.just(disasterData.SZRK.toString())
                .map {
                 if (it.endsWith(".0")){
                     it.removeSuffix(".0")
                 }else{
                   it
                 }
                }
                .subscribe {
                    monitoringPointsAddress.text = it
                }
        else
            monitoringPointsAddress.text = "0"
        monitoringType.text = disasterData.ZHLX
        // The selected state comes from isAttention. On a tap, the current state is sent to the
        // callback unchanged, so the receiver must update the data to flip it.
        ivFavorites.isSelected = disasterData.isAttention
        ivFavorites.setOnClickListener {
            disasterItemClick.setDisasterItemOnAttentionClick(position,ivFavorites.isSelected,disasterData)
        }
        // Both the name and the bottom container trigger the same item-view callback.
        monitoringPointsName.setOnClickListener {
            disasterItemClick.setDisasterItemViewClick(position,disasterData)
        }
        llBottomParentContainer.setOnClickListener {
            disasterItemClick.setDisasterItemViewClick(position,disasterData)
        }
        return rowView!!
    }

}
