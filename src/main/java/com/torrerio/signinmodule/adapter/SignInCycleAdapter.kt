/*
 * Fills the rows of the patrol cycle option list with each option's name, and marks the selected
 * option by showing the selection image and using the tv_title_today text colour. getContentView
 * supplies the row layout, which SignInSpecialAdapter also uses, and onInitView binds one
 * PatrolHistoryCycleTable per row. It never changes isSelection itself, so a new choice shows only
 * after the caller updates the items and redraws the list.
 */
package com.torrerio.signinmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable
import com.torrerio.signinmodule.R
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

class SignInCycleAdapter(mContext: Context,
                         cycleInfoList: List<PatrolHistoryCycleTable>):AppAdapter<PatrolHistoryCycleTable>(mContext,cycleInfoList) {
    private val mContext:Context = mContext
    private val cycleInfoList:List<PatrolHistoryCycleTable> = cycleInfoList

    override fun getContentView(): Int {
        return R.layout.pop_sign_in_view_item
    }

    override fun onInitView(view: View?, position: Int, item: PatrolHistoryCycleTable?) {
        val tvSignInName = AbViewHolder.get(view, R.id.tv_nearby_name) as TextView
        val ivSelection = AbViewHolder.get(view, R.id.iv_selection) as ImageView
          if (item != null) {
              // An empty option name gives a blank label instead of leaving older text in the row.
              if (AbStrUtil.isEmpty(item.optionName)==false){
                  tvSignInName.text = item.optionName
              }else{
                  tvSignInName.text = ""
              }
              // Both branches set the image visibility and the text colour, so a reused row never
              // keeps the other item's selection state.
              if(item.isSelection){
                  ivSelection.visibility=View.VISIBLE
                  tvSignInName.setTextColor(getResourcesColor(R.color.tv_title_today))
              }else{
                  ivSelection.visibility=View.GONE
                  tvSignInName.setTextColor(getResourcesColor(R.color.tv_cycle_false))
              }
        }

    }

}
