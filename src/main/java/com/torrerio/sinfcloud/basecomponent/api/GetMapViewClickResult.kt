package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.data.Point2D

/**
 * Two callbacks giving the map Point2D of a tap and of a long press.
 */
interface GetMapViewClickResult {
    fun getMapViewOnClickResult(point2D: Point2D)

    fun getMapViewOnLongPressResult(point2D: Point2D)
}
