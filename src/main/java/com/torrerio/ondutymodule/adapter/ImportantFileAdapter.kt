/*
 * Binds each ImportantFile in a list to one item_important_file row, filling its title, time,
 * sending department and receiving department text. AppAdapter takes the layout id from
 * getContentView and calls onInitView for each position.
 */
package com.torrerio.ondutymodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.ondutymodule.R
import com.torrerio.ondutymodule.entity.obj.ImportantFile
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.common.ObjectUtils

class ImportantFileAdapter(private val mContext: Context, private val acceptanceList: List<ImportantFile>) : AppAdapter<ImportantFile>(mContext, acceptanceList) {

    override fun getContentView(): Int {
        return R.layout.item_important_file
    }

    override fun onInitView(view: View, position: Int, item: ImportantFile?) {
        val tvName = AbViewHolder.get<TextView>(view, R.id.tv_title_name)
        val tvTime = AbViewHolder.get<TextView>(view, R.id.tv_time)
        val tvSendDept = AbViewHolder.get<TextView>(view, R.id.tv_send_dept)
        val tvReceiveDept = AbViewHolder.get<TextView>(view, R.id.tv_receive_dept)
        // A null or empty item leaves all four views holding whatever text they already had.
        if (ObjectUtils.isNotEmpty(item) && item != null) {
            // The title view shows fielType, not a name field.
            tvName.text = item.FielType
            tvTime.text = item.FileTime
            tvSendDept.text = item.SendDept
            tvReceiveDept.text = item.ReceiveDept
        }
    }
}
