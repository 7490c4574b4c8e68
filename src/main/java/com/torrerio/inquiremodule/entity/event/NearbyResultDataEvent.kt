package com.torrerio.inquiremodule.entity.event

import com.torrerio.inquiremodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import java.io.Serializable

/**
 * NearbyResultDataEvent
 * 文件说明：
 * 隐患点，灾情，灾害，专项实体-表结构
 */
@Poko
data class NearbyResultDataEvent(
    var tableName: String,
    var hiddenDangerPointDataList: MutableList<HiddenDangerPointData>?,
    var disasterDataList: MutableList<DisasterData>?,
    var dangerDataList: MutableList<DangerData>?,
    var riskZoneNewDataList: List<RiskZoneNewData>?,//风险区数据
    var monitoringPointsDataList: MutableList<MonitoringPointsData>?,//监测点数据
    var projectNewDataList: MutableList<ProjectNewData>?,//立项数据
    var successfulHedgingDataList: MutableList<SuccessfulHedgingData>?,//成功避险数据
) : Serializable
