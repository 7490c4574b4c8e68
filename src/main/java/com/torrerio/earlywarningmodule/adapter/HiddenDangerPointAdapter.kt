/*
 * Backs an Android list of hidden danger points with one row per HiddenDangerPointData. The list
 * view asks getCount for the row total and calls getView for each visible position. getView reuses
 * the recycled row when one is passed and otherwise inflates fragment_data_item. It then writes
 * name, tybh, placeName and disasterType into the row's four text views. Item ids are just
 * positions, so they do not stay tied to a data item when dataList changes.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class HiddenDangerPointAdapter(private val mContext: Context, private val dataList: List<HiddenDangerPointData>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // Inflate only when the list has no recycled row to hand back; a reused row already holds
        // the four text views, and their text is simply overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_data_item, null)
        }
        val tv_monitoring_points_name =
            AbViewHolder.get<View>(convertView, R.id.monitoring_points_name) as TextView
        val tv_monitoring_points_number =
            AbViewHolder.get<View>(convertView, R.id.monitoring_points_number) as TextView
        val tv_monitoring_points_address =
            AbViewHolder.get<View>(convertView, R.id.monitoring_points_address) as TextView
        val tv_monitoring_type =
            AbViewHolder.get<View>(convertView, R.id.monitoring_type) as TextView
        val bean = dataList[position]
        tv_monitoring_points_name.text = bean!!.name
        tv_monitoring_points_number.text = bean!!.TYBH
        tv_monitoring_points_address.text = bean!!.placeName
        tv_monitoring_type.text = bean!!.disasterType
        return convertView!!
    }
}
