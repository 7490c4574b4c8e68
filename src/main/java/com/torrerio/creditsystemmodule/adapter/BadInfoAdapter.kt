/*
 * Binds BadInfo records into rows of item_bad through the AppAdapter base, which takes its layout
 * from getContentView and hands each row's view, position and item to onInitView. Each row shows
 * the content, rules and description text, and has a detail section that the title row opens and
 * closes. The open or closed state is kept only in the arrow's selected flag, not in the BadInfo
 * item.
 */
package com.torrerio.creditsystemmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.creditsystemmodule.R
import com.torrerio.creditsystemmodule.entity.obj.BadInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.ObjectUtils

/**
 * 不良信息ADAPTER
 */
class BadInfoAdapter(private val mContext: Context, private val badinfoList: List<BadInfo>) :
        AppAdapter<BadInfo?>(mContext, badinfoList) {

    override fun getContentView(): Int {
        return R.layout.item_bad
    }

    override fun onInitView(view: View, position: Int, item: BadInfo?) {

        // tvName (the tv_name view) gets the content, tvRules the rules and tvDesc the
        // description.
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvRules = AbViewHolder.get(view, R.id.tv_rules) as TextView
        val tvDesc = AbViewHolder.get(view, R.id.tv_desc) as TextView

        val ivArrow = AbViewHolder.get(view, R.id.iv_arrow) as ImageView
        val rlTitle = AbViewHolder.get(view, R.id.rl_title) as RelativeLayout
        val llDetail = AbViewHolder.get(view, R.id.ll_detail) as LinearLayout
        val viewLine = AbViewHolder.get<View>(view, R.id.view_line)

        // When item is null, nothing below runs, so the row's views are left as they were and no
        // click listener is set.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvName.text = item.CreditBadContent
            tvRules.text = item.Rules
            tvDesc.text = item.Description
            // Every bind starts the row collapsed, with the arrow unselected and the detail and
            // divider hidden.
            ivArrow.isSelected = false
            llDetail.visibility = View.GONE
            viewLine.visibility = View.GONE
            // 点击标题展开或收起详情
            rlTitle.setOnClickListener {
                // The arrow's selected flag is the only toggle state, so the arrow, the detail
                // section and the line always change together.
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
