/*
 * Carries one record as a flat, behaviour-free set of constructor properties, mostly strings, with
 * loosely typed Any fields, a few Int and Boolean flags, and two Double values named x and y. None
 * of its properties is nullable, so every one of them must be supplied when an instance is built
 * from Kotlin. Six properties are declared var and can be changed after construction, while all
 * others are fixed. The class implements Serializable, so instances can be written with Java
 * object serialization, but every value stored in an Any property must itself be serializable at
 * runtime or writing fails with NotSerializableException.
 */
package com.torrerio.technicalsupportmodule.entity.response

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * property, including the var ones, so editing a field such as hazardnum or decode changes the
 * instance's hash and can strand it inside a hash-based set or map.
 */
@Poko
data class HiddenIdentifyAttributes(
    val Tenant_ID: Any,
    val area: String,
    val average_annual_deformation_rate: String,
    val check_person: String,
    val check_time: String,
    val city: String,
    var concrete_address: String,
    val county: String,
    val creater: Any,
    val cumulative_deformation: String,
    val currentUserStatus: String,
    val current_level: String,
    val current_state: String,
    var currentpoint_status: String,
    val currtcode: String,
    val d_scope: Int,
    val d_threat_property: Int,
    val danger_level: Any,
    val database_code: Any,
    var decode: String,
    val deformation_feature_description: String,
    val detype: String,
    val disposal_situation: Any,
    val end_elevation: String,
    val examination_code: String,
    val examination_date: Any,
    val fillperson_phone: Any,
    val fillreport_time: Any,
    val height_difference: String,
    val hidden_direction: String,
    val id: String,
    val identified_code: Any,
    val insar_recognition_methods: String,
    val interpretation_scale_level: String,
    val is_continuous_deformation: Any,
    val is_existchange: Any,
    val is_focus: Any,
    val is_hasdisposecode_point: Any,
    val is_havehighlocal: Any,
    val is_interpre_havehigh_point: Boolean,
    val is_interpre_new_majopoint: Boolean,
    val is_interpre_newpoint: Boolean,
    val is_interpre_resurr_majopoint:  Boolean,
    val is_interpre_resurr_point: Any,
    val is_key_area: Boolean,
    val is_knowpoint: Boolean,
    val is_newadd_majorpoint: Any,
    val is_newadd_point: Any,
    val is_newknow_point: Any,
    val is_outdoorverify: Any,
    val is_planpoint: Any,
    val is_provincial: Boolean,
    val is_resurrection_majorpoint: Any,
    val is_resurrection_point: Any,
    val is_verify_dangepoint: Any,
    val is_warehousing: Any,
    val isreport: Any,
    val isturndown: Int,
    val jobsid: String,
    val known_hidden_num: Any,
    val knowpoint_code: Any,
    val monitor_equipment_id: Any,
    val monitoring_end_time: String,
    val monitoring_start_time: String,
    val morphological_characterization: String,
    val nowpoint_code: String,
    val optical_image_acquisition_time: String,
    val others: Any,
    var outdoor_checktype: Any,
    val picNums: Any,
    val project_year: String,
    val recognition_methods: String,
    val recognition_person: String,
    var recognition_time: String,
    val relation_fileid: String,
    val remark: Any,
    val result_id: Any,
    val risk_level: String,
    val risked_level: Any,
    val scope_level: Any,
    val stable_type: Any,
    val starting_elevation: String,
    val statustype: Int,
    val str_handover: Any,
    val str_suggest: Any,
    val threat_num: Any,
    val threat_object: String,
    val threat_people: Any,
    val threated_object: Any,
    val urgent_type: Any,
    val x: Double,
    val y: Double,
    var hazardnum: String
): Serializable
