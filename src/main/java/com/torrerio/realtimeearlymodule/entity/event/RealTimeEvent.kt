/*
 * Bundles one page of real-time warning zones, their schema data and the page number into one
 * serializable event whose fields can all be reassigned.
 */
package com.torrerio.realtimeearlymodule.entity.event

import com.torrerio.realtimeearlymodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

import java.io.Serializable

@Poko
data class RealTimeEvent(
 var realTimeWarningDataList: MutableList<RiskZoneNewData>,
 var data: SchemaInfoData,
 var pageNo:Int

) : Serializable
