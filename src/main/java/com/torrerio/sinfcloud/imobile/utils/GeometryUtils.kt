/*
 * Turns GeoJSON strings into SuperMap point, line or region geometries and uses the result to fit
 * a MapView's visible extent. Parsing either follows an explicit type code or tries point, line
 * and then region in turn, keeping the first parser that accepts the string. setMapViewBounds
 * chains getGeometryByGeoJson and getGeometryByBounds, then writes the bounds and centre into the
 * map held by the view's MapControl.
 */
package com.torrerio.sinfcloud.imobile.utils

import com.torrerio.data.GeoCircle
import com.torrerio.data.GeoLine
import com.torrerio.data.GeoPoint
import com.torrerio.data.GeoRegion
import com.torrerio.data.Geometry
import com.torrerio.data.GeometryType
import com.torrerio.data.Point2D
import com.torrerio.data.Rectangle2D
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapControl
import com.torrerio.mapping.MapView

import dev.utils.common.StringUtils

/**
 * ======================================
 *
 * @Description: GeoJson转换几何对象
 */
object GeometryUtils {

    /**
     * geoJson转几何对象
     *
     * @param geoJson 需要转换的GeoJson串
     */
    fun getGeoJsonByGeometry(geoJson: String, geometryType: Int): Geometry? {
        var geometry: Geometry? = null
        // Codes 1, 2 and 3 pick point, line and region. Any other code, or a string the chosen
        // type cannot parse, leaves geometry null.
        when (geometryType) {
            1 -> {
                //点标注
                val geoPoint = GeoPoint()
                if (geoPoint.fromGeoJSON(geoJson)) {
                    geometry = geoPoint
                }
            }
            2 -> {
                //线标注
                val geoLine = GeoLine()
                if (geoLine.fromGeoJSON(geoJson)) {
                    geometry = geoLine
                }
            }
            3 -> {
                //面标注
                val geoRegion = GeoRegion()
                if (geoRegion.fromGeoJSON(geoJson)) {
                    geometry = geoRegion
                }
            }
        }
        return geometry
    }


    /**
     * 获取几何类型
     *
     * @param geoJson 需要转换的GeoJson串
     * @return geometry to point2D对象
     */
    fun getGeometryType(geoJson: String?): Pair<String, Point2D>? {
        var geometry: Pair<String, Point2D>?
        if (StringUtils.isNotEmpty(geoJson)) {
            //点标注
            val geoPoint = GeoPoint()
            // Point is tried first, then line, then region, so the returned label names the first
            // type whose parser accepts the string.
            if (geoPoint.fromGeoJSON(geoJson)) {
                val point2D = geoPoint.innerPoint
                geometry = Pair("Point", point2D)
            } else {
                //线标注
                val geoLine = GeoLine()
                if (geoLine.fromGeoJSON(geoJson)) {
                    val point2D = geoLine.innerPoint
                    geometry = Pair("LineString", point2D)
                } else {
                    //面标注
                    val geoRegion = GeoRegion()
                    geometry = if (geoRegion.fromGeoJSON(geoJson)) {
                        val point2D = geoRegion.innerPoint
                        Pair("Polygon", point2D)
                    } else {
                        // All three parsers rejecting the string gives null, the same result as a
                        // null or empty input.
                        null
                    }
                }
            }
        } else {
            geometry = null
        }
        return geometry
    }


    /**
     * 根据几何对象获取矩形对象
     *
     * @param geometry 几何对象
     */
    fun getGeometryByBounds(geometry: Geometry?): Rectangle2D? {
        return if (geometry != null && !geometry.isEmpty) {
            // A point alone has no extent, so a circle of radius 0.005 in map units around its
            // innerPoint supplies a small box instead. For example, a point at (10, 20) gives
            // bounds of about (9.995, 19.995) to (10.005, 20.005).
            if (geometry.type == GeometryType.GEOPOINT) {
                //点标注
                //用于图上测量GeoJson转换为GeoPoint所以，需要将点标注转成圆标注，然后求bounds
                val circleBounds = GeoCircle(geometry.innerPoint, 0.005)
                val pointBounds = circleBounds.bounds
                circleBounds.dispose()
                pointBounds
            } else {
                geometry.bounds
            }
        } else {
            null
        }

    }

    /**
     * Uses the same point, line, region trial order as getGeometryType but returns the parsed
     * geometry itself, or null when no parser accepts the string.
     */
    fun getGeometryByGeoJson(geoJson: String): Geometry? {
        var geometry: Geometry?
        geometry = null
        val geoPoint = GeoPoint()
        if (geoPoint.fromGeoJSON(geoJson)) {
            //geoJson to 点标注
            geometry = geoPoint
        } else {
            //geoJson to 线标注
            val geoLine = GeoLine()
            if (geoLine.fromGeoJSON(geoJson)) {
                geometry = geoLine
            } else {
                //geoJson to 面标注
                val geoRegion = GeoRegion()
                if (geoRegion.fromGeoJSON(geoJson)) {
                    geometry = geoRegion
                }
            }
        }
        return geometry
    }

    /**
     * 根据geoJson设置地图可视范围
     */
    fun setMapViewBounds(mapView: MapView, geoJson: String) {
        val geometry = getGeometryByGeoJson(geoJson)
        val geometryBounds = getGeometryByBounds(geometry)
        geometry?.dispose()
        //设置可视范围并设置中心点
        if (geometryBounds != null) {
            val mapControl: MapControl = mapView.getMapControl()
            val map: Map = mapControl.getMap()
            // The view bounds are set first, then the map is centred and panned to the centre of
            // the same box. The map and the view are both refreshed so the change is drawn.
            map.viewBounds = geometryBounds
            val centerPoint2D = geometryBounds.center
            map.center = centerPoint2D
            mapControl.panTo(centerPoint2D, 1)
            map.refresh()
            mapView.refresh()
        }
    }
}
