package com.torrerio.normalmodule.api

/**
 *@describe 数据返回
 **/
interface StringResult {
    /**
     *@describe 返回全部数据
     */
    fun getDataResultData(briefingDataDatas: List<String>, total: Int, readState: Boolean)
}
