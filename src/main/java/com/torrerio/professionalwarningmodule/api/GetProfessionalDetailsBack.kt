package com.torrerio.professionalwarningmodule.api

import com.torrerio.professionalwarningmodule.entity.obj.NormalProfessionalWarningDetailInfo

/**
 * 专业预警详情接口
 */
interface GetProfessionalDetailsBack {
    /**
     * 获取专业预警详情
     *
     * @param normalProfessionalWarningDetailInfo 专业预警详情
     */
    fun getTaskDetailsBack(normalProfessionalWarningDetailInfo: NormalProfessionalWarningDetailInfo)
}
