/*
 * Holds one record of named attribute values, latitude and longitude, and a geometry string as a
 * data class, so equality and copy are generated from all fields and the record can be written
 * with Java serialization.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

/**
 * Fields typed Any accept any runtime type, so readers must check the type before use. Only
 * geometryJson, isAttention and staffAttentionId can change after construction. isAttention
 * defaults to false. Serialization fails if any Any field holds a value that is not serializable.
 */
data class DangerData(
    val BZ: String,
    val CY: String,
    val FXRQ: String,
    val FXSJ: Any,
    val JCYJLX: String,
    val JD: String,
    val JTCY: String,
    val SZFF: String,
    val TBR: String,
    val WD: String,
    val YHDBH: String,
    val ZHGM: String,
    val XQDJ: String,
    val ZHLX: String,
    val _id: String,
    val adcode: String,
    val city: String,
    val day: Any,
    val district: String,
    val lat: Double,
    val lon: Double,
    val month: Any,
    val placeName: String,
    val town: String,
    val year: Any,
    val ZQDJ: Any?,
    val SZRK: Any?,
    val SWRS: Any?,
    val SZRS: Any?,
    val SSRS: Any?,
    val SWSZ: Any?,
    val ZZJJSS: Any?,
    val SZDX: Any?,
    val FHR: String?,
    val DWFZR: String?,
    val WXRK: Int,
    var geometryJson: String,
    var isAttention: Boolean = false,
    var staffAttentionId: String?
):Serializable
