package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

/**
 * 雨情测试界面
 * 轨迹时间跨度点击选中了哪一个时间
 */
@Poko
data class RainInfoClickEvent(
    var spans: String
) : Serializable
