/*
 * Binds BriefingData items into RecyclerView rows through BaseQuickAdapter, using Broccoli
 * placeholders until real data arrives. The isShowLoadingView flag selects between two states.
 * While it is true, each bind only paints placeholder colours from #D9EDFA to #F0FCFF over the
 * row's views. Once the caller sets it to false, binding clears the placeholders and fills in the
 * title, start time and label.
 */
package com.torrerio.normalmodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerio.normalmodule.R
import com.torrerio.normalmodule.entity.response.BriefingData
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

class BriefingRecyclerViewAdapter(data: List<BriefingData>?,private val mContext: Context,private val hasPosition: Boolean) : BaseQuickAdapter<BriefingData, BaseViewHolder>(
    R.layout.item_briefing_recycler_adapter,data as MutableList<BriefingData>?){

    /**
     * Starts true, so rows show only placeholders until this is set to false and the rows are
     * bound again.
     */
    var isShowLoadingView: Boolean = true

    override fun convert(baseViewHolder: BaseViewHolder, item: BriefingData?) {

        val ll_background = baseViewHolder.getView<LinearLayout>(R.id.ll_background)
        val iv_hint = baseViewHolder.getView<ImageView>(R.id.iv_hint)
        val tv_title_name = baseViewHolder.getView<TextView>(R.id.tv_title_name)
        val tv_start_time = baseViewHolder.getView<TextView>(R.id.tv_start_time)
        val tv_grade = baseViewHolder.getView<TextView>(R.id.tv_grade)
        val tv_file_type = baseViewHolder.getView<TextView>(R.id.tv_file_type)

        val showStartColor =   "#D9EDFA"
        val showEndColor =  "#F0FCFF"
        // Placeholders are set up on every bind, even when real data is present, so the clear
        // below must run after this call for the text to show.
        BroccoliManager.initRecyclerViewColor(baseViewHolder.itemView,showStartColor,showEndColor,iv_hint,tv_title_name,tv_start_time,tv_grade,tv_file_type)

        if (!isShowLoadingView){
            LogUtil.i("-------接收到真实数据加载完成------")
            BroccoliManager.byItemViewClear(baseViewHolder.itemView)
            if (item != null) {
                // Unread items show the icon except to provincial users, who get GONE; read items
                // always hide it with GONE.
                if (!item.readstate){
                    iv_hint.visibility = View.VISIBLE
                    if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)){
                        iv_hint.visibility = View.GONE
                    }
                }else{
                    iv_hint.visibility = View.GONE
                }
                tv_title_name.text = item.title.replace("实时预警","短临预警",true)
                tv_start_time.text = item.startTime
                tv_grade.text = "统计消息"
            }
        }


    }


}
