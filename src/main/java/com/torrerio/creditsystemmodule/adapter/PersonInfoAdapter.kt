/*
 * Binds PersonInfo records into rows of item_person through the AppAdapter base, which supplies
 * each row's view and item to onInitView. Each row shows the name, profession, title and employee
 * type, and has a detail section that the title row opens and closes. The open or closed state
 * lives only in the arrow's selected flag, not in the PersonInfo item.
 */
package com.torrerio.creditsystemmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.creditsystemmodule.R
import com.torrerio.creditsystemmodule.entity.obj.PersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.ObjectUtils

/**
 * 人员信息ADAPTER
 */
class PersonInfoAdapter(private val mContext: Context, private val personinfoList: List<PersonInfo>) :
        AppAdapter<PersonInfo?>(mContext, personinfoList) {

    override fun getContentView(): Int {
        return R.layout.item_person
    }

    override fun onInitView(view: View, position: Int, item: PersonInfo?) {

        // tvOccupation gets the profession, tvTitle the professional title and tvType the
        // employee type.
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvOccupation = AbViewHolder.get(view, R.id.tv_occupation) as TextView
        val tvTitle = AbViewHolder.get(view, R.id.tv_title) as TextView
        val tvType = AbViewHolder.get(view, R.id.tv_type) as TextView

        val ivArrow = AbViewHolder.get(view, R.id.iv_arrow) as ImageView
        val rlTitle = AbViewHolder.get(view, R.id.rl_title) as RelativeLayout
        val llDetail = AbViewHolder.get(view, R.id.ll_detail) as LinearLayout
        val viewLine = AbViewHolder.get<View>(view, R.id.view_line)

        // When item is null, nothing below runs, so the row's views stay as they were and no click
        // listener is attached.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvName.text = item.EmployeeName
            tvOccupation.text = item.Professional
            tvTitle.text = item.ProfessionalTitle
            tvType.text = item.EmployeeType_Enum
            // Every bind starts the row collapsed, with the arrow unselected and the detail and
            // divider hidden, whatever state the row showed before.
            ivArrow.isSelected = false
            llDetail.visibility = View.GONE
            viewLine.visibility = View.GONE
            // 点击标题展开或收起详情
            rlTitle.setOnClickListener {
                // The arrow's selected flag is the only toggle state, so the arrow, detail section
                // and line always switch together.
                if (ivArrow.isSelected) {
                    ivArrow.isSelected = false
                    llDetail.visibility = View.GONE
                    viewLine.visibility = View.GONE
                } else {
                    ivArrow.isSelected = true
                    llDetail.visibility = View.VISIBLE
                    viewLine.visibility = View.VISIBLE
                }
            }
        }

    }
}
