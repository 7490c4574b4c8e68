/*
 * Builds the GeoStyle used to draw administrative district geometry, setting only its fill and
 * line symbol IDs.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.torrerio.data.GeoStyle

object GetGeometryStyleUtils {
    fun getAdministrativeDistrictStyle(): GeoStyle {
        val geoStyle = GeoStyle()
        geoStyle.fillSymbolID = 1
        geoStyle.lineSymbolID = 964917
        return geoStyle
    }
}
