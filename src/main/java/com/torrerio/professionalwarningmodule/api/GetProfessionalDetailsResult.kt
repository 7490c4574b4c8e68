package com.torrerio.professionalwarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData

import kotlin.Triple

/**
 * 专业预警详情接口
 */
interface GetProfessionalDetailsResult {
    /**
     * 获取专业预警详情
     *
     * @param triple 标题、人员与隐患点详情数据
     */
    fun getProfessionalDetailsResult(triple: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?)
}
