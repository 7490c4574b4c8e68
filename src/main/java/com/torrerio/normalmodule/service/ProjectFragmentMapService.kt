/*
 * Opens a project detail web page when the user taps a project drawn on the map's tracking layer.
 * mapClick registers a listener that hit-tests the tapped point and builds a URL from the tag of
 * the hit item.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.configlibrary.constant.MapConstantConfigTag
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.data.Point2D
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.api.GetMapViewClickResult
import com.torrerio.sinfcloud.basecomponent.service.MapViewClickListenerService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 * @desc 地图相关的服务
 */
class ProjectFragmentMapService
/**
 * The click service defaults to a new instance built from the same context.
 */
constructor(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val mapViewClickListenerService: MapViewClickListenerService =
        MapViewClickListenerService(mContext)
) : AppService(mContext) {

    /**
     * @desc 地图点击
     */
    fun mapClick() {
        // Nothing happens on a tap until mapClick has been called.
        mapViewClickListenerService.setMapViewOnClickListener(
            mapView,
            object : GetMapViewClickResult {
                override fun getMapViewOnClickResult(point2D: Point2D) {
                    // Hit-tests the tapped point against the tracking layer's items with the
                    // tolerance SPACE_QUERY_RADIUS (0.001).
                    val id =
                        trackingLayer.hitTest(point2D, MapConstantConfigTag.SPACE_QUERY_RADIUS)
                    // An id of -1 or below means nothing was hit, so no page opens.
                    if (id > -1) {
                        val tagObject =
                            trackingLayer.getTag(id)
                        // The item's tag is appended as the id query value.
                        val webUrl =
                            HttpConfigTag.GET_TEST_URL() + "/h5/projectDetail?id=" + tagObject
                        ARouter.getInstance()
                            .build("/WebViewModule/WebViewMain")
                            .withString(
                                "webUrl",
                                webUrl
                            )
                            .navigation()
                    }
                }

                // Long presses are ignored.
                override fun getMapViewOnLongPressResult(point2D: Point2D) {
                }

            })
    }
}
