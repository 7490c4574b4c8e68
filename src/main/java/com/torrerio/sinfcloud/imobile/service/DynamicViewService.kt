/*
 * The dynamic layer of one map view: elements drawn over the map (points, lines and regions made
 * from GeoJSON) that are added, cleared and taken off the view together.
 */
package com.torrerio.sinfcloud.imobile.service

import android.content.Context

import com.torrerio.data.GeoLine
import com.torrerio.data.GeoPoint
import com.torrerio.data.GeoRegion
import com.torrerio.mapping.MapView
import com.torrerio.mapping.dyn.DynamicElement
import com.torrerio.mapping.dyn.DynamicLine
import com.torrerio.mapping.dyn.DynamicPoint
import com.torrerio.mapping.dyn.DynamicPolygon
import com.torrerio.mapping.dyn.DynamicView

class DynamicViewService(mContext: Context, private val mapView: MapView) {

    /** The layer, on the map view from the start. */
    val dynamicView: DynamicView = DynamicView(mContext, mapView.mapControl.map)

    init {
        mapView.addDynamicView(dynamicView)
    }

    /** Takes every element off the layer. */
    fun clearDynamicView() {
        dynamicView.clear()
        dynamicView.refresh()
    }

    /** Takes the dynamic layers off the map view. */
    fun removeAllDynamicView() {
        mapView.removeAllDynamicView()
    }

    /**
     * Draws a GeoJSON geometry of the given type ("Point", "LineString", "Polygon", as
     * GeometryUtils.getGeometryType names it) with the tag; other types or unreadable text draw
     * nothing.
     */
    fun addDynamicElementByGeoJSON(geoJson: String?, geometryType: String?, tag: Any?) {
        val element: DynamicElement? = when (geometryType) {
            "Point" -> GeoPoint().takeIf { it.fromGeoJSON(geoJson) }?.let { point ->
                DynamicPoint().apply { addPoint(point.innerPoint) }
            }
            "LineString" -> GeoLine().takeIf { it.fromGeoJSON(geoJson) }?.let { line ->
                DynamicLine().apply { for (i in 0 until line.partCount) addPart(line.getPart(i)) }
            }
            "Polygon" -> GeoRegion().takeIf { it.fromGeoJSON(geoJson) }?.let { region ->
                DynamicPolygon().apply { for (i in 0 until region.partCount) addPart(region.getPart(i)) }
            }
            else -> null
        }
        if (element != null) {
            element.tag = tag
            dynamicView.addElement(element)
            dynamicView.refresh()
        }
    }
}
