/*
 * Uses the item_acceptance row layout for AcceptanceEntity data but writes only the row's position
 * into tv_index. Every other child view is looked up and left unchanged.
 */
package com.torrerio.projectmanagementmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.projectmanagementmodule.R
import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class ProjeceInfoAdapter(private val mContext: Context, private val acceptanceList: List<AcceptanceEntity>) : AppAdapter<AcceptanceEntity>(mContext, acceptanceList
) {

    override fun getContentView(): Int {
        return R.layout.item_acceptance
    }

    override fun onInitView(view: View?, position: Int, item: AcceptanceEntity?) {
        val tv_index = AbViewHolder[view, R.id.tv_index] as TextView

        if (ObjectUtils.isNotEmpty(item)) {
            // position is the index the base adapter passes in, so the first row shows 0 and the
            // third shows 2. A null item leaves the index text as it was.
            tv_index.text = position.toString()
        }
    }


}
