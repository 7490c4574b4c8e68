/*
 * Lists the read-only detail fields of a hidden danger point as key/value rows built from
 * HiddenDangerPointDetailsData. getView recycles or inflates
 * activity_profession_monitor_details_item, then either fills tv_key and tv_value or hides the
 * whole rl_item row. Entries without cnName still count toward getCount but take no space on
 * screen. For example, five entries with one null cnName draw four visible rows.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class PointDetailsAdapter(private val mContext: Context, private val pointDetailsList: List<HiddenDangerPointDetailsData>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return pointDetailsList.size
    }

    override fun getItem(position: Int): Any {
        return pointDetailsList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_profession_monitor_details_item, null)
        }
        val tvKey = AbViewHolder.get<View>(convertView, R.id.tv_key) as TextView
        val tvValue = AbViewHolder.get<View>(convertView, R.id.tv_value) as TextView
        val rlView = AbViewHolder.get<View>(convertView, R.id.rl_item) as RelativeLayout
        val bean = pointDetailsList[position]
        if (bean.cnName != null) {
            // A recycled row may have been hidden for an earlier item
            rlView.visibility = View.VISIBLE
            tvKey.text = bean.cnName
            tvValue.text = bean.value
        } else {
            // GONE rather than INVISIBLE, so the nameless entry collapses and leaves no blank gap
            // in the list.
            rlView.visibility = View.GONE
        }
        return convertView!!
    }
}
