/*
 * Describes a geometry by a type string and flat coordinate list.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

@Poko
data class GeometryFilter(var coordinates: List<Double>, var type: String) : Serializable
