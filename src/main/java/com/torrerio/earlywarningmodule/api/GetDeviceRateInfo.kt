/*
 * Callback through which device rate records are delivered as a mutable list.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.DeviceRatenfo

/**
 * 描述：获取设备信息接口
 */
interface GetDeviceRateInfo {
    fun getDeviceRateInfo(dataList: MutableList<DeviceRatenfo>)
}
