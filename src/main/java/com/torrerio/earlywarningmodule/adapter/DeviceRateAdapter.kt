/*
 * Lists a rate for each city as item_device_rate rows, showing the value with a percent sign and
 * an indicator image chosen at a threshold of 90.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.DeviceRatenfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class DeviceRateAdapter(private val mContext: Context, private val pointDetailsList: List<DeviceRatenfo>) : AppAdapter<DeviceRatenfo>(mContext, pointDetailsList) {

    override fun getContentView(): Int = R.layout.item_device_rate

    override fun onInitView(view: View?, position: Int, item: DeviceRatenfo?) {
        val ivRateType = AbViewHolder.get(view, R.id.iv_rate_type) as ImageView
        val cityName = AbViewHolder.get(view, R.id.tv_city) as TextView
        val rateNum = AbViewHolder.get(view, R.id.tv_rate) as TextView
        item?.let {
            cityName.text = it.city
            rateNum.text = "${it.rate}%"
            // Rates of 90 or above get green_border and lower rates get red_circular_border, so 90
            // shows green and 89 shows red. Both branches set the image, so a recycled row never
            // keeps the previous indicator.
            if (it.rate >= 90) ivRateType.setImageResource(R.drawable.green_border) else ivRateType.setImageResource(R.drawable.red_circular_border)
        }
    }
}
