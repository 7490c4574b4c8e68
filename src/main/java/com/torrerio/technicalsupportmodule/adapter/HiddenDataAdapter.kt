/*
 * Fills the item_hidden_data row for each HiddenObjEntity. The hasPoisition value passed in at
 * construction picks which extra rows are switched on. Each text field then gets its entity value,
 * or a fixed placeholder when that value is empty.
 */
package com.torrerio.technicalsupportmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity

import dev.utils.common.StringUtils

/**
 * hasPoisition is fixed for the adapter's lifetime, so every row in one list gets the same extra
 * rows.
 */
class HiddenDataAdapter (private val mContext: Context,
                         private val hiddenDataList: List<HiddenObjEntity>,
                         private val hasPoisition: Int):
        AppAdapter<HiddenObjEntity>(mContext, hiddenDataList) {
    override fun getContentView(): Int {
        return R.layout.item_hidden_data
    }

    override fun onInitView(view: View?, position: Int, item: HiddenObjEntity) {
        val llBackground = AbViewHolder.get<LinearLayout>(view, R.id.ll_hidden_data_background)
        val ivRed = AbViewHolder.get<ImageView>(view, R.id.iv_red)
        val tvName = AbViewHolder.get<TextView>(view, R.id.tv_hidden_name)
        val tvPositionInfo = AbViewHolder.get<TextView>(view, R.id.tv_position_info)
        val llTypeTime = AbViewHolder.get<LinearLayout>(view, R.id.ll_type_time)
        val tvHiddenType = AbViewHolder.get<TextView>(view, R.id.tv_hidden_type)
        val tvCreateTime = AbViewHolder.get<TextView>(view, R.id.tv_hidden_create_time)
        val llApprovalState = AbViewHolder.get<LinearLayout>(view, R.id.ll_approval_state)
        val tvApprovalState = AbViewHolder.get<TextView>(view, R.id.tv_approval_state)
        val llRejectedInfo = AbViewHolder.get<LinearLayout>(view, R.id.ll_rejected_info)
        val tvRejectedInfo = AbViewHolder.get<TextView>(view, R.id.tv_rejected_info)

        // the list kind decides which extra rows are shown
        when(hasPoisition) {
            1 -> {
                // Kind 1 adds the position line. Kinds 2 and 4 add the approval state, and kind 3
                // adds the approval state and the rejection info. Any other value switches nothing
                // on.
                tvPositionInfo.setVisibility(View.VISIBLE)
            }
            2 -> {
                // Rows are only ever switched to VISIBLE here, so rows for other kinds keep
                // whatever visibility the layout gives them.
                llApprovalState.setVisibility(View.VISIBLE)
            }
            3 -> {
                llApprovalState.setVisibility(View.VISIBLE)
                llRejectedInfo.setVisibility(View.VISIBLE)
            }
            4 -> {
                llApprovalState.setVisibility(View.VISIBLE)
            }
        }

        LogUtil.e("============================")
        // current_state is logged only for list kind 2.
        if (hasPoisition == 2) {
            LogUtil.e(item.current_state)
            LogUtil.e(item.current_state)
        }
        LogUtil.e("============================")

        // The name is wrapped in 【】 brackets. An empty decode shows a fixed missing-name text
        // instead.
        tvName.text = if (StringUtils.isNotEmpty(item.decode)) {
            "【" + item.decode + "】"
        } else {
            "【名称缺失】"
        }
        // An empty address is replaced by a row of asterisks.
        tvPositionInfo.text = if (StringUtils.isNotEmpty(item.concrete_address)) {
            item.concrete_address
        } else {
            "******"
        }
        // current_state only gates the text. What is shown is currentUserStatus when current_state
        // is non-empty, and three asterisks otherwise.
        tvApprovalState.text = if (StringUtils.isNotEmpty(item.current_state)) {
            item.currentUserStatus
        } else {
            "***"
        }
        // A missing type or one whose text is empty shows the placeholder.
        tvHiddenType.text = if (StringUtils.isNotEmpty(item.outdoor_checktype?.toString())) {
            item.outdoor_checktype.toString()
        } else {
            "***"
        }
        // The fill-report time is shown in the create-time field, with a date-shaped placeholder
        // when it is missing or empty.
        tvCreateTime.text = if (StringUtils.isNotEmpty(item.fillreport_time)) {
            item.fillreport_time
        } else {
            "****-**-**"
        }

    }

}
