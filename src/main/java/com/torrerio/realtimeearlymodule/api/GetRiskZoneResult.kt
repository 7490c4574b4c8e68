package com.torrerio.realtimeearlymodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData

/**
 * 风险区详情根据风险区ID、经纬度、是否根据行政区划代码查询获取风险区数据
 */
interface GetRiskZoneResult {
    //获取风险区数据
    // Its caller passes null on a failed or empty answer, so the list is nullable.
    fun getRiskZoneDataResult(riskZoneDataList: List<RiskZoneNewData>?)
}
