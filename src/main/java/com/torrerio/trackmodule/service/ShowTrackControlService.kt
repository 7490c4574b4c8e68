/*
 * Shows a web map page inside the activity's FrameLayout and connects it to native code through a
 * JavaScript bridge object. The constructor builds the location, web-view and bridge helpers, and
 * initShowMap must run before mAgentWeb is usable. initShowMap loads the page, then gives the
 * bridge the GeoJSON string, the AgentWeb and an empty configuration object before registering it.
 * getLocation reads the stored location and skips default entries.
 */
package com.torrerio.trackmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONObject
import com.just.agentweb.AgentWeb
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.sinfcloud.basecomponent.service.AndroidMapInterface
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.trackmodule.activity.ShowTrackActivity

import dev.utils.common.ObjectUtils

class ShowTrackControlService(private val mContext: Context,private val mapView: FrameLayout,private val showTrackActivity: ShowTrackActivity
) : AppService(mContext) {
    private val locationGpsInfoService: LocationGpsInfoService;
    private val myWebViewService: MyWebViewService;
    private val androidMapInterface: AndroidMapInterface;

    /**
     * Stays null until initShowMap assigns it.
     */
    var mAgentWeb: AgentWeb? = null

    init {
        this.locationGpsInfoService = LocationGpsInfoService(mContext)
        this.myWebViewService = MyWebViewService(mContext)
        this.androidMapInterface = AndroidMapInterface(mContext);
    }

    fun getLocation() {
        val locationBean: LocationGpsOrNetWorkTable? = locationGpsInfoService.locationGpsOrNetWorkTable
        // The short-circuit means the non-null assertion only runs for a non-empty bean.
        if (ObjectUtils.isNotEmpty(locationBean) && !locationBean!!.isDefaultLocation) {
            val locations: MutableList<Double?> = ArrayList<Double?>()
            locations.add(locationBean.longitude)
            locations.add(locationBean.latitude)

        }
    }

    fun initShowMap(geoJson: String) {
        mAgentWeb = myWebViewService.createAgentWeb(
            showTrackActivity,
            mapView,
            "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/mappage"
        )
        // These fields are filled before registration, so they are already set when the page can
        // reach the bridge object.
        androidMapInterface?.geoJson = geoJson
        androidMapInterface?.createAgentWeb = mAgentWeb
        androidMapInterface?.configurationJsonObject = JSONObject()
        // Page scripts reach this object under the name "Android_SCDZ".
        mAgentWeb!!.jsInterfaceHolder
            .addJavaObject("Android_SCDZ", androidMapInterface)
    }
}
