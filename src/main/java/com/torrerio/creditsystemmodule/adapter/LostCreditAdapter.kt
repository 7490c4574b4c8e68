/*
 * Binds LostCreditEntity records into rows of item_lost_credit through the AppAdapter base, which
 * supplies each row's view and item to onInitView. Five entity fields are copied straight into
 * text views, with no per-row state or listeners.
 */
package com.torrerio.creditsystemmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.creditsystemmodule.R
import com.torrerio.creditsystemmodule.entity.obj.LostCreditEntity
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.ObjectUtils

/**
 * 失信信息ADAPTER
 */
class LostCreditAdapter(private val mContext: Context, private val lostCreditList: List<LostCreditEntity>) :
        AppAdapter<LostCreditEntity?>(mContext, lostCreditList) {

    override fun getContentView(): Int {
        return R.layout.item_lost_credit
    }

    override fun onInitView(view: View, position: Int, item: LostCreditEntity?) {
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvState = AbViewHolder.get(view, R.id.tv_state) as TextView
        val tvRules = AbViewHolder.get(view, R.id.tv_rules) as TextView
        val tvDesc = AbViewHolder.get(view, R.id.tv_desc) as TextView
        val tvTime = AbViewHolder.get(view, R.id.tv_time) as TextView

        // A null item leaves the row's views unchanged. Otherwise tvState shows actionType_Enum
        // and tvTime shows punitiveDate. The assignment order has no effect, since each field
        // writes to its own view.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvName.text = item.EnterpriseName
            tvState.text = item.ActionType_Enum
            tvDesc.text = item.Description
            tvRules.text = item.Rules
            tvTime.text = item.PunitiveDate
        }
    }
}
