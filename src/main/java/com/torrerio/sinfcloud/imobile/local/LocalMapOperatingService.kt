/*
 * Zooms a map view so that a circle of the configured radius around a given point fills the
 * visible extent.
 */
package com.torrerio.sinfcloud.imobile.local

import android.content.Context

import com.torrerio.configlibrary.constant.MapConstantConfigTag
import com.torrerio.data.GeoCircle
import com.torrerio.data.Point2D
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 * 类描述：离线地图操作
 *
 */
class LocalMapOperatingService(private val mContext: Context) : AppService(mContext) {

    /**
     * 设置离线地图显示的范围
     */
    fun setMapLevel(
        mapView: MapView, point2D: Point2D
    ) {
        val map = mapView.mapControl.map
        val geoCircle = GeoCircle(point2D, MapConstantConfigTag.radius)
        // The circle's bounding rectangle becomes the view bounds, so the whole circle fits in
        // view.
        val bounds = geoCircle.bounds
        map.setViewBounds(bounds)
    }
}
