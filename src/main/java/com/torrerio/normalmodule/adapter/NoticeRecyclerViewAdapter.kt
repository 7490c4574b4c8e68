/*
 * Binds Notice items into RecyclerView rows through BaseQuickAdapter in two phases. While
 * isShowLoadingView is true, placeholder colours from #E7EDFB to #F0FCFF are painted over the
 * row's views. Once it is false, the placeholders are cleared and replaced by the title, creation
 * date and urgency label. Any exception while filling a row is printed, and the row keeps whatever
 * was set before the failure.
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
import com.torrerio.normalmodule.entity.response.Notice
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.ObjectUtils

class NoticeRecyclerViewAdapter(
    data: List<Notice>?,
    private val mContext: Context,
    private val hasPosition: Boolean
) : BaseQuickAdapter<Notice, BaseViewHolder>(
    R.layout.item_notice_recycler_adapter, data as MutableList<Notice>?
) {

    /**
     * Must be set to false, and the rows bound again, before any row shows real text; until then
     * only placeholders appear.
     */
    var isShowLoadingView: Boolean = true

    override fun convert(baseViewHolder: BaseViewHolder, item: Notice?) {

        val ll_background = baseViewHolder.getView<LinearLayout>(R.id.ll_background)
        val iv_hint = baseViewHolder.getView<ImageView>(R.id.iv_hint)
        val tv_title_name = baseViewHolder.getView<TextView>(R.id.tv_title_name)
        val tv_start_time = baseViewHolder.getView<TextView>(R.id.tv_start_time)
        val tv_grade = baseViewHolder.getView<TextView>(R.id.tv_grade)
        val tv_file_type = baseViewHolder.getView<TextView>(R.id.tv_file_type)

        val showStartColor = "#E7EDFB"
        val showEndColor = "#F0FCFF"


        BroccoliManager.initRecyclerViewColor(
            baseViewHolder.itemView,
            showStartColor,
            showEndColor,
            iv_hint,
            tv_title_name,
            tv_start_time,
            tv_grade,
            tv_file_type
        )

        if (!isShowLoadingView) {
            LogUtil.i("-------接收到真实数据加载完成------")
            BroccoliManager.byItemViewClear(baseViewHolder.itemView)
            // A null item after loading leaves the row with its placeholders cleared but with any
            // text it held before, since nothing is rebound.
            if (item != null) {
                try {
                    if (ObjectUtils.isNotEmpty(item)) {
                        // Read notices ("1") hide the icon with INVISIBLE, and unread ones show it
                        // unless the user is provincial. Because only VISIBLE and INVISIBLE are
                        // used, the icon's space is always kept.
                        if ("1" == item.isRead) {
                            iv_hint.visibility = View.INVISIBLE
                        } else {
                            if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) {
                                iv_hint.visibility = View.INVISIBLE
                            } else {
                                iv_hint.visibility = View.VISIBLE
                            }
                        }
                        tv_title_name.text = item.tITLE
                        tv_start_time.text = item.cREATEDATE
                        // Only 1010 gives 紧急; 1020 and any unknown code fall back to 一般.
                        tv_grade.text = if (item.eMERGENCY == 1020) {
                            "一般"
                        } else {
                            if (item.eMERGENCY == 1010) "紧急" else "一般"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


    }


}
