/*
 * Shows one monitoring-work news entry per row. Title, state, person, time and description are
 * copied straight from the NewsInfo fields into views looked up by id. The state icon is given the
 * selected state on every bind that has data, regardless of newsState, so its look comes only from
 * the drawable's selected variant.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.obj.NewsInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

/**
 * 功能描述：检测工作动态信息表适配器
 */
class NewsInfoAdapter(private val mContext: Context, private val acceptanceList: List<NewsInfo>):
        AppAdapter<NewsInfo>(mContext, acceptanceList) {

    override fun getContentView() = R.layout.item_news_info

    override fun onInitView(itemView: View?, position: Int, obj: NewsInfo?) {
        var iv_state = AbViewHolder.get(itemView, R.id.iv_state) as ImageView
        var tv_name = AbViewHolder.get(itemView, R.id.tv_name) as TextView
        var tv_state = AbViewHolder.get(itemView,R.id.tv_state) as TextView
        var tv_person = AbViewHolder.get(itemView, R.id.tv_person) as TextView
        var tv_time = AbViewHolder.get(itemView, R.id.tv_time) as TextView
        var tv_desc = AbViewHolder.get(itemView,R.id.tv_desc) as TextView

        // All assignments happen together under this one check, and nothing is cleared when the
        // item is empty.
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(obj)){
            iv_state.isSelected = true
            tv_name.text = obj!!.NewsTitle
            tv_state.text = obj!!.NewsState
            tv_person.text = obj!!.TestPerson
            tv_time.text = obj!!.TestTime
            tv_desc.text = obj!!.TestDesc
        }
    }
}
