/*
 * Binds each DistrictInfo to an item_district_info cell that shows the district name and its
 * success count. SuccessCityAdapter uses this adapter to fill a city row's grid.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.DistrictInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class SuccessDistrictAdapter(
    private val mContext: Context,
    private val acceptanceList: List<DistrictInfo>
) : AppAdapter<DistrictInfo>(mContext, acceptanceList) {

    override fun getContentView(): Int {
        return R.layout.item_district_info
    }

    override fun onInitView(view: View, position: Int, item: DistrictInfo?) {
        val tvAreaName = AbViewHolder.get<TextView>(view, R.id.tv_area_name)
        val tvNum = AbViewHolder.get<TextView>(view, R.id.tv_num)
        // A null or empty item leaves both text views unchanged.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            tvAreaName.text = item.District
            // successNum is assigned straight to text, so it must already be a CharSequence such
            // as a String.
            tvNum.text = item.SuccessNum
        }
    }
}
