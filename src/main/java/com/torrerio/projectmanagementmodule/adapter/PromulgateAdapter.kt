/*
 * Binds each PromulgateEntity into an item_promulgate row through the AppAdapter base. It fills
 * the same fields as the acceptance list, but each row gets this adapter's own fixed state label.
 */
package com.torrerio.projectmanagementmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.projectmanagementmodule.R
import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class PromulgateAdapter(private val mContext: Context, private val promulgateList:List<PromulgateEntity>) : AppAdapter<PromulgateEntity>(mContext,promulgateList) {

    override fun getContentView(): Int {
        return R.layout.item_promulgate
    }

    override fun onInitView(view: View?, position: Int, item: PromulgateEntity?) {
        val tv_name = AbViewHolder[view, R.id.tv_name] as TextView
        val tv_state = AbViewHolder[view, R.id.tv_state] as TextView
        val tv_dept = AbViewHolder[view, R.id.tv_dept] as TextView
        val tv_money = AbViewHolder[view, R.id.tv_money] as TextView
        val tv_address = AbViewHolder[view, R.id.tv_address] as TextView
        val tv_time = AbViewHolder[view, R.id.tv_time] as TextView

        // Rows with a null item are not written, so their views keep any text they already held.
        if (ObjectUtils.isNotEmpty(item)) {
            item?.let {
                // The entity's Kotlin properties keep the server's capitalised names.
                tv_name.text = it.ProjectName
                // The state text is a constant and does not depend on any field of the item.
                tv_state.text = "已公示"
                tv_dept.text = it.CommitmentUnits
                // The price uses its default toString form, with no currency or grouping applied.
                tv_money.text = it.CompactPrice.toString()
                tv_address.text = it.ConstructAddress
                tv_time.text = it.ConstructTime
            }
        }
    }


}
