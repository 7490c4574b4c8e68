/*
 * Fills list rows for Notice items, inflating fragment_announcement_item only when no recycled
 * view is passed in. Each row then gets the title, the creation date and an urgency label. The
 * hint icon's visibility depends on the read flag and on whether the current user is provincial.
 * Any exception while filling a row is printed, and the row is still returned with whatever was
 * set before the failure.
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
import com.torrerio.normalmodule.entity.response.Notice
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class AnnouncementAdapter(
    private val mContext: Context,
    private val announcementDataList: List<Notice>
) : BaseAdapter() {

    override fun getCount(): Int {
        return announcementDataList.size
    }

    override fun getItem(position: Int): Any {
        return announcementDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // The layout is inflated with a null parent, so the root layout params from the XML are
        // not applied; recycled views skip inflation entirely.
        if (convertView == null) convertView =
            LayoutInflater.from(mContext).inflate(R.layout.fragment_announcement_item, null)
        val ivHint = AbViewHolder.get(convertView, R.id.iv_hint) as ImageView
        val tvTitleName = AbViewHolder.get(convertView, R.id.tv_title_name) as TextView
        val tvStartTime = AbViewHolder.get(convertView, R.id.tv_start_time) as TextView
        val tvGrade = AbViewHolder.get(convertView, R.id.tv_grade) as TextView
        val tvFileType = AbViewHolder.get(convertView, R.id.tv_file_type) as TextView
        val item = announcementDataList[position]
        try {
            if (ObjectUtils.isNotEmpty(item)){
                // When isRead returns "1", the icon is hidden with GONE for provincial users,
                // which frees its space, and with INVISIBLE for everyone else; other rows show
                // the icon to non-provincial users and keep it INVISIBLE for provincial ones.
                if ("1" == item.isRead){
                    if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)){
                        ivHint.visibility = View.GONE
                    }else{
                        ivHint.visibility = View.INVISIBLE
                    }
                }else{
                    ivHint.visibility = if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) View.INVISIBLE else View.VISIBLE
                }
                tvTitleName.text = item.tITLE
                tvStartTime.text = item.cREATEDATE
                // Code 1010 maps to 紧急, while 1020 and every other code map to 一般.
                tvGrade.text = if (item.eMERGENCY == 1020) {
                    "一般"
                } else {
                    if (item.eMERGENCY == 1010) "紧急" else "一般"
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return convertView!!
    }
}
