package com.torrerio.professionalwarningmodule.api

import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData

/**
 * 成功避险案例接口
 */
interface GetSuccessfulHedgingCase {
    /**
     * 获取成功避险案例
     *
     * @param successfulHedgingCaseDatas 成功避险案例
     */
    // Callers hand on read-only lists of rows.
    fun getSuccessfulHedgingCaseResult(successfulHedgingCaseDatas: List<SuccessfulHedgingCaseData>?)
}
