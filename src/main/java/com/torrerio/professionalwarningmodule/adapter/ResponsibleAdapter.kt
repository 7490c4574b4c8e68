/*
 * Binds each DetailsPersonnelData entry to a row that shows a title, a name and a phone number, as
 * a plain read-only list adapter. getView reuses the recycled row when one is given and otherwise
 * inflates the item layout.
 */
package com.torrerio.professionalwarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * monitoringPointsDataList 对应列表实体
 */
class ResponsibleAdapter(private val mContext : Context, private val monitoringPointsDataList: List<DetailsPersonnelData>) : BaseAdapter() {

    override fun getCount(): Int {
        return monitoringPointsDataList.size
    }

    override fun getItem(position: Int): Any {
        return monitoringPointsDataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it does not stay with an entry if the list contents
        // change.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // All three text fields are rewritten below, which is what lets a recycled row show the
        // new entry with nothing left over from the old one.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.activity_professional_warning_details_responsible_item, null)
        val tvTitleKey : TextView = AbViewHolder.get(view, R.id.tv_title_key)
        val tvName : TextView = AbViewHolder.get(view, R.id.tv_name)
        val tvPhone: TextView = AbViewHolder.get(view, R.id.tv_phone)

        val monitoringPointsData = monitoringPointsDataList[position]
        tvTitleKey.text = monitoringPointsData.title
        tvName.text = monitoringPointsData.name
        tvPhone.text = monitoringPointsData.phone
        return view
    }
}
