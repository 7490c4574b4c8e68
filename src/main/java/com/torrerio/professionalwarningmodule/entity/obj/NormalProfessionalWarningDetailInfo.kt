/*
 * Holds one professional warning detail record as a mutable, serializable data object, with a
 * nested Geometry for its shape. Every property is a non-null constructor parameter with no
 * default, so every value must be supplied when building one. The generated equality, hashing and
 * copy cover every field.
 */
package com.torrerio.professionalwarningmodule.entity.obj

import com.torrerio.professionalwarningmodule.entity.Poko
import java.io.Serializable

/**
 * Java serialization of an instance writes every property, so whatever sits in the Any-typed
 * fields must itself be Serializable at runtime, or writing fails with NotSerializableException.
 * The lat and lon doubles are stored apart from geometry, and nothing here keeps the two
 * consistent.
 */
@Poko
data class NormalProfessionalWarningDetailInfo(
    var _id: String,
    var AZFS: Any,
    var BQBR: String,
    var BZ: Any,
    var FFLK: String,
    var FX: Int,
    var FZQS: Any,
    var FZZRR: String,
    var FZZRRDH: String,
    var FZZRRZW: String,
    var HY: Any,
    var JCLX: Any,
    var JCR1: String,
    var JCR1DH: String,
    var JCR2: Any,
    var JCR2DH: Any,
    var JCR3: Any,
    var JCR3DH: Any,
    var JCR4: Any,
    var JCR4DH: Any,
    var JCR5: Any,
    var JCR5DH: Any,
    var JCZRR: String,
    var JCZRRDH: String,
    var JCZRRZW: String,
    var JD: String,
    var JFBZ: String,
    var JGPX: String,
    var JLYA: String,
    var PCWX: String,
    var PotentialEconomicLoss: Int,
    var QPJF: Any,
    var SFHFBJ: String,
    var SFXH: String,
    var SHIJSHR: String,
    var SHIJSHSJ: String,
    var SHIJSHYJ: String,
    var SHSJ: Any,
    var SJGTZYBMYJ: Any,
    var TBDW: String,
    var TBR: String,
    var TBSJ: String,
    var TYBH: String,
    var ThreatenHousehold: Int,
    var ThreatenNumber: Int,
    var WD: String,
    var XGSJ: Any,
    var XHSJ: Any,
    var XHYY: Any,
    var XIANJSHR: String,
    var XIANJSHSJ: String,
    var XIANJSHYJ: String,
    var XJGTZYBMHSYJ: Any,
    var XJGTZYBMSHRQ: Any,
    var XJGTZYBMYJ: Any,
    var XQDJENUM: String,
    var XZSJ: String,
    var YADJB: String,
    var YDDCJSJSFWS: Any,
    var YFYS: String,
    var YHDFXSJ: String,
    var YHDGMDJ: String,
    var YJWL: String,
    var YJXLSJ: String,
    var YSBNS: Int,
    var ZHAA01A755: String,
    var ZHGM: String,
    var ZHGMDW: String,
    var ZHLXENUM: String,
    var ZLGC: String,
    var ZLGCJD: Any,
    var ZRQTHY: String,
    var ZZJCR: String,
    var ZZJCRDH: String,
    var ZZJCRZW: Any,
    var adcode: String,
    var dangerousLevel: String,
    var disasterType: String,
    var geometry: Geometry,
    var lat: Double,
    var lon: Double,
    var name: String,
    var placeName: String,
    var team: String,
    var threatWeek: String,
    var voltage: String,
    //省
    var province: String,
    //市
    var city: String,
    //区
    var district: String,
    //街道
    var town: String,
    //是否警告
    var hourwaring: Boolean,
    var waringhour1: Boolean,
    var warninghour1: Boolean,
    var warninghour12: Boolean,
    var FZCSJY: List<String>,
    var JCFF: List<String>,
    var YJSD: List<String>,
    var threatTarget: List<String>
) : Serializable {
    // Implements Serializable because the outer record holds it in a non-transient field; without
    // it, serializing the whole record would fail. Nothing here fixes or checks the length of the
    // coordinates list.
    data class Geometry(
        var type: String,
        var coordinates: List<Double>
    ) : Serializable
}
