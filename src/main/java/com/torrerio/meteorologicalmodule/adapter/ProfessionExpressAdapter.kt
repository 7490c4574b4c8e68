/*
 * Binds each ProfessionExpressData item to a list row showing its title, its start time and its
 * messages in the sending-unit text.
 */
package com.torrerio.meteorologicalmodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.meteorologicalmodule.R
import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.CollectionUtils

class ProfessionExpressAdapter(
    private val mContext: Context,
    private val professionExpressDataList: MutableList<ProfessionExpressData>
) :
    AppAdapter<ProfessionExpressData>(mContext, professionExpressDataList) {

    override fun getContentView(): Int = R.layout.activity_weather_profession_express_item

    override fun onInitView(view: View?, position: Int, item: ProfessionExpressData?) {
        val tvFileType = AbViewHolder.get<TextView>(view, R.id.tv_file_type)
        val tvTime = AbViewHolder.get<TextView>(view, R.id.tv_time)
        val tvSendingUnit = AbViewHolder.get<TextView>(view, R.id.tv_sending_unit)
        item?.let {
            tvFileType.text = item.title
            tvTime.text = item.startTime
            // When messages is empty, the sending-unit TextView is left blank.
            tvSendingUnit.text = ""
            if (CollectionUtils.isNotEmpty(item.messages)) {
                // Messages are appended with no separator, so ["A", "B"] is shown as "AB".
                val sb = StringBuffer()
                item.messages.forEach {
                    sb.append(it)
                }
                tvSendingUnit.text = sb.toString()
            }
        }
    }

}
