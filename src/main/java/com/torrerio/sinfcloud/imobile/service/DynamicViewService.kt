/*
 * Holds the dynamic layer of one map view: a DynamicView made over the view's map and added to the
 * view, to which callers add elements. addDynamicElementByGeoJSON turns GeoJSON text into a point,
 * line or polygon element; clearDynamicView empties the layer, removeAllDynamicView takes every
 * dynamic layer off the view.
 */
package com.torrerio.sinfcloud.imobile.service

import android.content.Context

import com.torrerio.data.Toolkit
import com.torrerio.mapping.MapView
import com.torrerio.mapping.dyn.DynamicElement
import com.torrerio.mapping.dyn.DynamicLine
import com.torrerio.mapping.dyn.DynamicPoint
import com.torrerio.mapping.dyn.DynamicPolygon
import com.torrerio.mapping.dyn.DynamicStyle
import com.torrerio.mapping.dyn.DynamicView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class DynamicViewService(private val mContext: Context, private val mapView: MapView) : AppService(mContext) {

    val dynamicView: DynamicView = DynamicView(mContext, mapView.mapControl.map)

    init {
        mapView.addDynamicView(dynamicView)
    }

    /**
     * geometryType is "Point", "LineString" or "Polygon" (GeometryUtils.getGeometryType); a null
     * style keeps the element's own. Text that is no geometry adds nothing.
     */
    fun addDynamicElementByGeoJSON(geoJson: String?, geometryType: String?, style: DynamicStyle?) {
        val geometry = Toolkit.GeoJsonToGeometry(geoJson) ?: return
        val element: DynamicElement = when (geometryType) {
            "Point" -> DynamicPoint()
            "LineString" -> DynamicLine()
            else -> DynamicPolygon()
        }
        if (element.fromGeometry(geometry)) {
            if (style != null) {
                element.style = style
            }
            dynamicView.addElement(element)
            dynamicView.refresh()
        }
    }

    fun clearDynamicView() {
        dynamicView.clear()
        dynamicView.refresh()
    }

    fun removeAllDynamicView() {
        mapView.removeAllDynamicView()
    }
}
