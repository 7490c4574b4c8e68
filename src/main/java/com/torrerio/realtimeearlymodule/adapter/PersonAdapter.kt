/*
 * Fills one row with a duty person's name and phone number; OnDutyPersonAdapter creates one of
 * these for each date to populate its nested list.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.obj.PersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

/**
 * 功能描述：人员适配器
 */
class PersonAdapter(private val mContext: Context, private val personInfoList: List<PersonInfo>):
        AppAdapter<PersonInfo>(mContext, personInfoList) {

    override fun getContentView() = R.layout.item_news_info

    override fun onInitView(itemView: View?, position: Int, obj: PersonInfo?) {
        var tv_name = AbViewHolder.get(itemView, R.id.tv_name) as TextView
        var tv_tel_num = AbViewHolder.get(itemView,R.id.tv_tel_num) as TextView
        // This check covers both !! reads below; when it fails, neither text is written.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(obj)){
            tv_name.text = obj!!.OnDutyPerson
            // personTel is shown as stored, with no formatting.
            tv_tel_num.text = obj!!.PersonTel
        }
    }
}
