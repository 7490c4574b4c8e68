/*
 * Callback with two entry points: a nullable risk-zone list paired with an Int, and an Int pair.
 */
package com.torrerio.realtimeearlymodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData

import kotlin.Pair

interface GetRiskZoneData {
    //获取风险区数据
    // Its caller always sends a pair, with a null list (only the total is read).
    fun getHiddenDangerPointData(dataPair: Pair<List<RiskZoneNewData>?, Int>)

    //全部资源威胁人数、威胁财产
    fun getWXRSORCC(pair: Pair<Int, Int>)
}
