/*
 * Binds each ActualRainfall to one item_actual_rainfall row; the AppAdapter base supplies the
 * layout id and calls onInitView for each position.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.ActualRainfall
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class ActualRainfallAdapter(private val mContext: Context, private val pointDetailsList: List<ActualRainfall>) : AppAdapter<ActualRainfall>(mContext, pointDetailsList) {

    override fun getContentView(): Int = R.layout.item_actual_rainfall

    override fun onInitView(view: View?, position: Int, item: ActualRainfall?) {
        val cityName = AbViewHolder.get(view, R.id.tv_city) as TextView
        val actualRainfall = AbViewHolder.get(view, R.id.tv_actual_rainfall) as TextView
        val siteNum = AbViewHolder.get(view, R.id.tv_site_num) as TextView
        // A null item leaves the recycled row's old text in place. Otherwise the rainfall cell
        // shows the range as min~max, for example 10~45, and the site cell shows the greater60
        // value as text.
        item?.let {
            cityName.text = it.city
            actualRainfall.text = "${it.minpre}~${it.maxpre}"
            siteNum.text = "${it.greater60}"
        }
    }
}
