/*
 * Lists engineering project records in activity_project_item rows. Each row shows name, progress
 * text, company, amount, place and time. Star taps go to setProjectItemOnAttentionClick with the
 * star's current selection, and row or name taps go to setProjectItemViewClick. getView refills
 * new and recycled rows from the item at the position and sets listeners again, so each row
 * reports its own current position.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.api.ProjectItemClick
import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * 描述：工程
 *
 */
class ProjectAdapter(private val mContext: Context, private val projectNewDataList: List<ProjectNewData>, private val projectItemClick: ProjectItemClick) :
    BaseAdapter() {

    override fun getCount(): Int = projectNewDataList.size

    override fun getItem(position: Int): Any = projectNewDataList[position]

    /**
     * The position is used as the id, so ids do not follow records when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Every field and listener is written on each call because the view may be recycled from
     * another position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_project_item, null)
        } else {
            view = convertView
        }
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvNameType = AbViewHolder.get(view, R.id.tv_name_type) as TextView
        val tvCompany = AbViewHolder.get(view, R.id.tv_company) as TextView
        val tvMoney = AbViewHolder.get(view, R.id.tv_money) as TextView
        val tvAddress = AbViewHolder.get(view, R.id.tv_address) as TextView
        val tvTime = AbViewHolder.get(view, R.id.tv_time) as TextView
        val ivStar = AbViewHolder.get(view, R.id.iv_star) as ImageView
        val llContentView = AbViewHolder.get(view, R.id.ll_content_view) as LinearLayout

        val projectNewData = projectNewDataList[position]

        tvName.text = projectNewData.name
        tvNameType.text = projectNewData.xmjzqk
        tvCompany.text = projectNewData.kcdw
        // sjyszj is turned into its string form before display, unlike the other fields, which are
        // assigned directly.
        tvMoney.text = projectNewData.sjyszj.toString()
        tvAddress.text = projectNewData.placeName
        tvTime.text = projectNewData.sjkgsj
        ivStar.isSelected = projectNewData.isAttention

        // The star's selection is read at tap time, and the adapter leaves any toggling to the
        // callback.
        ivStar.setOnClickListener {
            projectItemClick.setProjectItemOnAttentionClick(position, ivStar.isSelected, projectNewData)
        }

        // The content area and the name give the same row click for the same position and item.
        llContentView.setOnClickListener {
            projectItemClick.setProjectItemViewClick(position, projectNewData)
        }

        tvName.setOnClickListener {
            projectItemClick.setProjectItemViewClick(position, projectNewData)
        }

        return view
    }
}
