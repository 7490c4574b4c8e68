/*
 * Binds RiskZoneNewData items into the rows of a risk-zone follow list, colours the risk-level
 * label and lets the user toggle each row's star. A star click writes the new attention flag into
 * the backing list at the row position. It then posts an add or cancel event with that position,
 * leaving the follow request itself to event subscribers.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.event.RiskAddFollowEvent
import com.torrerio.setting.entity.event.RiskCancleFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

class RiskAdapter(private val mContext: Context, private val getHiddenDangerTypeDataList: List<RiskZoneNewData>) : AppAdapter<RiskZoneNewData>(mContext, getHiddenDangerTypeDataList) {
    override fun getContentView() = R.layout.item_risk_follow_info

    override fun onInitView(view: View?, position: Int, item: RiskZoneNewData?) {
        val tvNumber = AbViewHolder.get<TextView>(view, R.id.tv_number)
        val tvName = AbViewHolder.get<TextView>(view, R.id.tv_name)
        val tvState = AbViewHolder.get<TextView>(view, R.id.tv_state)
        val tvThreatenNum = AbViewHolder.get<TextView>(view, R.id.tv_threaten_num)
        val tvThreatenMoney = AbViewHolder.get<TextView>(view, R.id.tv_threaten_money)
        val ivStar = AbViewHolder.get<ImageView>(view, R.id.iv_star)
        if (ObjectUtils.isNotEmpty(item)) {
            // The explicit null check lets Kotlin treat item as non-null inside this block.
            if (null != item) {
                tvNumber.text = ""
                // The entity is a Kotlin class, so its property names are used as declared.
                tvName.text = item.FXQMC
                tvState.text = item.JYGK100
                // A value such as "12.0" is parsed as a float and truncated, giving "12"; an empty
                // value shows "0".
                tvThreatenNum.text = if (ObjectUtils.isNotEmpty(item.YHDWXRS))
                    "${item.YHDWXRS.toString().toFloat().toInt()}"
                else
                    "0"
                tvThreatenMoney.text = "${item.CC}"
                // Each row starts starred according to the attention flag the item carries.
                ivStar.isSelected = item.isAttention

                // The level text is matched by substring in this order: text containing 低 is blue,
                // 中 is yellow and 极高 is red. Anything else, for example a plain 高, falls through
                // to orange.
                if (item.JYGK100.contains("低")) {
                    tvState.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                    tvState.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
                } else if (item.JYGK100.contains("中")) {
                    tvState.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                    tvState.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
                } else if (item.JYGK100.contains("极高")) {
                    tvState.background = ResourceUtils.getDrawable(R.drawable.red_border)
                    tvState.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
                } else {
                    tvState.background = ResourceUtils.getDrawable(R.drawable.orange_border)
                    tvState.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
                }

                // The toggle mirrors ProjectFollowAdapter, but here the list entry is updated
                // before the event is posted, so the data already holds the new attention state
                // when the position is sent.
                ivStar.setOnClickListener {

                    if (ivStar.isSelected) {
                        //已关注，取消关注
                        getHiddenDangerTypeDataList[position].isAttention = false
                        EventBusUtils.post(RiskCancleFollowEvent(true, "风险区", position)
                        )

                        ivStar.isSelected = false
                    } else {
                        getHiddenDangerTypeDataList[position].isAttention = true

                        EventBusUtils.post(RiskAddFollowEvent(true, "风险区", position)
                        )
                        ivStar.isSelected = true
                    }
                }
            }
        }

    }
}
