/*
 * Shows responsible personnel rows, each with a title, name and phone, from a list of
 * DetailsPersonnelData in activity_professional_warning_details_responsible_item. The rows are
 * display only: no click listeners are set. getView fills a new or recycled row from the item at
 * the given position.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.entity.obj.DetailsPersonnelData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * 描述：负责人适配器
 *
 */
class ResponsibleAdapter(private val mContext: Context, private val monitoringPointsDataList: List<DetailsPersonnelData>) :
    BaseAdapter() {
    override fun getCount(): Int = monitoringPointsDataList.size

    override fun getItem(position: Int): Any = monitoringPointsDataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * All three texts are written on each call, so a recycled row never keeps another person's
     * title, name or phone.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.activity_professional_warning_details_responsible_item, null)
        } else {
            view = convertView
        }
        val tvTitleKey = AbViewHolder.get(view, R.id.tv_title_key) as TextView
        val tvName = AbViewHolder.get(view, R.id.tv_name) as TextView
        val tvPhone = AbViewHolder.get(view, R.id.tv_phone) as TextView

        val monitoringPointsDataListItem = monitoringPointsDataList[position]

        // Each row shows title, name and phone directly as plain text, without any keyword
        // coloring.
        tvTitleKey.text = monitoringPointsDataListItem.title
        tvName.text = monitoringPointsDataListItem.name
        tvPhone.text = monitoringPointsDataListItem.phone

        return view
    }
}
