/*
 * Callback contract through which an implementer receives loaded lists of hidden danger points,
 * risk zones and monitoring points, one method per category.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData

/**
 * 获取专业列表数据
 * */
interface GetElementResultData {
    // QueryBaseControlService passes null for an empty answer and its implementer takes List?, so the three lists are nullable List.
    fun getHiddenDangerPoint(hiddenDangerPointDataList: List<HiddenDangerPointData>?)

    /**
     * Only this parameter is a read-only List; the other two methods take a MutableList.
     */
    fun getRiskZone(riskZoneDataList: List<RiskZoneNewData>?)

    fun getMonitoringPoints(monitoringPointsDataList: List<MonitoringPointsData>?)
}
