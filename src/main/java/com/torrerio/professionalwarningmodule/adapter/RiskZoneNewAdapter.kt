/*
 * Binds each RiskZoneNewData entry to a row of the risk-zone list and forwards row taps to a
 * RiskZoneItemClick callback. getView reuses or inflates a row, then fills in the FXQMC name, the
 * JYGK100 text and the RS and CC values. It colours the badge by the words found in JYGK100, and
 * last it attaches fresh listeners that carry the row position and its data. What a tap does is
 * decided by the callback owner, since the adapter itself changes no data.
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
import com.torrerio.professionalwarningmodule.api.RiskZoneItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class RiskZoneNewAdapter(
    private val mContext: Context,
    private val riskZoneNewDataList: List<RiskZoneNewData>,
    private val riskZoneItemClick: RiskZoneItemClick
) : BaseAdapter() {

    override fun getCount(): Int {
        return riskZoneNewDataList.size
    }

    override fun getItem(position: Int): Any {
        return riskZoneNewDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView still holds its old listeners and colours until they are replaced
        // below.
        val view = convertView
            ?: LayoutInflater.from(mContext).inflate(R.layout.activity_risk_zone_main_item, null)
        val monitoringPointsName: TextView = AbViewHolder.get(view, R.id.monitoring_points_name)
        val monitoringPointsNumber: TextView = AbViewHolder.get(view, R.id.monitoring_points_number)
        val monitoringPointsAddress: TextView = AbViewHolder.get(view, R.id.monitoring_points_address)
        val monitoringType: TextView = AbViewHolder.get(view, R.id.monitoring_type)
        val rl: RelativeLayout = AbViewHolder.get(view, R.id.rl_warning_level)
        val ivFavorites: ImageView = AbViewHolder.get(view, R.id.iv_favorites)
        val llContainer: LinearLayout = AbViewHolder.get(view, R.id.ll_bottom_parent_container)
        val riskZoneNewData = riskZoneNewDataList[position]


        monitoringPointsName.text = riskZoneNewData.FXQMC
        monitoringPointsNumber.text = riskZoneNewData.JYGK100
        ivFavorites.isSelected = riskZoneNewData.isAttention


        // RS is turned into a string and a trailing ".0" is removed, so 12.0 shows as 12. With no
        // scheduler the Observable runs synchronously on this thread, so the text is set before
        // getView returns. An empty RS shows 0.
        if (ObjectUtils.isNotEmpty(riskZoneNewData.RS)) {
            Observable.just(riskZoneNewData.RS.toString())
                .map { result ->
                    return@map if (result.endsWith(".0")) {
                        result.removeSuffix(".0")
                    } else {
                        result
                    }
                }
                // RxJava 3's Consumer takes a non-null type argument.
                .subscribe(object : Consumer<String> {
                    override fun accept(t: String) {
                        monitoringPointsAddress.text = t
                    }
                })
        } else {
            monitoringPointsAddress.text = "0"
        }
        // CC is shown through toString, without the ".0" trimming that is applied to RS.
        monitoringType.text = riskZoneNewData.CC.toString()
        // Order matters here. Text containing 低 is blue, otherwise 中 is yellow, otherwise 极高 is
        // red, and anything else, for example 较高, falls to orange. Empty text leaves the
        // background and colour as the reused row had them.
        if (StringUtils.isNotEmpty(riskZoneNewData.JYGK100)) {
            if (riskZoneNewData.JYGK100.contains("低")) {
                //蓝色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)

                monitoringPointsNumber.setTextColor(ResourceUtils.getColorStateList(R.color.warning_level_blue))
            } else if (riskZoneNewData.JYGK100.contains("中")) {
                //黄色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)

                monitoringPointsNumber.setTextColor(ResourceUtils.getColorStateList(R.color.warning_level_yellow))
            } else if (riskZoneNewData.JYGK100.contains("极高")) {
                //红色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)

                monitoringPointsNumber.setTextColor(ResourceUtils.getColorStateList(R.color.warning_level_red))
            } else {
                //橙色预警
                rl.background = ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)

                monitoringPointsNumber.setTextColor(ResourceUtils.getColorStateList(R.color.warning_level_orange))
            }
        }



        // Listeners are set again on every bind so that they capture this row's position and data.
        // A favourite tap passes the icon's current selected state, and this adapter does not
        // change the icon itself.
        ivFavorites.setOnClickListener {
            // 关注事件
            riskZoneItemClick.setRiskZoneItemOnAttentionClick(
                position,
                ivFavorites.isSelected,
                riskZoneNewData
            )
        }
        // Tapping the name and tapping the bottom container both report the same row-view click.
        monitoringPointsName.setOnClickListener {
            riskZoneItemClick.setRiskZoneItemViewClick(position, riskZoneNewData)
        }
        llContainer.setOnClickListener {
            riskZoneItemClick.setRiskZoneItemViewClick(position, riskZoneNewData)
        }
        return view
    }
}
