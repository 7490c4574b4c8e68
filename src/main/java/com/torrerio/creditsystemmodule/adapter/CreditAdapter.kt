/*
 * Binds CreditEntity records into rows of item_credit through the AppAdapter base. The base
 * supplies each row's view and item to onInitView, which copies five entity fields into the row's
 * text views. There is no per-row state or click handling.
 */
package com.torrerio.creditsystemmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.creditsystemmodule.R
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.ObjectUtils

/**
 * 企业信用评价ADAPTER
 */
class CreditAdapter(private val mContext: Context, private val creditList: List<CreditEntity>) :
        AppAdapter<CreditEntity?>(mContext, creditList) {

    override fun getContentView(): Int {
        return R.layout.item_credit
    }

    override fun onInitView(view: View, position: Int, item: CreditEntity?) {
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvState = AbViewHolder.get(view, R.id.tv_state) as TextView
        val tvOrgan = AbViewHolder.get(view, R.id.tv_organ) as TextView
        val tvTime = AbViewHolder.get(view, R.id.tv_time) as TextView
        val tvDesc = AbViewHolder.get(view, R.id.tv_desc) as TextView

        // A null item skips every assignment, leaving the row's text views unchanged. For a
        // non-null item, tvState shows creditGrade_Enum, tvTime shows ratingYear and tvDesc shows
        // the address.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvName.text = item.EnterpriseName
            tvState.text = item.CreditGrade_Enum
            tvOrgan.text = item.RatingOrgan
            tvTime.text = item.RatingYear
            tvDesc.text = item.EnterpriseAddress
        }
    }
}
