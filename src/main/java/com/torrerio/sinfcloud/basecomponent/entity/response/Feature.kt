/*
 * Holds one feature record: an integer ID, lists of field names and field values, and a geometry.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

data class Feature(
    val ID: Int,
    val fieldNames: List<String>,
    val fieldValues: List<String>,
    val geometry: Geometry,
    val stringID: Any
)
