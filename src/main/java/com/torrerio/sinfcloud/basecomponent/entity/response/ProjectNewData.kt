/*
 * One approved prevention project ("project" rows of the table service): name, progress, survey
 * unit, estimated investment, start date, place, the geometry as JSON text, and whether the user
 * follows it.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class ProjectNewData(
    var _id: String = "",
    var name: String? = null,
    var xmjzqk: String? = null,
    var kcdw: String? = null,
    var sjyszj: Any? = null,
    var sjkgsj: String? = null,
    var adcode: String? = null,
    var city: String? = null,
    var district: String? = null,
    var placeName: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var geometryJson: String? = null,
    var isAttention: Boolean = false,
    var staffAttentionId: String? = null
) : Serializable
