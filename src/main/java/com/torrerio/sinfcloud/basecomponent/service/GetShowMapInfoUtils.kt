/*
 * Keeps one process-wide GetShowMapInfoService, so all callers share its state, and points it at
 * the newest MapView on each request.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.mapping.MapView

class GetShowMapInfoUtils private constructor(){

    private var getShowMapInfoService: GetShowMapInfoService? = null
    /**
     * Built with the first Context given; later contexts are ignored, but mapView is replaced
     * every call.
     */
    fun getShowMapInfoService(mContext: Context, mapView: MapView): GetShowMapInfoService {
        if(getShowMapInfoService == null){
            getShowMapInfoService = GetShowMapInfoService(mContext)
        }
        return getShowMapInfoService!!.apply {
            this.mapView = mapView
        }
    }
    companion object{
        fun getInstance():GetShowMapInfoUtils{
            return GetShowMapInfoHolder.holder
        }
    }

    /**
     * Holder object giving lazy, one-time creation.
     */
    private object  GetShowMapInfoHolder{
        val holder = GetShowMapInfoUtils()
    }

}
