/*
 * Pairs a geometry with minimum and maximum distance bounds and a relation string; serializable.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class GeoFilter(
    var geometry: GeometryFilter,
    var maxDistance: Int,
    var minDistance: Int,
    var relation: String
) : Serializable
