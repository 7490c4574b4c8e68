/*
 * One recorded geological disaster ("geodisaster" rows of the table service): its survey fields
 * by their server names, place, position, the geometry as JSON text, and whether the user follows
 * it (with the id of that follow record).
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class DisasterData(
    var _id: String = "",
    var ZHLX: String? = null,
    var ZHGM: String? = null,
    var ZQDJ: Any? = null,
    var XQDJ: String? = null,
    var SZRK: Any? = null,
    var SWRS: Any? = null,
    var SZRS: Any? = null,
    var SSRS: Any? = null,
    var ZZJJSS: Any? = null,
    var FXRQ: String? = null,
    var TBR: String? = null,
    var FHR: String? = null,
    var DWFZR: String? = null,
    var adcode: String? = null,
    var city: String? = null,
    var district: String? = null,
    var town: String? = null,
    var placeName: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var geometryJson: String? = null,
    var isAttention: Boolean = false,
    var staffAttentionId: String? = null
) : Serializable
