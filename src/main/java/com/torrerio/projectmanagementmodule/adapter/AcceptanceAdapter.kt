/*
 * Binds one AcceptanceEntity into each item_acceptance row through the AppAdapter base, which
 * takes the layout id from getContentView and calls onInitView for each position. Child views are
 * fetched by id through AbViewHolder, and every row gets the same fixed state label.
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

class AcceptanceAdapter(private val mContext: Context, private val acceptanceList: List<AcceptanceEntity>) : AppAdapter<AcceptanceEntity>(mContext, acceptanceList
) {

    override fun getContentView(): Int {
        return R.layout.item_acceptance
    }

    override fun onInitView(view: View?, position: Int, item: AcceptanceEntity?) {
        val tv_name = AbViewHolder[view, R.id.tv_name] as TextView
        val tv_state = AbViewHolder[view, R.id.tv_state] as TextView
        val tv_dept = AbViewHolder[view, R.id.tv_dept] as TextView
        val tv_money = AbViewHolder[view, R.id.tv_money] as TextView
        val tv_address = AbViewHolder[view, R.id.tv_address] as TextView
        val tv_time = AbViewHolder[view, R.id.tv_time] as TextView

        // A null item skips every assignment, so the row keeps whatever text its views already
        // held.
        if (ObjectUtils.isNotEmpty(item)) {
            item?.let {
                // The entity's Kotlin properties keep the server's capitalised names.
                tv_name.text = it.ProjectName
                tv_state.text = "已验收"
                tv_dept.text = it.CommitmentUnits
                // The price is shown in its default toString form, with no currency or grouping
                // applied.
                tv_money.text = it.CompactPrice.toString()
                tv_address.text = it.ConstructAddress
                tv_time.text = it.ConstructTime
            }
        }
    }


}
