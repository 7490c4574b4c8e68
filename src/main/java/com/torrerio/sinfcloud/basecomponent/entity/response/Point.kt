/*
 * One vertex of a feature's geometry in the map service's answer, as x and y.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

data class Point(val x: Double, val y: Double)
