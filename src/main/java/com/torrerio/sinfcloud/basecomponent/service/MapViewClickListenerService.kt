/*
 * Turns touches on a MapView into map coordinates and places marker callouts.
 * setMapViewOnClickListener installs a gesture detector on the map control. For each single tap or
 * long press, it converts the screen pixels to a map point through getPixelToMap and forwards that
 * point to the GetMapViewClickResult callback. addCallOut draws a blue marker image at a map point
 * under a given name, first removing any callout already using that name.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.torrerio.data.Point
import com.torrerio.data.Point2D
import com.torrerio.mapping.CallOut
import com.torrerio.mapping.CalloutAlignment
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.api.GetMapViewClickResult
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

/**
 * 地图点击事件
 */
class MapViewClickListenerService(private val mContext: Context) : AppService(mContext) {
    /**
     * 设置地图单击、长按监听
     */
    fun setMapViewOnClickListener(mapView : MapView ,getMapViewClickResult : GetMapViewClickResult ) {
        mapView.mapControl.setGestureDetector(GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                val pixelToMap = getPixelToMap(e,mapView)
                getMapViewClickResult.getMapViewOnLongPressResult(pixelToMap)
            }

            // Returning true marks the tap as consumed; single taps are reported when the finger
            // lifts.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val pixelToMap = getPixelToMap(e,mapView)
                getMapViewClickResult.getMapViewOnClickResult(pixelToMap)
                return true
            }
        }))

    }
    //像素转换
    private fun getPixelToMap(e  :MotionEvent , mapView: MapView): Point2D {
        // Touch coordinates are floats and are truncated to whole pixels before pixelToMap
        // converts them; for example, x 120.7 becomes 120.
        val point = Point()
        point.x = (e.x.toInt())
        point.y = (e.y.toInt())
        return mapView.mapControl.map.pixelToMap(point)
    }

    /**
     * 添加地图点标记
     */
    fun addCallOut(mapView: MapView ,point2D: Point2D,callOutName : String) {
        // Removing any callout with the same name first keeps one marker per name, so calling
        // again with a new point moves that marker.
        val existingCallOut = mapView.getCallOut(callOutName)
        if (ObjectUtils.isNotEmpty(existingCallOut)) {
            mapView.removeCallOut(callOutName)
        }

        val dzX = point2D.x
        val dzY = point2D.y


        val markBitmap  = ResourceUtils.getBitmap(R.mipmap.mark_blue)
        // Each call builds a fresh ImageView and CallOut from the context; no view is shared
        // between markers.
        val markImageView= ImageView(mContext)

        markImageView.setImageBitmap(markBitmap)
        val callOut = CallOut(mContext)
        callOut.contentView = markImageView
        callOut.setLocation(dzX, dzY)
        callOut.setStyle(CalloutAlignment.BOTTOM)
        callOut.setCustomize(true)
        mapView.addCallout(callOut, callOutName)

    }
}
