/*
 * Fills each item_area_successful_hedging row from an AreaSuccessfulHedging with the district
 * name, the bmswc figure and the count, through the AppAdapter base's per-position onInitView.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.AreaSuccessfulHedging
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class AreaSuccessfulHedgingAdapter(private val mContext: Context, private val pointDetailsList: List<AreaSuccessfulHedging>) : AppAdapter<AreaSuccessfulHedging>(mContext, pointDetailsList) {

    override fun getContentView(): Int = R.layout.item_area_successful_hedging

    override fun onInitView(view: View?, position: Int, item: AreaSuccessfulHedging?) {
        val cityName = AbViewHolder.get(view, R.id.tv_county) as TextView
        val numPerson = AbViewHolder.get(view, R.id.tv_person_num) as TextView
        val numTimes = AbViewHolder.get(view, R.id.tv_hedging_num) as TextView
        // The numeric fields are turned into text with templates, so a count of 7 displays as "7";
        // a null item leaves the recycled row's earlier values.
        item?.let {
            cityName.text = it.district
            numPerson.text = "${it.BMSWC}"
            numTimes.text = "${it.count}"
        }
    }
}
