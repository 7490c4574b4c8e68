/*
 * Binds each NotificationMessage to an item_notification_message row. The title, time, second
 * title and content come from the item, while the flag and the picture are set the same way for
 * every row.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.NotificationMessage
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class NotificationMessageAdapter(
    private val mContext: Context,
    private val notificationMessageList: List<NotificationMessage>
) :
    AppAdapter<NotificationMessage>(mContext, notificationMessageList) {

    override fun getContentView(): Int {
        return R.layout.item_notification_message
    }

    override fun onInitView(view: View, position: Int, item: NotificationMessage?) {
        val ivFlag = AbViewHolder.get<ImageView>(view, R.id.iv_flag)
        val tvMessageTitle = AbViewHolder.get<TextView>(view, R.id.tv_message_title)
        val tvMessageTime = AbViewHolder.get<TextView>(view, R.id.tv_message_time)
        val ivPic = AbViewHolder.get<ImageView>(view, R.id.iv_pic)
        val tvSecondTitle = AbViewHolder.get<TextView>(view, R.id.tv_second_title)
        val tvMessageContent = AbViewHolder.get<TextView>(view, R.id.tv_message_content)
        // A null or empty item leaves every view as it was, including the flag's selected state.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            // Selected is only ever set to true here and never cleared, so every bound row shows
            // the flag as selected.
            ivFlag.isSelected = true
            tvMessageTitle.text = item.MessageTitle
            tvMessageTime.text = item.MessageTime
            // Every message gets the fixed mipmap bd, and nothing in the item chooses the picture.
            ivPic.setImageResource(R.mipmap.bd)
            tvSecondTitle.text = item.SecondTitle
            tvMessageContent.text = item.MessageContent
        }
    }
}
