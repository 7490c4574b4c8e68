/*
 * Callback that reports the chosen query range as a single string value.
 */
package com.torrerio.earlywarningmodule.api

/**
 * 描述：选择查询范围
 */
interface GetQueryRangeSelected {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getQueryRangeSelected(value: String?)
}
