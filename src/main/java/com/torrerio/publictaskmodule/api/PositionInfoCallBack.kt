/*
 * Callback that delivers a point as a mutable list of Double coordinates.
 */
package com.torrerio.publictaskmodule.api

interface PositionInfoCallBack {
    fun getPoint2D(point2D: List<Double>?) // its implementer reads a nullable read-only list
}
