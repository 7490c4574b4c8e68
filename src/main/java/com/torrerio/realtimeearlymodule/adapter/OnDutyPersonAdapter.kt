/*
 * Shows one duty date per row with its people in a nested list. For each bound item a new
 * PersonAdapter is built over personList and set on the row's MyListView. PersonAdapter then fills
 * in each person's name and phone, so the two adapters form a two-level list.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

/**
 * 功能描述：值守信息表头部适配器
 */
class OnDutyPersonAdapter(private val mContext: Context, private val onDutyPersonList: List<OnDutyPersonInfo>):
        AppAdapter<OnDutyPersonInfo>(mContext, onDutyPersonList) {

    override fun getContentView() = R.layout.item_news_info

    override fun onInitView(itemView: View?, position: Int, obj: OnDutyPersonInfo?) {
        var tv_date = AbViewHolder.get(itemView, R.id.tv_date) as TextView
        var lv_person = AbViewHolder.get(itemView,R.id.lv_person) as MyListView
        // The entity's Kotlin properties keep their capitalised names.
        if (ObjectUtils.isNotEmpty(obj)){
            tv_date.text = obj!!.OnDutyDate
            var personInfoList = obj!!.PersonList
            // An empty or missing personList clears the nested list's adapter.
            if (CollectionUtils.isNotEmpty(personInfoList)){
                var personAdapter = PersonAdapter(mContext, personInfoList)
                lv_person.adapter = personAdapter
                personAdapter.notifyDataSetChanged()
            } else {
                lv_person.adapter = null
            }
        }
    }
}
