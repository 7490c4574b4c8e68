package com.torrerio.professionalwarningmodule.api

import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo

/**
 * 专业预警接口
 */
interface GetProfessionalWarningResult {
    /**
     * 获取专业预警结构
     *
     * @param currentWarningDataList 专业预警数据
     */
    // Callers pass null when there is no data, and the implementors take it nullable.
    fun getCurrentWarningResultData(currentWarningDataList: List<ProfessionalWarningInfo>?)

    /**
     * 写每个类型的数量
     *
     * @param number 数量
     */
    fun writeTvTitleNumber(number: Int)
}
