/*
 * Callback that delivers hidden danger point details along with the point and its monitoring
 * point.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData

/**
 * 描述：获取隐患点详情数据
 */
interface GetHiddenDangerPointDetailsData {
    /**
     * The triple carries the detail rows first, then the point paired with its monitoring point,
     * then a pair of plain strings.
     */
    fun getMonitorDetailsData(
        // The control service hands on null for the point it did not load and for the string pair.
        triple: Triple<List<HiddenDangerPointDetailsData>, Pair<HiddenDangerPointData?, MonitoringPointsData?>, Pair<String, String>?>
    )
}
