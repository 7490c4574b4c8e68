/*
 * Holds one professional warning event: its location (area code, city, county, lon and lat), the
 * project and sensor that raised it, its grade, its first, latest and end times as strings, an
 * integer status, and whether the staff member follows it. Every field is a mutable var, so
 * callers may change a record in place. Only isAttention has a default (false), and
 * staffAttentionId is the only field that may be null. It implements Serializable so it can go
 * wherever Java serialization is needed.
 */
package com.torrerio.professionalwarningmodule.entity.obj

import com.torrerio.professionalwarningmodule.entity.Poko

import java.io.Serializable

/**
 * @describe 专业预警数据
 *
 * @param areaCode               地区编码
 * @param city                   市
 * @param county                 县区
 * @param firstProject           一级工程类型
 * @param secondProject          二级工程类型
 * @param blockProject           条块工程
 * @param warningEventId         预警事件Id
 * @param sensorPublicId         传感器内码
 * @param hiddenPoint            隐患ID
 * @param hiddenPointName        隐患点名称
 * @param warningSensorType      传感器大类型名称
 * @param warningCode            预警等级
 * @param lon                    经度
 * @param lat                    纬度
 * @param warningTime            预警首次出现时间
 * @param warningLatestTime      预警最后一次出现时间
 * @param warningEndTime         预警结束时间
 * @param warningEventStatus     预警状态
 * @param isAttention            是否关注
 * @param staffAttentionId       关注ID
 */
@Poko
class ProfessionalWarningInfoTwo(
    /*地区编码*/
    var areaCode: String,
    /*市*/
    var city: String,
    /*县区*/
    var county: String,
    /*一级工程类型*/
    var firstProject: String,
    /*二级工程类型*/
    var secondProject: String,
    /*条块工程*/
    var blockProject: String,
    /*预警事件Id*/
    var warningEventId: String,
    /*传感器内码*/
    var sensorPublicId: String,
    /*隐患ID*/
    var hiddenPoint: String,
    /*隐患点名称*/
    var hiddenPointName: String,
    /*传感器大类型名称*/
    var warningSensorType: String,
    /*预警等级*/
    var warningCode: String,
    /*经度*/
    var lon: Double,
    /*纬度*/
    var lat: Double,
    /*预警首次出现时间*/
    var warningTime: String,
    /*预警最后一次出现时间*/
    var warningLatestTime: String,
    /*预警结束时间*/
    var warningEndTime: String,
    /*预警状态*/
    var warningEventStatus: Int,
    /*是否关注*/
    var isAttention: Boolean = false,
    /*关注ID*/
    var staffAttentionId: String?,
) : Serializable {

    /**
     * A point shape whose type defaults to "Point" and whose coordinates are held as a list of
     * doubles; it is Serializable like the outer class.
     */
    data class Geometry constructor(var type: String = "Point",
                                    var coordinates: List<Double>) : Serializable
}
