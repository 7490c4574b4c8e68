/*
 * Models one successful hedging case as a mutable data class, combining warning fields, a location
 * given by lat and lon, and two lists of hidden danger point details.
 */
package com.torrerio.professionalwarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import java.io.Serializable

/**
 * Java serialization writes every field, so the list elements and the values held in the Any-typed
 * fields must themselves be serializable at runtime.
 */
data class SuccessfulHedgingCaseData(
    var DeviceID: String,
    var PotentialEconomicLoss: Any,
    var Processing: Boolean,
    var ProcessingType: String,
    var ThreatenNumber: Any,
    var WarningDate: String,
    var WarningGrade: String,
    var WarningTime: String,
    var WarningType: String,
    var YHDBH: String,
    var _id: String,
    var adcode: String,
    var city: String,
    var disasterType: String,  //灾害类型
    var district: String,
    var lat: Double,
    var lon: Double,
    var messages: List<String>,
    var name: String,
    var placeName: String,
    var title: String,
    var warningInformationList: List<HiddenDangerPointDetailsData>,
    var hiddenDangerPointInformationList: List<HiddenDangerPointDetailsData>
): Serializable
