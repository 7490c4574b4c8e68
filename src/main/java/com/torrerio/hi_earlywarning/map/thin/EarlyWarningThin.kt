package com.torrerio.hi_earlywarning.map.thin

import java.io.Serializable

/**
 * 预警精简配置
 */
data class EarlyWarningThin(
    val isThin: Boolean,
    val realTimeWarningDefault: String,
    val thinLevel: String,
    val thinLevelDesc: String
) : Serializable {
}
