/*
 * Holds one response record: mostly read-only string and untyped attribute fields, coordinates,
 * and three mutable properties for geometry JSON and attention state, made Serializable so whole
 * records can go through Java object serialization.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

/**
 * The Any-typed fields must hold Serializable values at runtime, or serializing a record throws.
 * The three var properties take part in equals and hashCode, so changing one changes the record's
 * hash. isAttention defaults to false, but staffAttentionId has no default and must always be
 * passed, possibly as null.
 */
data class MonitoringPointsData(
    val AZRQ: String,
    val BZ: Any,
    val CCRQ: String,
    val CSXY: String,
    val DKH: String,
    val FWDZ: String,
    val GC: Any,
    val GLCJDWXX: String,
    val JCBW: String,
    val JCDBH: String,
    val JCDW: String,
    val JCFF: String,
    val JCFFMC: String,
    val JCJB: String,
    val JCLB: String,
    val JCNR: String,
    val JCYQBH: String,
    val JD: String,
    val JSDW: String,
    val JSRQ: String,
    val ND: String,
    val QX: String,
    val SBID: Any,
    val SBMC: Any,
    val SFKSC: Any,
    val SFKXG: Any,
    val SFQ: String,
    val SFSHZHXG: Any,
    val SHENG: String,
    val SHZT: Any,
    val SPLX: Any,
    val SPTD: String,
    val SSCZBH: Any,
    val SSCZMC: Any,
    val SSHR: String,
    val SSHSJ: String,
    val SSHYJ: Any,
    val TBR: String,
    val TBSJ: String,
    val UUID: String,
    val VCUID: Any,
    val WCCGRQ: String,
    val WCZBRQ: String,
    val WD: String,
    val XJSHR: String,
    val XSHSJ: String,
    val XSHYJ: String,
    val YHDBH: String,
    val YHDMC: String,
    val YJJG: String,
    val YXWHDW: String,
    val ZRR: String,
    val ZXTYSJ: Any,
    val ZXTYYY: Any,
    val ZYCAZRQ: Any,
    val _id: String,
    val city: String,
    val district: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val province: String,
    //几何信息
    var geometryStrJson: String,

    var isAttention: Boolean  = false,
    var staffAttentionId: String?
) : Serializable
