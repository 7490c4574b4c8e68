/*
 * Fills an item_hidden_package row for each HiddenPackageEntity, showing the job name, creation
 * time, total count and three per-status counts. The status counts come from the entity's maps,
 * where each status text key holds a collection. The size of that collection becomes the number
 * shown, and a missing or empty entry shows "0".
 */
package com.torrerio.technicalsupportmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity

import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class HiddenPackageAdapter (private val mContext: Context,
                            private val hiddenPackageList: List<HiddenPackageEntity>,
                            private val hasPoisition: Int):
        AppAdapter<HiddenPackageEntity>(mContext, hiddenPackageList) {
    override fun getContentView(): Int {
        return R.layout.item_hidden_package
    }

    override fun onInitView(view: View?, position: Int, item: HiddenPackageEntity) {
        val llBackground = AbViewHolder.get<LinearLayout>(view, R.id.ll_hidden_folder_background)
        val ivRed = AbViewHolder.get<ImageView>(view, R.id.iv_red)
        val tvName = AbViewHolder.get<TextView>(view, R.id.tv_folder_name)
        val tvTotalNum = AbViewHolder.get<TextView>(view, R.id.tv_total_num)
        val tvCreateTime = AbViewHolder.get<TextView>(view, R.id.tv_create_time)
        val llTotalNum = AbViewHolder.get<LinearLayout>(view, R.id.ll_total_num)
        val tvVerifiedNum = AbViewHolder.get<TextView>(view, R.id.tv_verified_num)
        val tvRejectedNum = AbViewHolder.get<TextView>(view, R.id.tv_rejected_num)
        val tvPassedNum = AbViewHolder.get<TextView>(view, R.id.tv_passed_num)
        // Only a non-empty item is bound, and an empty one leaves the row's views unchanged.
        if (ObjectUtils.isNotEmpty(item)) {
            tvName.text = item.jobname
            // An empty create_time shows "--".
            tvCreateTime.text = if(StringUtils.isNotEmpty(item.create_time)) {item.create_time}else{"--"}
            // The total comes from nums directly, not from the sum of the three status counts.
            tvTotalNum.text = item.nums.toString()
            // Each counter looks up its own status key in maps. If maps is empty, all three
            // counters show "0".
            if (MapUtils.isNotEmpty(item.maps)) {
                // The "待填报" entry feeds the verified counter. A missing key casts to null, fails
                // the isNotEmpty test and shows "0", while a collection of 4 entries shows "4".
                tvVerifiedNum.text =
                        if (CollectionUtils.isNotEmpty(item.maps["待填报"] as Collection<*>?)) {
                            (item.maps["待填报"]?.size).toString()
                        } else {
                            "0"
                        }
                // The "已驳回" entry feeds the rejected counter under the same rule.
                tvRejectedNum.text =
                        if (CollectionUtils.isNotEmpty(item.maps["已驳回"] as Collection<*>?)) {
                            (item.maps["已驳回"]?.size).toString()
                        } else {
                            "0"
                        }
                // The "已完成" entry feeds the passed counter under the same rule.
                tvPassedNum.text =
                        if (CollectionUtils.isNotEmpty(item.maps["已完成"] as Collection<*>?)) {
                            (item.maps["已完成"]?.size).toString()
                        } else {
                            "0"
                        }
            } else {
                // All counters are reset explicitly, so a recycled row never keeps counts from an
                // earlier package.
                tvVerifiedNum.text = "0"
                tvRejectedNum.text = "0"
                tvPassedNum.text = "0"
            }
        }
    }


}
