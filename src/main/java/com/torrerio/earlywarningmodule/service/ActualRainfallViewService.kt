/*
 * Binds live rainfall data to a ListView. initView asks ActualRainfallControlService for rows, and
 * the callback appends them to the list that backs the adapter, attaches that adapter, and shows
 * the first row's minpre~maxpre range.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.widget.ListView
import android.widget.TextView
import com.torrerio.earlywarningmodule.adapter.ActualRainfallAdapter
import com.torrerio.earlywarningmodule.api.GetActualRainfall
import com.torrerio.earlywarningmodule.entity.obj.ActualRainfall
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

class ActualRainfallViewService(    private val mContext: Context) : AppService(mContext) {
    private val deviceRateList: MutableList<ActualRainfall> = ArrayList()
    val deviceRateAdapter = ActualRainfallAdapter(mContext, deviceRateList)
    private val actualRainfallControlService = ActualRainfallControlService(mContext)

    fun initView(mListView: ListView, tvDeviceNum: TextView) {
        actualRainfallControlService.getDeviceInfo(object : GetActualRainfall {
            override fun getActualRainfall(dataList: MutableList<ActualRainfall>) {
                LogUtil.e("================")
                // Rows are appended rather than replaced, so calling initView again keeps the
                // earlier rows in the list.
                deviceRateList.addAll(dataList)
                mListView.adapter = deviceRateAdapter
                if (dataList.isEmpty()) return
                val actualRainfall: ActualRainfall = dataList[0]
                // For example, with minpre 0.5 and maxpre 12.0 the label reads "0.5~12.0".
                tvDeviceNum.text = actualRainfall.minpre.toString() + "~" + actualRainfall.maxpre
            }
        })
    }

}
