/*
 * Wraps two conversions: GeoJSON text to a Geometry through Toolkit, and a Geometry to its
 * bounding Rectangle2D.
 */
package com.torrerio.earlywarningmodule.utils

import com.torrerio.data.Geometry
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Toolkit

/**
 * 行政区转 Geometry
 */
object GetGeometryUtils {
    /**
     * 行政区字符串转为Geometry
     */
    fun getGeoJsonToGeometry(geoJson: String?): Geometry? {
        return try {
            Toolkit.GeoJsonToGeometry(geoJson)
        } catch (ex: Exception) {
            // Any parse failure is printed and turned into a null result, so callers must check
            // for null.
            ex.printStackTrace()
            null
        }
    }

    /**
     * Geometry转Rectangle2D
     */
    fun getRectangle2DToGeometry(geometry: Geometry): Rectangle2D {
        return geometry.bounds
    }
}
