/*
 * One case of successful disaster avoidance: place, district, disaster type, the number of people
 * who got away (BMSW), the geometry as JSON text, and whether the user follows it.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class SuccessfulHedgingData(
    var _id: String = "",
    var placeName: String? = null,
    var disasterType: String? = null,
    var BMSW: Any? = null,
    var adcode: String? = null,
    var city: String? = null,
    var district: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var geometryJson: String? = null,
    var isAttention: Boolean = false,
    var staffAttentionId: String? = null
) : Serializable
