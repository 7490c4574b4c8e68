/*
 * Binds each RiskZoneNewData in the list to one row showing its name, a state label with a colour
 * style, threatened people and property values, a favourite icon and a QR code. AppAdapter gets
 * the row layout from getContentView, and onInitView fills the row at each position. Tapping the
 * favourite icon posts a RiskFollowEvent through EventBusUtils. Tapping the QR area opens the
 * /SettingModule/RQCode route through ARouter with a QR url built from the item's _id.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.event.RiskFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.tamsiree.rxfeature.tool.RxQRCode

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

class RiskListInfoAdapter(
    private val mContext: Context,
    private val riskInfoList: List<RiskZoneNewData>,
) : AppAdapter<RiskZoneNewData>(mContext, riskInfoList) {

    override fun getContentView(): Int {
        return R.layout.item_risk_list_info
    }

    override fun onInitView(view: View, position: Int, item: RiskZoneNewData?) {
        val tvNumber = AbViewHolder.get(view, R.id.tv_number) as TextView
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvState = AbViewHolder.get(view, R.id.tv_state) as TextView
        val tvThreatenNum = AbViewHolder.get(view, R.id.tv_threaten_num) as TextView
        val tvThreatenMoney = AbViewHolder.get(view, R.id.tv_threaten_money) as TextView
        // These two ids come from the professionalwarningmodule R class, not this module's.
        val ivQRCode = AbViewHolder.get(view, com.torrerio.professionalwarningmodule.R.id.iv_QR_code) as ImageView
        val llQRCode = AbViewHolder.get(view, com.torrerio.professionalwarningmodule.R.id.ll_QR_code) as LinearLayout
        val ivFavorite = AbViewHolder.get(view, R.id.iv_favorite) as ImageView

        // Row text, state styling and the favourite listener are only set when item is not empty.
        if (ObjectUtils.isNotEmpty(item)) {
            item?.let {
                var state: String? = ""
                tvNumber.text = ""
                tvName.text = item.FXQMC
                // State is the first non-empty value of JYGK100, JYGK50, JYGK20, JYGK10, then
                // JBDZ, else an empty string; e.g. an empty JYGK100 and a set JYGK50 gives JYGK50.
                state = if (StringUtils.isNotEmpty(item.JYGK100)) {
                    item.JYGK100
                } else if (StringUtils.isNotEmpty(item.JYGK50)) {
                    item.JYGK50
                } else if (StringUtils.isNotEmpty(item.JYGK20)) {
                    item.JYGK20
                } else if (StringUtils.isNotEmpty(item.JYGK10)) {
                    item.JYGK10
                } else if (StringUtils.isNotEmpty(item.JBDZ)) {
                    item.JBDZ
                } else {
                    ""
                }
                tvState.text = state
                // The click handler below reads this selected flag, which mirrors isAttention, to
                // choose which event to post.
                ivFavorite.isSelected = item.isAttention
                if (ObjectUtils.isNotEmpty(item.RS)) {
                    // Observable.just with subscribe and no scheduler runs synchronously, so the
                    // text is set before this method returns; the map drops ".0", e.g. an RS of
                    // 12.0 shows as 12.
                    Observable.just(item.RS.toString())
                        .map { s: String ->
                            var data = s
                            if (s.endsWith(".0")) {
                                data = s.removeSuffix(".0")
                            }
                            data
                        }
                        .subscribe { s: String ->
                            tvThreatenNum.text = s
                        }
                } else {
                    // An empty RS is shown as 0.
                    tvThreatenNum.text = "0"
                }

                // CC is shown through toString without the ".0" trimming applied to RS.
                tvThreatenMoney.text = item.CC.toString()
                // Styling is skipped when no state was found. Otherwise the colour depends only on
                // JYGK100's text: 低 gives blue, then 中 gives yellow, then 极高 gives red, and
                // anything else gives orange. A state taken from JYGK50 or a later field means
                // JYGK100 was empty, so it gets orange.
                if (StringUtils.isNotEmpty(state)) {
                    if (item.JYGK100.orEmpty().contains("低")) {
                        tvState.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                        tvState.setTextColor(ResourceUtils.getColorStateList(R.color.blue_text_color))
                    } else {
                        if (item.JYGK100.orEmpty().contains("中")) {
                            tvState.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                            tvState.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
                        } else {
                            if (item.JYGK100.orEmpty().contains("极高")) {
                                tvState.background = ResourceUtils.getDrawable(R.drawable.red_border)
                                tvState.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
                            } else {
                                tvState.background =
                                    ResourceUtils.getDrawable(R.drawable.orange_border)
                                tvState.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
                            }
                        }
                    }
                }

                // A selected icon posts RiskFollowEvent with 0 and an unselected one posts it with
                // 1; the listener never changes isSelected itself.
                ivFavorite.setOnClickListener {
                    if (ivFavorite.isSelected) {
                        EventBusUtils.post(RiskFollowEvent(item, 0))

                    } else {
                        EventBusUtils.post(RiskFollowEvent(item, 1))
                    }
                }
            }
        }
        //设置二维码
        RxQRCode.createQRCode(WebHtmlPageTag.getQRCode("riskzone", item!!._id), ivQRCode)
        // The id is read from riskInfoList when the click happens. The route receives a QR url
        // built the same way as the image above, plus a fixed title.
        llQRCode.setOnClickListener {
            val id = riskInfoList[position]._id
            ARouter.getInstance()
                .build("/SettingModule/RQCode")
                .withString("RQCodeUrl", WebHtmlPageTag.getQRCode("riskzone", id))
                .withString("titleInfo", "风险区二维码")
                .navigation()
        }
    }
}
