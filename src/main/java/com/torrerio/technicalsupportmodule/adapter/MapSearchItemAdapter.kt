/*
 * Binds each map identification result to a search-list row, showing the bracketed decode, the
 * status, the address, the type and the date part of recognition_time.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes

import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

class MapSearchItemAdapter (data: List<HiddenIdentifyAttributes>):
        BaseQuickAdapter<HiddenIdentifyAttributes, BaseViewHolder>(R.layout.activity_hidden_identify_map_content_item, data as MutableList<HiddenIdentifyAttributes>){
    override fun convert(baseViewHolder: BaseViewHolder, hiddenIdentifyAttributes: HiddenIdentifyAttributes?) {
        val tvTitleName = baseViewHolder.getView<TextView>(R.id.tv_title_name)
        val tvTitleState = baseViewHolder.getView<TextView>(R.id.tv_title_state)
        val tvHiddenAddress = baseViewHolder.getView<TextView>(R.id.tv_hidden_address)
        val tvDisasterType = baseViewHolder.getView<TextView>(R.id.tv_disaster_type)
        val tvDisasterTime = baseViewHolder.getView<TextView>(R.id.tv_disaster_time)

        // A null item leaves every view in the holder untouched.
        if (hiddenIdentifyAttributes != null) {
            // decode is wrapped in 【】 brackets even when it is empty.
            tvTitleName.text = "【" + hiddenIdentifyAttributes.decode + "】"
            tvTitleState.text = hiddenIdentifyAttributes.currentpoint_status
            tvHiddenAddress.text = hiddenIdentifyAttributes.concrete_address
            tvDisasterType.text = hiddenIdentifyAttributes.detype
            tvDisasterTime.text = ""
            if (StringUtils.isNotEmpty(hiddenIdentifyAttributes.recognition_time)) {
                val recognitionTime = hiddenIdentifyAttributes.recognition_time!!
                // Only a time containing a space updates the time view. A value without a space
                // leaves the view empty.
                if (recognitionTime.contains(" ")) {
                    // The text is split on every space and element 0 is kept, so "A B C" shows
                    // "A". The split always yields at least one element, so the emptiness check
                    // always passes.
                    val pivotSplit = recognitionTime.split(" ")
                    if (CollectionUtils.isNotEmpty(pivotSplit)) {
                        // show only the date part before the first space
                        tvDisasterTime.text = pivotSplit[0]
                    }
                }
            }
        }
    }

}
