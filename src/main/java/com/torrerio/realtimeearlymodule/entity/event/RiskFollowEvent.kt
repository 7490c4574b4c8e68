/*
 * Pairs one risk zone with an integer attention type in a serializable, reassignable event.
 */
package com.torrerio.realtimeearlymodule.entity.event

import com.torrerio.realtimeearlymodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData

import java.io.Serializable

@Poko
data class RiskFollowEvent(
    var riskZoneNewData: RiskZoneNewData,
    var attentionType: Int
) : Serializable
