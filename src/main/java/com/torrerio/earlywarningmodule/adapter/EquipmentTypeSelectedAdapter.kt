/*
 * Shows equipment type names as view_filter_object_type_item rows in a filter list, marking a row
 * selected when its EquipmentTypeData has isSelected set.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.response.EquipmentTypeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class EquipmentTypeSelectedAdapter(private val mContext: Context, private val objectTypeDataList: List<EquipmentTypeData>) : AppAdapter<EquipmentTypeData>(mContext, objectTypeDataList) {

    override fun getContentView(): Int = R.layout.view_filter_object_type_item

    override fun onInitView(view: View?, position: Int, item: EquipmentTypeData?) {
        val layout1 = AbViewHolder.get(view, R.id.rl_object_item) as RelativeLayout
        val tvTypeName = AbViewHolder.get(view, R.id.tv_object_type_name) as TextView
        // The TextView's selected state follows the item's flag so that state drawables in the
        // layout can show it; a null item leaves the recycled row unchanged.
        item?.let {
            tvTypeName.text = it.equipmentTypeName
            tvTypeName.isSelected = it.isSelected
        }
    }
}
