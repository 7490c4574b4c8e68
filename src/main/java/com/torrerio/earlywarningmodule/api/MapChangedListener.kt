/*
 * Listener that is told when the map's visible range changes, as a Rectangle2D, or when its level
 * changes, as an integer.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.data.Rectangle2D

/**
 * 描述：地图改变监听
 */
interface MapChangedListener {
    fun mapChangeRangeListener(range2D: Rectangle2D)
    fun mapChangeLevelListener(level: Int)
}
