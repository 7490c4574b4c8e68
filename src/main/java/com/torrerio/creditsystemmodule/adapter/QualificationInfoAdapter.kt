/*
 * Adapts a list of QualificationInfo items for display through the AppAdapter base: getContentView
 * names the item_qualification row layout, and onInitView fills that row's five text views from
 * one item.
 */
package com.torrerio.creditsystemmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.creditsystemmodule.R
import com.torrerio.creditsystemmodule.entity.obj.QualificationInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class QualificationInfoAdapter(private val mContext: Context, private val creditList: List<QualificationInfo>)
    : AppAdapter<QualificationInfo>(mContext, creditList) {

    override fun getContentView(): Int {
        return R.layout.item_qualification
    }

    override fun onInitView(view: View?, position: Int, item: QualificationInfo?) {
        val tvName: TextView = AbViewHolder.get<TextView>(view, R.id.tv_name)
        val tvState: TextView = AbViewHolder.get<TextView>(view, R.id.tv_state)
        // The tv_type view shows aptitudeType_Enum, and tv_end_time shows endDate.
        val tvType: TextView = AbViewHolder.get<TextView>(view, R.id.tv_type)
        val tvStartTime: TextView = AbViewHolder.get<TextView>(view, R.id.tv_start_time)
        val tvEndTime: TextView = AbViewHolder.get<TextView>(view, R.id.tv_end_time)

        // When item is null or empty, no text is set, and the views keep whatever text they
        // already hold.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvName.text = item.CertificateDepartment
            tvState.text = item.AptitudeGrade_Enum
            tvType.text = item.AptitudeType_Enum
            tvStartTime.text = item.IssueDate
            tvEndTime.text = item.EndDate
        }
    }
}
