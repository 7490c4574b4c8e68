/*
 * Shows hidden-hazard inspection results in the RecyclerView held by HiddenIdentifyMapViewService
 * and clears them again. showAttributes sets the bottom sheet state using the result count, puts a
 * new MapSearchItemAdapter over the list and passes taps on an item's card to the caller's
 * callback; closeAttributes empties whichever adapter showAttributes set last.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.adapter.MapSearchItemAdapter
import com.torrerio.technicalsupportmodule.api.SearchItemClickCallBack
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes
import dev.utils.common.CollectionUtils

/**
 * 隐患排查结果服务
 */
class HiddenIdentifyAttributesService(
    private val mContext: Context,
    private val hiddenIdentifyMapViewService: HiddenIdentifyMapViewService
) : AppService(mContext) {
    /**
     * Holds the adapter from the latest showAttributes call and stays null until a non-empty list
     * has been shown, so closeAttributes does nothing before then.
     */
    private var mapSearchItemAdapter: MapSearchItemAdapter? = null

    /**
     * 展示集合
     * @param hiddenIdentifyAttributesList <HiddenIdentifyAttributes>
     */
    fun showAttributes(
        hiddenIdentifyAttributesList: List<HiddenIdentifyAttributes>?,
        searchItemClickCallBack: SearchItemClickCallBack
    ) {
        // A null or empty list changes nothing, so the bottom sheet state and any adapter already
        // shown stay as they are.
        if (CollectionUtils.isNotEmpty(hiddenIdentifyAttributesList)) {
            hiddenIdentifyMapViewService.setBottomSheetState(true, hiddenIdentifyAttributesList!!.size)
            // The layout manager is created only on the first call and reused afterwards, while
            // the adapter below is replaced on every call.
            if (hiddenIdentifyMapViewService.recyclerView.layoutManager == null) {
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                hiddenIdentifyMapViewService.recyclerView.layoutManager = linearLayoutManager
            }
            mapSearchItemAdapter = MapSearchItemAdapter(hiddenIdentifyAttributesList)
            hiddenIdentifyMapViewService.recyclerView.adapter = mapSearchItemAdapter
            mapSearchItemAdapter?.addChildClickViewIds(R.id.card_view_item)
            mapSearchItemAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val currentDecode = hiddenIdentifyAttributesList[position].decode
                val currentPointStatus = hiddenIdentifyAttributesList[position].currentpoint_status
                val itemObject = hiddenIdentifyAttributesList[position]
                searchItemClickCallBack.searchResultItem(currentDecode, currentPointStatus, itemObject)
            }
        }
    }

    /**
     * 关闭集合展示
     */
    fun closeAttributes() {
        // 先把上一次展示的隐患排查的消息清空
        if (mapSearchItemAdapter != null) {
            // Only the adapter's data is swapped for an empty list; the adapter object itself is
            // kept and redrawn.
            val mutableList = ArrayList<HiddenIdentifyAttributes>()
            mapSearchItemAdapter!!.data = mutableList.toMutableList()
            mapSearchItemAdapter!!.notifyDataSetChanged()
        }
    }
}
