/*
 * Draws features as styled markers on a TrackingLayer. The features come either from a GeoJSON
 * feature array or as ready geometries paired with a tag and a style keyword. Both
 * addGeometryToTrackingLayer overloads clear the layer and add the markers in HiExecutor's
 * onBackground, then refresh the map and the map view in onCompleted. getPointStyle supplies the
 * marker style for each one. Because every call clears the shared layer first, only the latest
 * call's data remains.
 */
package com.torrerio.hi_earlywarning.trackingLayer

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Size2D
import com.torrerio.data.Toolkit
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor

import io.reactivex.rxjava3.core.Observable

import kotlin.Triple

class AddTrackingLayerToGeometry(private val mContext: Context, private val mapView: MapView, private val trackingLayer: TrackingLayer) : AppService(mContext) {
    fun addGeometryToTrackingLayer(jsonArray: JSONArray?, styleType: String?) {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Boolean?>() {
                override fun onBackground(): Boolean {
                    trackingLayer.clear()
                    if (jsonArray != null && jsonArray.size > 0) {
                        Observable.range(0, jsonArray.size).subscribe { integer: Int ->
                            jsonArray.getJSONObject(integer).let {
                                if (it.containsKey("geometry")) {
                                    val geometryJsonObject = it.getJSONObject("geometry")
                                    val geometry = Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                                    val styleTypeValue: String = it.getString(styleType) ?: ""
                                    geometry.style = getPointStyle(styleTypeValue)
                                    // The tag is the feature's position in the array, so the third
                                    // feature is tagged "2", and the same tags come back on every
                                    // call.
                                    trackingLayer.add(geometry, integer.toString())
                                }
                            }
                        }
                    }
                    return true
                }

                override fun onCompleted(t: Boolean?) {
                    if (t != null && t!!) {
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }
                }
            }
        )
    }

    private fun getPointStyle(styleType: String): GeoStyle {
        val geoStyle = GeoStyle()
        // Every marker gets the 7 by 7 size; only the symbol ID changes with the keyword, and
        // unknown keywords keep the default symbol.
        geoStyle.setMarkerSize(Size2D(7.0, 7.0))
        when (styleType) {
            "orange" -> {
                geoStyle.setMarkerSymbolID(6)
            }
            "yellow" -> {
                geoStyle.setMarkerSymbolID(7)
            }
            "red" -> {
                geoStyle.setMarkerSymbolID(9)
            }
        }
        return geoStyle
    }

    /**
     * Each triple is (tag, style keyword, geometry): ("a1", "red", g) adds g with the red marker
     * under tag "a1". The geometry's own style is overwritten in place.
     */
    fun addGeometryToTrackingLayer(resultTriple: List<Triple<String, String, Geometry>>) {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Boolean?>() {
                override fun onBackground(): Boolean {
                    trackingLayer.clear()
                    // An empty list still clears the layer and triggers the refresh, which leaves
                    // the map with no markers.
                    Observable.range(0, resultTriple.size).subscribe { integer ->
                        val triple = resultTriple[integer]
                        val id = triple.first
                        val style = getPointStyle(triple.second)
                        val geometry = triple.third
                        geometry.setStyle(style)
                        trackingLayer.add(geometry, id)
                    }
                    return true
                }

                override fun onCompleted(t: Boolean?) {
                    if (t != null && t!!) {
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }
                }
            }
        )
    }
}
