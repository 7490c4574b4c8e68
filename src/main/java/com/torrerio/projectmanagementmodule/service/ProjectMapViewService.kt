/*
 * Shows a project's hidden-danger points on a SuperMap MapView. initMapView loads the map and
 * routes the location, zoom-in and zoom-out buttons to GetShowMapInfoService. The class passes
 * itself as the result callback to ProjectMapControlService. After
 * projectMapControlService.getServerByHiddenDanger runs, the points therefore return to
 * getProjectHiddenDangerResult. That method places one callout per point and moves the map to the
 * first point.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.view.View
import com.torrerio.data.Point2D
import com.torrerio.data.Point2Ds
import com.torrerio.mapping.MapView
import com.torrerio.projectmanagementmodule.api.GetProjectHiddenDangerResult
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.CallOutService

/**
 *Description 项目隐患点地图展示(地图初始化、定位、放大缩小、隐患点标注)
 */
class ProjectMapViewService(
    private val mContext: Context,
    private val id: String?,
    private val mapView: MapView,
    private val layoutMapLocation: LayoutMapLocation,//地图定位控件
    private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom//地图放大缩小控件
) : AppService(mContext), GetProjectHiddenDangerResult {


    val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    /**
     * Passing this wires the results of the control service back into getProjectHiddenDangerResult
     * in this class.
     */
    val projectMapControlService = ProjectMapControlService(mContext, id, this)
    private val callOutService = CallOutService(mContext, mapView)

    /**
     * 初始化地图
     */
    fun initMapView() {
        //地图初始化
        getShowMapInfoService.getShowMapInfo(null,null)

        //地图定位点击事件
        layoutMapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }
        //地图放大缩小
        layoutMapEnlargeZoom.setMapZoomOnClickListener(object : LayoutMapEnlargeZoom.SetOnEnlargeNarrow {
            override fun setOnEnlargeClickListener(view: View?) {
                getShowMapInfoService.mapEnlarge()
            }

            override fun setOnNarrowClickListener(view: View?) {
                getShowMapInfoService.mapNarrow()
            }
        })
    }

    override fun getProjectHiddenDangerResult(point2DsMap: Map<String, Point2D>) {
        val point2Ds = Point2Ds()
        point2DsMap.forEach {
            point2Ds.add(it.value)
            // Each callout is labelled with the point's id key, so one marker is added per
            // distinct id.
            callOutService.addCallOutByPoint(it.key, it.value)
        }
        // The map is never empty here, because the control service calls back only with at least
        // one point. "First" follows the map's iteration order, which is unspecified for a
        // HashMap. The center is set directly and then panned to the same point.
        mapView.mapControl.map.center = point2Ds.getItem(0)
        mapView.mapControl.panTo(point2Ds.getItem(0), 1)

    }
}
