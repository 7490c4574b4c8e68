/*
 * Shows the legend entries for the current map in a list inside a card, and hides the card when
 * there are no entries. One adapter is bound to a backing list that this class owns. Each call
 * replaces that list's contents and then notifies the adapter.
 */
package com.torrerio.hi_earlywarning.legend

import android.content.Context
import android.view.View
import android.widget.ListView

import androidx.cardview.widget.CardView

import com.torrerio.meteorologicalmodule.adapter.LegendAdapter
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.CollectionUtils

class InitLegendShow(
    private val mContext: Context,
    private val listView: ListView,
    private val cardView: CardView
) :
    AppService(mContext) {
    // 用于显示当前地图的图例
    private val legendDataList1: MutableList<LegendData> = ArrayList()
    /**
     * The adapter reads legendDataList1 directly, so updates work by clearing and refilling that
     * same list.
     */
    private val legendAdapter: LegendAdapter = LegendAdapter(mContext, legendDataList1)

    /**
     * Null or empty input hides the card and empties the list, so stale entries never remain.
     */
    fun initShowLegend(legendDataList: List<LegendData>?) {
        if (CollectionUtils.isNotEmpty(legendDataList)) {
            cardView.visibility = View.VISIBLE
            listView.adapter = legendAdapter
            legendDataList1.clear()
            legendDataList1.addAll(legendDataList!!)
            legendAdapter.notifyDataSetChanged()
        } else {
            cardView.visibility = View.GONE
            legendDataList1.clear()
            legendAdapter.notifyDataSetChanged()
        }
    }

}
