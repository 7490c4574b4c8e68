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
    fun getCurrentWarningResultData(currentWarningDataList: List<HiddenDangerPointData>)
}
