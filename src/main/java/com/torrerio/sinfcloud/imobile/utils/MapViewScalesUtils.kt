/*
 * Limits a MapView's zoom range to part of the map's visibleScales array. With more than ten
 * scales, the limits come from fixed positions in the list; otherwise the first and last entries
 * are used.
 */
package com.torrerio.sinfcloud.imobile.utils

import com.torrerio.mapping.MapView

import dev.utils.common.ArrayUtils

/**
 * ======================================
 *
 * @Description: 显示图层缩放比例
 */
object MapViewScalesUtils {

    fun setMapScales(mapView: MapView) {
        val map = mapView.mapControl.map
        //获取Map支持的所有缩放比例
        val visibleScales = map.visibleScales
        //转换为map
        val mapScales = mutableMapOf<Int, Double>()
        (visibleScales.indices).mapIndexed { index, _ -> Pair(index, visibleScales[index]) }
                .forEach { mapScales[it.first] = it.second }

        //如果比例尺项数过多，使用其中一段比例尺作为地图缩放的上下限
        val scaleLength = mapScales.size
        // With 15 scales, for example, minScale takes index 9 and maxScale takes index 13, the
        // second-to-last entry.
        if (scaleLength > 10) {
            //最小比例尺取第10项
            0.let { map.minScale = mapScales[it + 9]!! }
            //最大比例尺取倒数第2项
            (scaleLength - 1).let { map.maxScale = mapScales[it - 1]!! }
        } else {
            //如果比例尺项数过少，使用Map支持的所有缩放比例作为地图缩放的上下限
            map.minScale = ArrayUtils.getFirst(visibleScales)
            // With ten or fewer scales, the whole list bounds the zoom range.
            map.maxScale = ArrayUtils.getLast(visibleScales)
        }
    }

}
