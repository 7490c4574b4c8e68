/*
 * Carries the distance filter chosen in the web page as an EventBus event.
 */
package com.torrerio.nearbymodule.entity.event

import com.torrerio.nearbymodule.entity.Poko

import java.io.Serializable

@Poko
data class GetNearlyQueryRangeEvent(var queryRange: Int = 0) : Serializable
