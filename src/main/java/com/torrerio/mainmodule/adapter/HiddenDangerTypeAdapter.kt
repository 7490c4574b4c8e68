/*
 * Shows hidden-danger type records as list rows, each with a type name and its count. The shared
 * AppAdapter base inflates the layout returned by getContentView and then calls onInitView for
 * each row with its view, position and item.
 */
package com.torrerio.mainmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.mainmodule.R
import com.torrerio.mainmodule.entity.response.GetHiddenDangerTypeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

/**
 * The out-projected list is cast to the invariant list type that the AppAdapter constructor takes.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class HiddenDangerTypeAdapter(private val mContext: Context,
                              private val getHiddenDangerTypeDataList: MutableList<out GetHiddenDangerTypeData>): AppAdapter<GetHiddenDangerTypeData>(mContext,getHiddenDangerTypeDataList as MutableList<GetHiddenDangerTypeData>) {
    override fun getContentView(): Int {
        return R.layout.hidden_danger_type_item
    }

    override fun onInitView(view: View?, position: Int, item: GetHiddenDangerTypeData?) {
        val tvTypeName = AbViewHolder.get(view,R.id.tv_type_name) as TextView
        val tvTypeNum = AbViewHolder.get(view,R.id.tv_type_num) as TextView
        // When item is null, neither text view is written.
        if (item != null) {
            tvTypeName.text = item.disasterType
            tvTypeNum.text = item.count.toString()
        }
    }
}
