/*
 * Callback that reports the chosen warning levels as a single ids string.
 */
package com.torrerio.earlywarningmodule.api

/**
 * 描述：获取选择预警等级结果
 */
interface GetWarningLevelSelected {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getObjectTypeSelected(ids: String?)
}
