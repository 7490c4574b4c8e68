/*
 * Renders object-type filter choices, one TextView per ObjectTypeData, by overriding AppAdapter's
 * getContentView and onInitView. The row shows the type name, and its colour reflects the item's
 * isSelected flag, so flipping that flag and refreshing the adapter recolours the row.
 */
package com.torrerio.earlywarningmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.entity.response.ObjectTypeData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.app.ResourceUtils

class ObjectTypeSelectedAdapter(
    private val mContext: Context,
    private val objectTypeDataList: List<ObjectTypeData?>
) : AppAdapter<ObjectTypeData?>(mContext, objectTypeDataList) {
    override fun getContentView(): Int {
        return R.layout.view_filter_object_type_new_item
    }

    override fun onInitView(view: View?, position: Int, item: ObjectTypeData?) {
        val tvTypeName = AbViewHolder.get<View>(view, R.id.tv_object_type_name) as TextView
        // The list type allows null entries; a null entry skips binding, so the row keeps whatever
        // text and colour it had.
        if (item != null) {
            tvTypeName.text = item!!.objectTypeName
            if (item!!.isSelected) {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_true))
            } else {
                tvTypeName.setTextColor(ResourceUtils.getColor(R.color.selected_object_type_false))
            }
        }
    }
}
