/*
 * Serializable pairing of a coordinate system with its descriptive text.
 */
package com.torrerio.sinfcloud.imobile.entity

import java.io.Serializable

data class CoordinateSystemConfig(
    val Coordinate_System: String,//坐标系简介
    val Coordinate_System_Desc: String,//坐标系描述
) : Serializable
