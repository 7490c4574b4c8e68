/*
 * Holds one warning record as a mutable, serializable data class with a nested Geometry value, and
 * every property is defaulted to an empty string, false, zero or an empty list, so a record can be
 * built with no arguments and filled in afterwards.
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

/**
 * Equality, hashCode and copy cover all constructor properties, and since they are all var,
 * changing one alters the hashCode of an instance already stored in a hash-based collection.
 */
data class TaskNewsInfo(
    var _id: String = "",
    var WarningDate: String = "",
    var WarningTime: String = "",
    var Processing: Boolean = false,
    var WarningGrade: String = "",
    var DeviceID: String = "",
    var EventId: String = "",
    var title: String = "",
    var WarningStartTime: String = "",
    var LastWarningTime:  String = "",
    var YHDBH: String = "",
    var FXQBH: String = "",
    var lon: Double = 0.0,
    var lat: Double = 0.0,
    var geometry: Geometry = Geometry("", listOf()),
    var adcode: String = "",
    var town:  String = "",
    var district: String = "",
    var city: String ="",
    var ThreatenNumber:Int = 0,
    var PotentialEconomicLoss: Int = 0,
    var name: String = "",
    var placeName: String = "",
    var warningTarget: String = "",
    var YQLX: String = "",
    var WarningType:  String = "",
    var disasterType: String = "",
    var ProcessingMethod: String = "",
    var ProcessingPerson: String = "",
    var ProcessingType:  String = "",
    var checkInfo:  String = "",
    var rainInfo:  String = "",
    var check: Boolean = false,
    var checkTime:  String = "",
    var checkType: String = "",
    var readstate: Boolean = false,
    var remark: String = "",
    var zipFileId: String = "",
    var zipFileName: String = "",
    var zipFileDownloadUrl: String = "",
    var messages: List<String> = listOf()
):Serializable{
    /**
     * Implements Serializable because Java serialization of the enclosing record also serializes
     * this field, and has no defaults, so both type and coordinates must always be supplied.
     */
    data class Geometry(
        var type: String,
        var coordinates: List<Double>
    ):Serializable
}
