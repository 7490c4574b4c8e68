/*
 * Holds one warning record as a mutable data class covering location, administrative area, threat
 * and loss figures, read and attention flags, and a nested geometry; because it implements
 * Serializable, Java serialization writes the whole object graph.
 */
package com.torrerio.professionalwarningmodule.entity.obj

import com.torrerio.professionalwarningmodule.entity.Poko
import java.io.Serializable

/**
 * 专业预警实体类
 */
@Poko
data class ProfessionalWarningInfo(
    var _id:String,
    var WarningDate:String,
    var WarningTime:String,
    var Processing:Boolean,
    var WarningGrade:String,
    var DeviceID:String,
    var EventId:String,
    var title:String,
    var WarningStartTime:String,
    var LastWarningTime:String,
    var YHDBH:String,
    var lon:Double,
    var lat:Double,
    var geometry:Geometry,
    var adcode:String,
    var town:String,
    var district:String,
    var city:String,
    var ThreatenNumber:Int,
    var PotentialEconomicLoss:Int,
    var name:String,
    var placeName:String,
    var warningTarget:String,
    var YQLX:String,
    var WarningType:String,
    var disasterType:String,
    var ZZJCR:String,
    var readstate:Boolean,
    var messages:List<String>,
    var isAttention: Boolean=false,
    var staffAttentionId:String?
):Serializable{
    /**
     * Must itself be Serializable, because serializing the outer record also writes its geometry
     * field and would throw NotSerializableException otherwise.
     */
    data class Geometry(
        var type:String,
        var coordinates:List<Double>
    ):Serializable
}
