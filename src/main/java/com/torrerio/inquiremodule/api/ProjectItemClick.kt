package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData

/**
 * 立项列表项点击
 * */
interface ProjectItemClick {
    //跳转详情交互
    fun setProjectItemViewClick(position: Int, itemData: ProjectNewData)

    //关注弹框
    fun setProjectItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: ProjectNewData)
}
