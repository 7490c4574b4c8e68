/*
 * Binds one administrative division per row of a filter list: the adapter hands its row layout to
 * AppAdapter through getContentView and fills each row's name text from the table record in
 * onInitView. Selection is shown only through the TextView's selected state, so whatever the
 * layout defines for that state is the whole visual cue.
 */
package com.torrerio.realtimeearlymodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.realtimeearlymodule.R
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * 行政区选择适配器
 */
class AdministrativeAreaCodeSelectedAdapter(private val mContext: Context, private val administrativeDivisionsList: List<AdministrativeDivisionsTable>):
        AppAdapter<AdministrativeDivisionsTable>(mContext, administrativeDivisionsList) {

    override fun getContentView() = R.layout.view_filter_administrative_divisions_item

    override fun onInitView(itemView: View?, position: Int, administrativeDivisions: AdministrativeDivisionsTable?) {
        var rl_item = AbViewHolder.get(itemView, R.id.rl_parent_container) as RelativeLayout
        var tv_type_name = AbViewHolder.get(itemView, R.id.tv_administrative_divisions_name) as TextView
        if (administrativeDivisions != null) {

            tv_type_name.text = administrativeDivisions!!.name
            // The label mirrors the record's selected flag; a change to the flag shows up only
            // after the row is bound again.
            tv_type_name.isSelected = administrativeDivisions!!.selected
        }
    }

}
