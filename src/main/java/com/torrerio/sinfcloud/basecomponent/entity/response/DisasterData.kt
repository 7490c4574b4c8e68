/*
 * One disaster record (table geodisaster) as the server's rows give it: id, place, disaster type
 * and grade, people affected, division and coordinates, the geometry as GeoJSON text, and the
 * user's follow state.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class DisasterData(
    val _id: String,
    val placeName: String,
    val ZHLX: String,
    val ZQDJ: Any?,
    val SZRK: Any?,
    val adcode: String,
    val lat: Double,
    val lon: Double,
    var geometryJson: String,
    var isAttention: Boolean = false,
    var staffAttentionId: String?
) : Serializable
