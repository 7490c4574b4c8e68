package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 * 雨情测试界面
 * 轨迹时间跨度点击选中了哪一天
 */
@Poko
data class RainTimeSelectedEvent(
    var rainTime:String
):Serializable
