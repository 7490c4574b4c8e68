package com.torrerio.professionalwarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData

/**
 * 风险预警接口
 */
interface GetCurrentWarningResult {
    /**
     * 获取风险预警数据
     *
     * @param currentWarningDataList 风险预警数据
     */
    // Callers pass null when there is no data, and the implementors take it nullable.
    fun getCurrentWarningResultData(currentWarningDataList: MutableList<HiddenDangerPointData>?)
}
