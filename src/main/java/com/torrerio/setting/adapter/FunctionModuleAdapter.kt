/*
 * Supplies a plain list adapter that shows each functional module as an icon with its name,
 * indexed directly by list position.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.databaselibrary.table.FunctionalModuleTable
import com.torrerio.setting.R
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder.get

/**
 * 功能模块adapter
 */
class FunctionModuleAdapter(
    private val mContext: Context,
    private val functionModuleList: List<FunctionalModuleTable>
) : BaseAdapter() {
    override fun getCount(): Int {
        return functionModuleList.size
    }

    override fun getItem(position: Int): Any {
        return functionModuleList[position]
    }

    /**
     * Item ids are the positions themselves, so an id does not stay with a record if the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as is, and only a missing one is inflated. It is inflated with
        // no parent, so the layout's root layout parameters are not applied.
        val view: View = if (convertView == null) {
            LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_function_item, null)
        } else {
            convertView
        }
        val ivFunctionIcon: ImageView = get(view, R.id.iv_function_icon)
        val ivFunctionName: TextView = get(view, R.id.tv_function_name)
        val functionalModuleTable = functionModuleList[position]
        // The icon comes straight from the record's bitmap, so no image loading happens here.
        ivFunctionIcon.setImageBitmap(functionalModuleTable.bitmapIcon)
        ivFunctionName.text = functionalModuleTable.name
        return view
    }
}
