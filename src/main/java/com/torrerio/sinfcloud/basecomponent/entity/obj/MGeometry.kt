/*
 * Geometry value holding a type string and a flat, mutable list of coordinates.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

data class MGeometry (
                            var type: String,
                            var coordinates: MutableList<Double>
)
