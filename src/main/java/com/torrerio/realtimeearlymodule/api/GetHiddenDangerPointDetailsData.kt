/*
 * Single callback whose nullable Triple bundles a HiddenDangerPointDetailsData list, a
 * RiskZoneNewData and MonitoringPointsData pair, and a String pair; implementers must handle a
 * null argument.
 */
package com.torrerio.realtimeearlymodule.api

import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData

import kotlin.Pair
import kotlin.Triple

/**
 * 获取风险监测点监测项的数据集合 泛型：风险监测点的所有监测数据，监测项属于哪个风险区域，监测项属于哪个监测点，监测项的id，监测项的名称
 */
interface GetHiddenDangerPointDetailsData {

    // Its callers fill one side of the pair and leave the third item null, so those are nullable (the triple itself never is).
    fun getMonitorDetailsData(triple: Triple<List<HiddenDangerPointDetailsData>, Pair<RiskZoneNewData?, MonitoringPointsData?>, Pair<String, String>?>)
}
