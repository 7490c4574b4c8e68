package com.torrerio.professionalwarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData

/**
 * 点击事件接口
 */
interface DisasterItemClick {
    /**
     * 点击左侧列表的查看按钮
     *
     * @param position 当前item索引
     * @param itemData 当前item数据
     */
    fun setDisasterItemViewClick(position: Int, itemData: DisasterData)

    /**
     * 点击关注按钮
     *
     * @param position 当前item索引
     * @param currentStatus 当前关注按钮的状态（true-已关注  false-取消关注）
     * @param itemData 当前item数据
     */
    fun setDisasterItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: DisasterData)
}
