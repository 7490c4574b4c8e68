/*
 * Shows device rate entries in a ListView, first in a shortened form and then in full after a tap.
 * initView asks EquipmentMontoringControlService for the data. Its callback fills the shared
 * deviceRateList, binds the adapter and wires llMore, whose click swaps in the full list. The
 * adapter holds deviceRateList itself, so the list must be changed in place rather than
 * reassigned.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.torrerio.earlywarningmodule.adapter.DeviceRateAdapter
import com.torrerio.earlywarningmodule.api.GetDeviceRateInfo
import com.torrerio.earlywarningmodule.entity.obj.DeviceRatenfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 * 设备状态监测--View服务层
 */
class EquipmentMontoringViewService(private val mContext: Context) : AppService(mContext) {
    private val deviceRateList: MutableList<DeviceRatenfo> = mutableListOf()
    val deviceRateAdapter = DeviceRateAdapter(mContext, deviceRateList)
    private val equipmentMontoringControlService = EquipmentMontoringControlService(mContext)

    fun initView(tvDeviceNum: TextView, mListView: ListView, llMore: LinearLayout) {
        // 获取设备信息监听
        equipmentMontoringControlService.getDeviceInfo(object : GetDeviceRateInfo {
            override fun getDeviceRateInfo(dataList: MutableList<DeviceRatenfo>) {
                // 点击事件
                onViewClicked(dataList, llMore)
                // Keeps indices 0–4 and 16 onward and skips 5–15. With 20 entries, rows 0–4 and
                // 16–19 show, nine in all. The range's upper end, size, is never reached by an
                // index.
                for ((index, device) in dataList.withIndex()) {
                    when (index) {
                        in 0..4 -> deviceRateList.add(device)
                        in 16..dataList.size -> deviceRateList.add(device)
                        else -> {}
                    }
                }
                mListView.adapter = deviceRateAdapter
            }
        })
    }

    /**
     * 点击事件
     */
    private fun onViewClicked(datList: MutableList<DeviceRatenfo>, llMore: LinearLayout) {
        llMore.setOnClickListener {
            deviceRateList.clear()
            deviceRateList.addAll(datList)
            deviceRateAdapter.notifyDataSetChanged()
        }
    }
}
