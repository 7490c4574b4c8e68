package com.torrerio.initializationlibrary.entity.raw

import java.io.Serializable

/**
 * desc   : 地图默认显示的区域
 * @param defDesc 默认显示区域描述
 * @param defLat 默认显示区域纬度
 * @param defLng 默认显示区域经度
 */
data class DefaultLocationConfig(
    val defDesc: String,
    val defLat: Double,
    val defLng: Double
) : Serializable
