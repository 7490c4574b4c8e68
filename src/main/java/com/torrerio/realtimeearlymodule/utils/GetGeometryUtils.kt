/*
 * Converts GeoJSON text to a toolkit geometry and reads a geometry's bounding rectangle.
 */
package com.torrerio.realtimeearlymodule.utils

import com.torrerio.data.Geometry
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Toolkit

object GetGeometryUtils {
    fun getGeoJsonToGeometry(geoJson: String?): Geometry? {
        try {
            return Toolkit.GeoJsonToGeometry(geoJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any conversion exception is printed and swallowed, so callers get null instead.
        return null
    }

    fun getRectangle2DToGeometry(geometry: Geometry): Rectangle2D {
        return geometry.bounds
    }
}
