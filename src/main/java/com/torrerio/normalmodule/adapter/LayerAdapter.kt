/*
 * Passes the context and the list of LayerInfo items on to the AppAdapter base class, and supplies
 * that base class's getContentView and onInitView hooks.
 */
package com.torrerio.normalmodule.adapter

import android.content.Context
import android.view.View

import com.torrerio.normalmodule.entity.obj.LayerInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter

class LayerAdapter(
    private val mContext: Context,
    private val layerDataList: List<LayerInfo>
) : AppAdapter<LayerInfo>(mContext, layerDataList) {
    override fun getContentView(): Int {
        TODO("Not yet implemented")
    }

    override fun onInitView(view: View, position: Int, item: LayerInfo) {
        TODO("Not yet implemented")
    }


}
