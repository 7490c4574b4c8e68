/*
 * Fills each item_person_info row with one ProjectPersonInfo and gives the row a collapsible
 * detail section. Tapping the title bar shows or hides the detail block and divider. The arrow's
 * selected flag is the only record of whether a row is open, so nothing is stored on the item.
 */
package com.torrerio.projectmanagementmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.projectmanagementmodule.R
import com.torrerio.projectmanagementmodule.entity.obj.ProjectPersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class PersonInfoAdapter(private val mContext: Context, private val personInfoList: List<ProjectPersonInfo>) : AppAdapter<ProjectPersonInfo>(mContext, personInfoList
) {

    override fun getContentView(): Int {
        return R.layout.item_person_info
    }

    override fun onInitView(view: View?, position: Int, item: ProjectPersonInfo?) {
        val tv_name = AbViewHolder[view, R.id.tv_name] as TextView
        val iv_arrow = AbViewHolder[view, R.id.iv_arrow] as ImageView
        val tv_occupation = AbViewHolder[view, R.id.tv_occupation] as TextView
        val tv_title = AbViewHolder[view, R.id.tv_title] as TextView
        val tv_time = AbViewHolder[view, R.id.tv_time] as TextView
        val rl_title = AbViewHolder[view, R.id.rl_title] as RelativeLayout

        val ll_detail = AbViewHolder[view, R.id.ll_detail] as LinearLayout
        val view_line = AbViewHolder[view, R.id.view_line]

        if (ObjectUtils.isNotEmpty(item)) {
            item?.let {
                // The entity's Kotlin properties keep the server's capitalised names.
                tv_name.text = it.StaffName
                tv_occupation.text = it.ProjectDuty
                tv_title.text = it.ProfessionalTitle
                // Joins the two dates with 至 between them, so a start of A and an end of B reads
                // A至B. A null date prints as the text null.
                tv_time.text = "${it.StartDate}至${it.EndDate}"

                // Every bind starts collapsed, so a reused row view never shows the previous
                // person's expanded details, and a row loses its expansion whenever it is bound
                // again.
                iv_arrow.isSelected = false
                ll_detail.visibility = View.GONE
                view_line.visibility = View.GONE

                // 点击标题栏展开或收起详情
                rl_title.setOnClickListener(View.OnClickListener {
                    // The arrow's selected state decides which way to toggle, and the detail block
                    // and divider always change together.
                    if (iv_arrow.isSelected) {
                        iv_arrow.isSelected = false
                        ll_detail.visibility = View.GONE
                        view_line.visibility = View.GONE

                    } else {
                        iv_arrow.isSelected = true
                        ll_detail.visibility = View.VISIBLE
                        view_line.visibility = View.VISIBLE
                    }
                })

            }
        }
    }
}
