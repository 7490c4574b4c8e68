/*
 * Binds nearby menu entries to activity_nearby_item rows. It supplies the layout through
 * getContentView, and onInitView fills each row's icon and label from its item.
 */
package com.torrerio.inquiremodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.entity.obj.NearbyMenuData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class NearbyMenuAdapter(private val mContext: Context, private val nearbyMenuDataList: List<NearbyMenuData>) : AppAdapter<NearbyMenuData>(mContext, nearbyMenuDataList) {
    override fun getContentView(): Int = R.layout.activity_nearby_item

    override fun onInitView(view: View?, position: Int, item: NearbyMenuData?) {
        val ivIcon = AbViewHolder.get(view, R.id.iv_menu_icon) as ImageView
        val tvMenuName = AbViewHolder.get(view, R.id.tv_menu_name) as TextView

        // When the item is null, the icon and label are not touched, so a recycled row keeps
        // whatever it showed before.
        if (item != null) {
            ivIcon.setImageBitmap(item.iocBitmap)
            tvMenuName.text = item.nearbyMenuName
        }
    }
}
