/*
 * Shows a map in the given MapView and then centres it on the device's position when a usable fix
 * exists. showMap loads the map through the shared GetShowMapInfoUtils instance and then calls
 * getLocation. getLocation reads a GPS or network fix, adds a callout at that point, and animates
 * and scales the view to it.
 */
package com.torrerio.notebookmodule.service

import android.content.Context

import com.torrerio.data.Point2D
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.common.ObjectUtils

class MapService(
    private val mContext: Context,
    private val mapView: MapView,
    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext),
    private val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)
) : AppService(mContext) {

    /**
     * 展示地图
     */
    fun showMap() {
        val getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
        getShowMapInfoService.getShowMapInfo(null, null)
        getLocation()
    }

    /**
     * 定位到当前地点
     */
    fun getLocation() {
        val mLocationInfo = locationGpsInfoService.getLocationGpsOrNetWorkTable()
        // When no fix is found, or only the default location comes back, nothing is added and the
        // view is not moved.
        if (ObjectUtils.isNotEmpty(mLocationInfo) && !mLocationInfo.isDefaultLocation) {
            // Point2D takes x then y, so longitude must come before latitude.
            val point2D = Point2D(mLocationInfo.longitude, mLocationInfo.latitude)
            mapViewByQueryService.addCallOutByLocation(mapView, point2D)
            mapViewByQueryService.animateToAndScaleByMapView(mapView, point2D)
        }

    }
}
