/*
 * Shows administrative division names as rows of view_filter_administrative_divisions_item in a
 * filter list, one row per AdministrativeDivisionsTable, each marked by the item's selected flag.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.R
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class AdministrativeDivisionsSelectedAdapter(private val mContext: Context, private val administrativeDivisionsList: List<AdministrativeDivisionsTable>) : AppAdapter<AdministrativeDivisionsTable>(mContext, administrativeDivisionsList) {

    override fun getContentView(): Int = R.layout.view_filter_administrative_divisions_item

    override fun onInitView(view: View?, position: Int, item: AdministrativeDivisionsTable?) {
        val layout1 = AbViewHolder.get(view, R.id.rl_parent_container) as RelativeLayout
        val tvTypeName = AbViewHolder.get(view, R.id.tv_administrative_divisions_name) as TextView
        // Setting isSelected on the TextView lets state-dependent colours or drawables in the
        // layout show which divisions are chosen; a null item leaves the recycled row unchanged.
        item?.let {
            tvTypeName.text = it.name
            tvTypeName.isSelected = it.selected
        }
    }
}
