package com.torrerio.normalmodule.api

import com.torrerio.normalmodule.entity.response.BriefingData

/**
 *@describe 简报数据返回
 **/
interface BriefingResult {
    /**
     *@param briefingDataDatas 返回简报数据集合
     *@param total 返回总数
     *@param readState 返回阅读状态
     *@describe 返回全部简报数据
     */
    // Callers hand on null for no data (and implement it so), so the list takes null.
    fun getBriefingDataResultData(briefingDataDatas: List<BriefingData>?, total: Int, readState: Boolean)
}
