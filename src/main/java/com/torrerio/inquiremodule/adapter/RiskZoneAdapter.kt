/*
 * Binds a list of RiskZoneNewData records to list rows, inflating one item_risk_list_info view per
 * record or reusing the recycled view the list hands back. getView fills in the name, the warning
 * label, the threatened-people count and the property figure, colours the label by the level words
 * it contains, and sends taps on the favourite icon, the content area and the name to the
 * RiskZoneItemClick callback. getCount, getItem and getView all read the one list given at
 * construction, so a position always indexes that same list.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.professionalwarningmodule.api.RiskZoneItemClick
import com.torrerio.realtimeearlymodule.R
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * @name 风险区列表adapter
 */
class RiskZoneAdapter(
    private val mContext: Context,
    riskZoneList: List<RiskZoneNewData>,
    private val keyWord: String?,
    private val riskZoneItemClick: RiskZoneItemClick
) : BaseAdapter() {
    /**
     * Assigned once in init from the constructor argument; every count and position lookup reads
     * it.
     */
    private val riskZoneList: List<RiskZoneNewData>
    override fun getCount(): Int {
        return riskZoneList.size
    }

    override fun getItem(position: Int): Any {
        return riskZoneList[position]
    }

    /**
     * The row position doubles as the id, so ids follow positions rather than records when the
     * list content changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val tv_number: TextView
        val tv_name: TextView
        val tv_state: TextView
        val tv_threaten_num: TextView
        val tv_threaten_money: TextView
        val ll_content_view: LinearLayout
        val iv_favorite: ImageView

        //如果convertView为空，则用LayoutInflater去加载布局
        val convertView: View =
            if (convertView == null) LayoutInflater.from(mContext).inflate(
                R.layout.item_risk_list_info, null
            )
            else convertView
        //获取布局中的子控件
        tv_number = AbViewHolder.get(convertView, R.id.tv_number)
        tv_name = AbViewHolder.get(convertView, R.id.tv_name)
        tv_state = AbViewHolder.get(convertView, R.id.tv_state)
        tv_threaten_num = AbViewHolder.get(convertView, R.id.tv_threaten_num)
        tv_threaten_money = AbViewHolder.get(convertView, R.id.tv_threaten_money)
        ll_content_view = AbViewHolder.get(convertView, R.id.ll_content_view)
        iv_favorite = AbViewHolder.get(convertView, R.id.iv_favorite)
        val itemRisk = riskZoneList[position]
        //设置编号
        tv_number.text = ""
        //设置名称
        tv_name.text = itemRisk.FXQMC
        //设置状态
        tv_state.text = itemRisk.JYGK100
        //设置可能威胁人数
        if (ObjectUtils.isNotEmpty(itemRisk.RS)) {
            // Observable.just with no scheduler runs map and subscribe synchronously, so the text
            // is set before getView returns. When the string ends with ".0", that trailing ".0" is
            // removed: an RS of 12.0 prints as "12".
            Observable.just(itemRisk.RS.toString()).map { s: String ->
                if (s.endsWith(".0")) {
                    s.removeSuffix(".0")
                } else {
                    s
                }
            }.subscribe { s: String ->
                tv_threaten_num.text = s
            }
        } else {
            // An empty RS shows 0 instead of leaving the count from the record this recycled row
            // showed before.
            tv_threaten_num.text = "0"
        }
        //设置可能财产损失
        tv_threaten_money.text = itemRisk.CC.toString()
        // Level words are tested in order: a label containing 低 turns blue, else one containing 中
        // turns yellow, else one containing 极高 turns red, and any other non-empty label, such as
        // 高, falls to orange.
        if (StringUtils.isNotEmpty(itemRisk.JYGK100)) {
            if (itemRisk.JYGK100!!.contains("低")) {
                tv_state.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                tv_state.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
            } else if (itemRisk.JYGK100!!.contains("中")) {
                tv_state.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                tv_state.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
            } else if (itemRisk.JYGK100!!.contains("极高")) {
                tv_state.background = ResourceUtils.getDrawable(R.drawable.red_border)
                tv_state.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
            } else {
                tv_state.background = ResourceUtils.getDrawable(R.drawable.orange_border)
                tv_state.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
            }
        } else {
            tv_state.background = null
        }

        //设置是否关注
        iv_favorite.isSelected = itemRisk.isAttention
        // The icon's selection state at tap time is passed through, so the callback sees the state
        // before any change; this adapter sets isSelected only from isAttention while binding.
        iv_favorite.setOnClickListener { view ->
            riskZoneItemClick.setRiskZoneItemOnAttentionClick(position, iv_favorite.isSelected, itemRisk)
        }
        // Listeners are replaced on each binding, so a recycled view's lambdas capture this
        // position and record, not those of the row it showed before. The content area and the
        // name both lead to the same view-click callback.
        ll_content_view.setOnClickListener { view ->
            riskZoneItemClick.setRiskZoneItemViewClick(position, itemRisk)
        }
        tv_name.setOnClickListener { view ->
            riskZoneItemClick.setRiskZoneItemViewClick(position, itemRisk)
        }
        return convertView
    }

    /**
     * Runs after the property declarations and stores the list before any adapter method can be
     * called.
     */
    init {
        this.riskZoneList = riskZoneList
    }
}
