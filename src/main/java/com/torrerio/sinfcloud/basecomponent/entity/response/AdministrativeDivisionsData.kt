/*
 * Serializable administrative division record with codes, parent, route list and center and
 * centroid coordinate lists.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

/**
 * isSelected alone is mutable and defaults to false when omitted.
 */
data class AdministrativeDivisionsData(
    val _id: String,
    val acroutes: List<String>,
    val adcode: String,
    val center: List<Double>,
    val centroid: List<Double>,
    val name: String,
    val parent: String,
    var isSelected: Boolean = false
): Serializable
