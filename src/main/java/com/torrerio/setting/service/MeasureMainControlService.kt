/*
 * Sets up a map view for measuring: showMap loads the map and then centres it on the device
 * location, and the measure methods switch the map control between length and area measuring. The
 * tab layouts passed to selectMeasure carry the chosen mode in their selected state, and
 * clearMeasureMap later reads that state to restore the mode.
 */
package com.torrerio.setting.service

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.data.Point2D
import com.torrerio.mapping.Action
import com.torrerio.mapping.MapView
import com.torrerio.setting.R
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.common.ObjectUtils

/**
 * @Description 设置Service层，处理数据结果返回
 */
class MeasureMainControlService(
    private val mContext: Context,
    private val mapView: MapView,
    //地图查询操作Service
    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext),
    //获取定位后的描点信息
    private val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)
) :
    AppService(mContext) {

    /**
     * 初始化地图
     */
    fun showMap() {
        // Map loading is delegated to the service that the shared GetShowMapInfoUtils instance
        // supplies for this context and map view.
        val getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(
            mContext,
            mapView
        )
        //添加地图
        getShowMapInfoService.getShowMapInfo(null,null)
        //定位当前地图位置
        getLocation()
    }

    /**
     * 定位当前位置
     */
    fun getLocation() {
        // A callout is added and the map is animated only when a location record exists and is not
        // the default location; otherwise the view stays where loading left it. Point2D takes
        // longitude as x and latitude as y.
        val locationGpsOrNetWorkTable = locationGpsInfoService.getLocationGpsOrNetWorkTable()
        if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTable)) {
            if (!locationGpsOrNetWorkTable.isDefaultLocation) {
                val point2D = Point2D(
                    locationGpsOrNetWorkTable.longitude,
                    locationGpsOrNetWorkTable.latitude
                )
                //描点
                mapViewByQueryService.addCallOutByLocation(mapView, point2D)
                //定位
                mapViewByQueryService.animateToAndScaleByMapView(mapView,point2D)
            }
        }
    }

    /**
     * 选择测量方式
     *
     * @param id_tab01
     * @param id_tab03
     * @param id_tab01_info
     * @param id_tab03_info
     * @param type
     */
    fun selectMeasure(
        id_tab01: LinearLayout,
        id_tab03: LinearLayout,
        id_tab01_info: TextView,
        id_tab03_info: TextView,
        type: Int
    ) {
        // Type 1 selects length measuring and type 2 area measuring, each with a red stroke and
        // the active tab's text in white; any other type changes nothing.
        when (type) {
            1 -> {
                id_tab01.setSelected(true)
                id_tab03.setSelected(false)
                id_tab01_info.setTextColor(getResourcesColor(R.color.white))
                id_tab03_info.setTextColor(getResourcesColor(R.color.tab_view_bg))
                mapView.getMapControl().setStrokeColor(getResourcesColor(R.color.red))
                mapView.getMapControl().setAction(Action.MEASURELENGTH)
            }
            2 -> {
                id_tab01.setSelected(false)
                id_tab03.setSelected(true)
                id_tab01_info.setTextColor(getResourcesColor(R.color.tab_view_bg))
                id_tab03_info.setTextColor(getResourcesColor(R.color.white))
                mapView.getMapControl().setStrokeColor(getResourcesColor(R.color.red))
                mapView.getMapControl().setAction(Action.MEASUREAREA)
            }
        }
    }

    /**
     * 清除地图
     *
     * @param id_tab01
     * @param id_tab03
     */
    fun clearMeasureMap(id_tab01: LinearLayout, id_tab03: LinearLayout) {
        // Switching to PAN first makes the control leave the current measuring action before the
        // selected tab's action is set again; with neither tab selected the map stays in PAN.
        mapView.getMapControl().setAction(Action.PAN)
        if (id_tab01.isSelected) {
            mapView.getMapControl().setStrokeColor(getResourcesColor(R.color.red))
            mapView.getMapControl().setAction(Action.MEASURELENGTH)
        } else if (id_tab03.isSelected) {
            mapView.getMapControl().setStrokeColor(getResourcesColor(R.color.red))
            mapView.getMapControl().setAction(Action.MEASUREAREA)
        }
    }

}
