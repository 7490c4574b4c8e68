package com.torrerio.realtimeearlymodule.api

/**
 * 查询范围被选中接口
 */
interface GetQueryRangeSelected {
    /**
     * 查询范围被选中
     */
    fun getQueryRangeSelected(value: String)
}
