package com.torrerio.normalmodule.api

/**
 *@describe 数据返回
 **/
interface StringResult {
    /**
     *@describe 返回全部数据
     */
    // Callers hand on null for no data (and implement it so), so the list takes null.
    fun getDataResultData(briefingDataDatas: List<String>?, total: Int, readState: Boolean)
}
