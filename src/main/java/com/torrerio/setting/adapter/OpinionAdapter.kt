/*
 * Fills a feedback row with who submitted it, when it was submitted, what was asked, and the reply
 * time and content.
 */
package com.torrerio.setting.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.setting.entity.obj.OpinionInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder.get
import dev.utils.common.ObjectUtils

class OpinionAdapter(
    private val mContext: Context,
    private val opinionList: MutableList<OpinionInfo>
) : AppAdapter<OpinionInfo>(mContext, opinionList) {
    // A Kotlin property can't override AppAdapter's Java getContentView(), so a function does.
    override fun getContentView() = R.layout.item_opinion_info

    override fun onInitView(view: View?, position: Int, item: OpinionInfo?) {
        val tvUserName = get<TextView>(view, R.id.tv_user_name)
        val tvOpinionTime = get<TextView>(view, R.id.tv_opinion_time)
        val tvOpinionContent = get<TextView>(view, R.id.tv_opinion_content)
        val tvPCTime = get<TextView>(view, R.id.tv_pc_time)
        val tvPCContent = get<TextView>(view, R.id.tv_pc_content)
        // When the item is null or empty, nothing is set, so the text views keep whatever they
        // held before.
        // OpinionInfo's properties are capitalised (CreatePerson, ...), as the answer's keys.
        if (ObjectUtils.isNotEmpty(item)) {
            tvUserName.text = item?.CreatePerson
            tvOpinionTime.text = item?.CreateTime
            tvOpinionContent.text = item?.QuestionDescription
            tvPCTime.text = item?.ReplyTime
            tvPCContent.text = item?.ReplyContent
        }
    }
}
