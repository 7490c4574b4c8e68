/*
 * Callback that delivers professional detail data in one Triple: a title, its personnel list and a
 * list of hidden danger point details.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.inquiremodule.entity.obj.DetailsPersonnelData
import com.torrerio.inquiremodule.entity.obj.DetailsTitleData

/**
 * 专业详情-对专业的项目列表数据处理
 * */
interface GetProfessionalDetailsResult {
    // ProfessionalWarningDetailsControlService passes null when there is no record or schema, as its implementer takes it (nullable).
    fun getProfessionalDetailsResult(detailsMap: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?)
}
