/*
 * Holds a geometry type string and coordinates nested four list levels deep.
 */
package com.torrerio.earlywarningmodule.entity.response

data class Geometry(
    val coordinates: List<List<List<List<Double>>>>,
    val type: String
)
