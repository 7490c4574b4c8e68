/*
 * Callback that reports the selected monitoring object types as a single ids string.
 */
package com.torrerio.earlywarningmodule.api

/**
 * 描述：获取筛选监测对象选中接口
 */
interface GetObjectTypeSelected {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getObjectTypeSelected(ids: String?)
}
