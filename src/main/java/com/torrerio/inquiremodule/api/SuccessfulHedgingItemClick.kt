package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData

/**
 * 成功避险列表项点击
 * */
interface SuccessfulHedgingItemClick {
    //跳转详情交互
    fun setSuccessfulHedgingItemViewClick(position: Int, itemData: SuccessfulHedgingData)

    //关注弹框
    fun setSuccessfulHedgingItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: SuccessfulHedgingData)
}
