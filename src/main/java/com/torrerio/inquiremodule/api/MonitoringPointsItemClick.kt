package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData

/**
 * 监测点列表项点击
 * */
interface MonitoringPointsItemClick {
    //跳转详情交互
    fun setMonitoringPointsItemViewClick(position: Int, itemData: MonitoringPointsData)

    //关注弹框
    fun setMonitoringPointsItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: MonitoringPointsData)
}
