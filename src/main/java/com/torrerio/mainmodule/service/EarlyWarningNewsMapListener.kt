/*
 * Watches map parameter changes on the home page. On every zoom or pan it collapses an open legend
 * card into its icon. On a pan it also passes the new view bounds and the thinning configuration
 * to the result callback, but only when that configuration is enabled and pageIndex equals 2.
 * Angle and size changes are only logged.
 */
package com.torrerio.mainmodule.service

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.torrerio.data.Point2D
import com.torrerio.hi_earlywarning.map.MapVarietyResultCallBack
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure
import com.torrerio.mapping.MapParameterChangedListener
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

/**
 *
 * description：首页地图监听
 */
class EarlyWarningNewsMapListener(private val legendCardView:CardView,private val ivLegendView:ImageView,
                                   private val mapView: MapView,private val mapVarietyResultCallBack: MapVarietyResultCallBack)
    : MapParameterChangedListener {


    /**
     * Read once at construction; the first item turns the bounds callback on, and the second item
     * is passed along with the bounds.
     */
    private val pair: Pair<Boolean, EarlyWarningThin>? = ReadConfigure.readConfig()
    /**
     * Starts at -1, so the callback stays off until the owner sets pageIndex to 2.
     */
    var pageIndex = -1
    override fun scaleChanged(p0: Double) {
        LogUtil.i("-----比例尺变化监听---->>$p0")
        // The swap happens only while the card is visible, so repeated zoom events do not reset an
        // icon that is already shown.
        if (legendCardView.visibility == View.VISIBLE){
            legendCardView.visibility = View.GONE
            ivLegendView.visibility = View.VISIBLE
        }
    }

    override fun boundsChanged(p0: Point2D?) {
        LogUtil.i("-----地图范围变化监听---->>")
        if (legendCardView.visibility == View.VISIBLE){
            legendCardView.visibility = View.GONE
            ivLegendView.visibility = View.VISIBLE
        }
        // A null config and a false flag both turn off the callback.
        if (pair!=null && pair.first){
            // Only the page index 2 triggers the bounds callback, which fires on every pan event
            // while that page is set.
            if (pageIndex==2){
                mapVarietyResultCallBack.getMapChangeResult(mapView.mapControl.map.viewBounds,pair!!.second)
            }
        }
    }

    override fun angleChanged(p0: Double) {
        LogUtil.i("-----角度变化监听---->>$p0")
    }

    override fun sizeChanged(p0: Int, p1: Int) {
        LogUtil.i("-----尺寸变化监听---->>$p0")
    }

}
