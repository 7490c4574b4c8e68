/*
 * Feeds secondary-menu entries to an AdapterView as rows that each show an icon and a name, using
 * a plain BaseAdapter. The count, item and id all come straight from the backing list. getView
 * reuses a recycled row or inflates a new one, then fills it from the entry at that position.
 */
package com.torrerio.mainmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.mainmodule.R
import com.torrerio.mainmodule.entity.SecondaryMenuData
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

@Suppress("CAST_NEVER_SUCCEEDS")
class SecondaryMenuAdapter(
    private val mContext: Context,
    private val secondaryMenuDataList: MutableList<out SecondaryMenuData>
): BaseAdapter() {
    override fun getCount(): Int {
        return secondaryMenuDataList.size
    }

    override fun getItem(position: Int): Any {
        return secondaryMenuDataList[position]
    }

    /**
     * The row position doubles as the id, so an id follows the slot rather than the entry if the
     * list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused as is; only when it is null is the row layout inflated,
        // with no parent passed.
        @Suppress("NAME_SHADOWING") val convertView = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.view_secondary_menu_item,null)
        val ivFunIoc = AbViewHolder.get(convertView, R.id.iv_fun_ioc) as ImageView
        val tvFunName = AbViewHolder.get(convertView,R.id.tv_fun_name) as TextView
        // position must lie in 0 until getCount(), or the list lookup throws.
        val item = secondaryMenuDataList[position]
        ivFunIoc.setImageBitmap(item.menuIcon)
        tvFunName.text = item.menuName
        return convertView
    }
}
