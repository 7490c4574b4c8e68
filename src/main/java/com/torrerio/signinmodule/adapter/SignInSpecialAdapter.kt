/*
 * Fills the rows of the special topic list with each topic's name. Checked topics show the
 * selection image in the tv_title_today colour, while other topics hide the image and use the
 * tv_cycle_false colour. It uses the same row layout and binding steps as SignInCycleAdapter but
 * reads isCheck instead of isSelection.
 */
package com.torrerio.signinmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.signinmodule.R
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class SignInSpecialAdapter(mContext: Context,
                           specialTopicTableList: List<SpecialTopicTable>
):AppAdapter<SpecialTopicTable>(mContext,specialTopicTableList) {
    private val mContext:Context = mContext
    private val specialTopicTableList:List<SpecialTopicTable> = specialTopicTableList

    override fun getContentView(): Int {
        return R.layout.pop_sign_in_view_item
    }

    override fun onInitView(view: View?, position: Int, item: SpecialTopicTable?) {
        val tvSignInName = AbViewHolder.get(view, R.id.tv_nearby_name) as TextView
        val ivSelection = AbViewHolder.get(view, R.id.iv_selection) as ImageView

        if (item != null) {
            // An empty topic name gives a blank label instead of leaving older text in the row.
            if (AbStrUtil.isEmpty(item.specialTopicName)==false){
                tvSignInName.text = item.specialTopicName
            }else{
                tvSignInName.text = ""
            }
            // isCheck is read only when a row is bound, so toggling it on an item shows only after
            // the list is refreshed.
            if(item.isCheck){
                ivSelection.visibility=View.VISIBLE
                tvSignInName.setTextColor(getResourcesColor(R.color.tv_title_today))
            }else{
                ivSelection.visibility=View.GONE
                tvSignInName.setTextColor(getResourcesColor(R.color.tv_cycle_false))
            }
        }

    }

}
