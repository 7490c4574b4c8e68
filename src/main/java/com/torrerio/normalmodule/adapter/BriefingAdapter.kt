/*
 * Fills list rows for BriefingData items from fragment_briefing_item, reusing the recycled view
 * when one is given. Every row shows the title with 实时预警 replaced by 短临预警, the start time and the
 * fixed label 统计消息. The hint icon's visibility follows the read state and the user's provincial
 * status.
 */
package com.torrerio.normalmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.normalmodule.R
import com.torrerio.normalmodule.entity.response.BriefingData
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class BriefingAdapter(
    private val mContext: Context,
    private val briefingDataList: List<BriefingData>
) : BaseAdapter() {
    override fun getCount(): Int {
        return briefingDataList.size
    }

    override fun getItem(position: Int): Any {
        return briefingDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.fragment_briefing_item, null)
        val ivHint = AbViewHolder.get(rowView, R.id.iv_hint) as ImageView
        val tvTitleName = AbViewHolder.get(rowView, R.id.tv_title_name) as TextView
        val tvStartTime = AbViewHolder.get(rowView, R.id.tv_start_time) as TextView
        val tvGrade = AbViewHolder.get(rowView, R.id.tv_grade) as TextView
        val tvFileType = AbViewHolder.get(rowView, R.id.tv_file_type) as TextView
        val item = briefingDataList[position]
        // Unread items hide the icon with GONE for provincial users and show it for others,
        // and read items are always INVISIBLE.
        if (!item.readstate){
            if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)){
                ivHint.visibility = View.GONE
            }else{
                ivHint.visibility = View.VISIBLE
            }
        }else{
            ivHint.visibility = View.INVISIBLE
        }
        // The replacement ignores case and covers every occurrence; for example, a title
        // containing 实时预警 twice has both occurrences replaced.
        tvTitleName.text = item.title.replace("实时预警","短临预警",true)
        tvStartTime.text = item.startTime
        tvGrade.text = "统计消息"
        return rowView
    }
}
