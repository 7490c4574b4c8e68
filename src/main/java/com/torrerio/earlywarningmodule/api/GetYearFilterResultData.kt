/*
 * Callback that receives the extra filter selection as a year filter string.
 */
package com.torrerio.earlywarningmodule.api

/**
 * 描述：获取更多筛选数据
 */
interface GetYearFilterResultData {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getFilterResultData(yearFilterData: String?)
}
