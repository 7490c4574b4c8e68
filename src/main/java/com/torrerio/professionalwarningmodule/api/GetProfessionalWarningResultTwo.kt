package com.torrerio.professionalwarningmodule.api

import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo

/**
 * 专业预警接口二
 */
interface GetProfessionalWarningResultTwo {
    /**
     * 获取专业预警结构
     *
     * @param currentWarningDataList 专业预警数据
     */
    // Callers pass null when there is no data, and the implementors take it nullable.
    fun getCurrentWarningResultDataTwo(currentWarningDataList: List<ProfessionalWarningInfoTwo>?)

    /**
     * 写每个类型的数量
     *
     * @param number 数量
     */
    fun writeTvTitleNumberTwo(number: Int)
}
