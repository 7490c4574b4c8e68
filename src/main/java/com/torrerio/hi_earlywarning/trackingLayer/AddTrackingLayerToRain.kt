/*
 * Puts rainfall geometries on a TrackingLayer, colouring each from the "color" value in its data,
 * and reports through a suspend function whether anything was added. The work runs on a new plain
 * thread, which resumes the caller's coroutine when it is done. The layer is cleared on every
 * call, even when nothing is added afterwards.
 */
package com.torrerio.hi_earlywarning.trackingLayer

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID

import dev.utils.common.ColorUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @Description:
 * 降雨量TrackingLayer
 */
class AddTrackingLayerToRain(private val mContext: Context, private val mapView: MapView, private val trackingLayer: TrackingLayer) : AppService(mContext) {
    /**
     * The result is false for a null or empty map, which still leaves the layer cleared, and true
     * once every entry has been added.
     */
    suspend fun addTrackingLayer(mapValue: Map<Geometry, JSONObject?>?): Boolean {
        return suspendCancellableCoroutine { cancellableContinuation ->
            Thread {
                trackingLayer.clear()
                if (MapUtils.isNotEmpty(mapValue)) {
                    mapValue!!.entries.forEach {
                        val geometry = it.key
                        val geometryData = it.value
                        // Entries with empty data are still added to the layer, but they keep
                        // whatever style the geometry already had.
                        if (ObjectUtils.isNotEmpty(geometryData)) {
                            val geoStyle = GeoStyle()
                            val parseColor = ColorUtils.parseColor(geometryData!!.getString("color"))
                            geoStyle.fillForeColor = Color(parseColor)
                            geoStyle.fillOpaqueRate = 50
                            val backColor = ColorUtils.parseColor(geometryData.getString("color"))
                            geoStyle.fillBackColor = Color(backColor)
                            geoStyle.setFillBackOpaque(false)
                            geoStyle.lineSymbolID = 5
                            geometry.setStyle(geoStyle)
                        }
                        // Tags come from UUID.getUUID16() rather than from the map, so each call
                        // gives every geometry a new tag.
                        trackingLayer.add(geometry, UUID.getUUID16())
                    }
                    cancellableContinuation.resume(true)
                } else {
                    cancellableContinuation.resume(false)
                }
            }.start()
        }
    }
}
