package com.torrerio.professionalwarningmodule.api

import com.torrerio.professionalwarningmodule.entity.response.GetWarningGradeData

/**
 * 专业预警数量接口
 */
interface GetProfessionalWarningCountData {
    /**
     * 获取专业预警数量
     *
     * @param warningGradeDataList 预警等级数量数据
     */
    fun getProfessionalWarningCount(warningGradeDataList: List<GetWarningGradeData>?)
}
