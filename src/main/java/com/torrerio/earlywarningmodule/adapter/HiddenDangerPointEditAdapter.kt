/*
 * Shows one key/value row per HiddenDangerPointDetailsData, putting cnName in a label and value in
 * an EditText. Rows are recycled or inflated from activity_profession_monitor_edit_item, like the
 * other BaseAdapter lists here.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class HiddenDangerPointEditAdapter(
    private val mContext: Context,
    private val dataList: List<HiddenDangerPointDetailsData>
) : BaseAdapter() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_profession_monitor_edit_item, null)
        }
        val etValue = AbViewHolder.get<View>(convertView, R.id.et_value) as EditText
        val tvKey = AbViewHolder.get<View>(convertView, R.id.tv_key) as TextView

        val bean = dataList[position]
        tvKey.text = bean.cnName
        // No listener is attached to the EditText, so dataList is only ever read here, and a
        // rebound row always shows bean.value.
        etValue.setText(bean.value)
        return convertView!!
    }
}
