/*
 * Paints graded early-warning areas onto a TrackingLayer, with a fill colour that depends on the
 * grade. addGeometryToTrackingLayer clears the layer and, in HiExecutor's onBackground, adds each
 * geometry under its name tag; onCompleted then refreshes the map and the view. Grades 2, 3 and 4
 * each get their own colour, and any other grade is left off the layer entirely.
 */
package com.torrerio.hi_earlywarning.trackingLayer

import android.content.Context

import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.hi_earlywarning.R
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor

import dev.utils.app.ResourceUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.Triple

class AddTrackingLayerToGradeEarlyWarning(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer
) : AppService(mContext) {
    /**
     * Each triple is (geometry, tag, grade): (g, "zoneA", 3) adds g under "zoneA" with an orange
     * fill, while (g, "zoneB", 1) adds nothing.
     */
    fun addGeometryToTrackingLayer(tripleList: List<Triple<Geometry, String, Int>>) {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Boolean?>() {
                override fun onBackground(): Boolean {
                    trackingLayer.clear()
                    Observable.range(0, tripleList.size).subscribe { integer ->
                        val triple = tripleList[integer]
                        val geometry = triple.first
                        val name = triple.second
                        // A fresh GeoStyle for each item keeps one geometry's colour from carrying
                        // over to the next.
                        val geoStyle = GeoStyle()
                        when (triple.third) {
                            2 -> {
                                // The foreground and background use the same colour and the fill
                                // opacity is fixed at 50, so the grades differ only in hue; every
                                // branch repeats this pattern.
                                geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.yellow))
                                geoStyle.fillOpaqueRate = 50
                                geoStyle.fillBackColor = Color(ResourceUtils.getColor(R.color.yellow))
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.lineSymbolID = 5
                                // setStyle replaces the geometry's own style, so after this call
                                // the caller's Geometry objects carry the grade colour.
                                geometry.setStyle(geoStyle)
                                trackingLayer.add(geometry, name)
                            }
                            3 -> {
                                geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.orange))
                                geoStyle.fillOpaqueRate = 50
                                geoStyle.fillBackColor = Color(ResourceUtils.getColor(R.color.orange))
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.lineSymbolID = 5
                                geometry.setStyle(geoStyle)
                                trackingLayer.add(geometry, name)
                            }
                            4 -> {
                                geoStyle.fillForeColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                                geoStyle.fillOpaqueRate = 50
                                geoStyle.fillBackColor = Color(ResourceUtils.getColor(R.color.red_text_color))
                                geoStyle.setFillBackOpaque(false)
                                geoStyle.lineSymbolID = 5
                                geometry.setStyle(geoStyle)
                                trackingLayer.add(geometry, name)
                            }
                        }
                    }
                    return true
                }

                override fun onCompleted(t: Boolean?) {
                    // The refresh runs only on a true result, which onBackground always returns
                    // once the loop has finished.
                    if (t != null && t!!) {
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }
                }
            }
        )
    }
}
