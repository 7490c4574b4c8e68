/*
 * Describes a feature's shape as a center, part lists, a point list and a type string; prjCoordSys
 * and style are typed Any, so readers must cast them.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

data class Geometry(
    val center: Center,
    val id: Int,
    val partTopo: List<Int>,
    val parts: List<Int>,
    val points: List<Point>,
    val prjCoordSys: Any,
    val style: Any,
    val type: String
)
