/*
 * Turns taps on the map into hidden-danger lookups. Each tap goes either to an offline point
 * search or to a local hit test on the tracking layer. A tap first needs the user's division
 * record and position name; the division level and, for some levels, a config flag choose the
 * path. The local path marks the hit geometry through the shared GeometrySelectCache inside a
 * coroutine on the passed scope, then asks HiddenIdentifyServerQuery for attributes by the
 * geometry's tag. The offline path hands this object to HiddenDangerMapOfflineService as its
 * callback, and that result clears the tracking layer before querying by the returned hazard
 * number.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context

import com.torrerio.configlibrary.constant.MapConstantConfigTag
import com.torrerio.data.GeoStyle
import com.torrerio.data.Point2D
import com.torrerio.data.Size2D
import com.torrerio.earlywarningmodule.api.GetOfflineQuerySearchResult
import com.torrerio.earlywarningmodule.service.HiddenDangerMapOfflineService
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.api.GetMapViewClickResult
import com.torrerio.sinfcloud.basecomponent.service.MapViewClickListenerService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserPositionNameUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.utils.GetPositionNameDivisionUtils
import com.torrerio.technicalsupportmodule.utils.GetWhetherUseIServerConfig

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.MapUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HiddenIdentifyMapClick(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val hiddenIdentifyServerQuery: HiddenIdentifyServerQuery,
    private val scope: CoroutineScope,
    private val geometrySelectCache: GeometrySelectCache) : AppService(mContext), GetOfflineQuerySearchResult {

    private val mapViewClickListenerService: MapViewClickListenerService = MapViewClickListenerService(mContext)

    private val hiddenDangerMapOfflineService: HiddenDangerMapOfflineService = HiddenDangerMapOfflineService(mContext, mapView, scope)

    /**
     * Nothing reacts to taps until this registers the listener on mapView. Taps are dropped
     * silently when the user has no division record, and long presses do nothing.
     */
    fun initMapClick() {
        mapViewClickListenerService.setMapViewOnClickListener(mapView, object : GetMapViewClickResult {
            override fun getMapViewOnClickResult(point2D: Point2D) {
                val divisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                if (divisions != null) {
                    val count = UserDivisionsUtils.getInstance().getDivisionLevel(divisions.level)
                    mapViewClick(count, point2D)
                }
            }

            override fun getMapViewOnLongPressResult(point2D: Point2D) {

            }
        })
    }

    /**
     * Routes a tap by division level. Level 3 always uses the local hit test, and level 2 uses the
     * offline search only when config flag 2 is on. Level 1 sends the two named provincial
     * positions straight to the hit test and every other position through config flag 1. Any other
     * level does nothing. An empty or null position name only logs and shows an error toast.
     */
    private fun mapViewClick(divisionLevel: Int, point2D: Point2D) {
        val name = UserPositionNameUtils.getInstance()?.getUserPositionName(mContext)
        if (StringUtils.isNotEmpty(name)) {
            when (divisionLevel) {
                1 -> {
                    when (name) {
                        GetPositionNameDivisionUtils.getPositionNameDivision(1, "省级支撑单位") -> {
                            mapPointClick(point2D)
                        }
                        GetPositionNameDivisionUtils.getPositionNameDivision(1, "省级支撑小组") -> {
                            mapPointClick(point2D)
                        }
                        else -> {
                            if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(1)) {
                                // Passes fixed city and district strings and this object as the
                                // receiver, so the answer arrives in getOfflineQuerySearchResult.
                                hiddenDangerMapOfflineService.searchPoint(point2D, false, "成都市", "金牛区", this)
                            } else {
                                mapPointClick(point2D)
                            }
                        }
                    }
                }
                2 -> {
                    if (GetWhetherUseIServerConfig.getWhetherUseIServerConfig(2)) {
                        hiddenDangerMapOfflineService.searchPoint(point2D, false, "成都市", "金牛区", this)
                    } else {
                        mapPointClick(point2D)
                    }
                }
                3 -> {
                    mapPointClick(point2D)
                }
            }
        } else {
            LogUtil.e("=====当前用户岗位为空======")
            ToastTintUtils.error("当前登录用户岗位为空")
        }

    }

    /**
     * 选中点击位置命中的几何对象，并按其标签查询属性
     * @param point2D 点击的地图坐标
     */
    private fun mapPointClick(point2D: Point2D) {
        // Only ids above -1 count as a hit; the second argument is the hit tolerance.
        val id = trackingLayer.hitTest(point2D, MapConstantConfigTag.SPACE_QUERY_RADIUS)
        if (id > -1) {
            LogUtil.i("---查询到的几何对象ID--->>${id}")
            val tag = trackingLayer.getTag(id)
            LogUtil.i("====>>${tag}")
            val geometry = trackingLayer.get(id)
            val style: GeoStyle = geometry.getStyle()
            // Read before the coroutine so the cache can store the symbol the geometry had before
            // it is restyled.
            val oldMarkerSymbolId = style.markerSymbolID
            scope.launch {
                // The cache's answer decides whether to restyle. Per the log text, -1 is a first
                // selection and 1 is a new pick replacing an earlier one; both restyle only if
                // saveSelected returns true. 0, a repeat of the same geometry, and any other value
                // return before the refresh.
                when (geometrySelectCache.getSaveSelected(id)) {
                    -1 -> {
                        LogUtil.i("------此时说明是第一次点击，则直接选中当前状态------")
                        val flag = geometrySelectCache.saveSelected(id, oldMarkerSymbolId)
                        if (flag) {
                            style.markerSymbolID = 10
                            style.markerSize = Size2D(10.0, 10.0)
                            // Stores the restyled geometry back under the same id so the tracking
                            // layer draws the new marker.
                            trackingLayer.set(id, geometry)
                        }
                    }
                    0 -> {
                        LogUtil.i("------此时点击的与上次是相同的-------")
                        return@launch
                    }
                    1 -> {
                        LogUtil.i("------此时点击的与上次不相同，且存在之前点击选择的结果-------")
                        val flag = geometrySelectCache.saveSelected(id, oldMarkerSymbolId)
                        if (flag) {
                            style.markerSymbolID = 10
                            style.markerSize = Size2D(10.0, 10.0)
                            trackingLayer.set(id, geometry)
                        }
                    }
                    else -> return@launch
                }
                mapView.mapControl.map.refresh()
                mapView.refresh()
            }
            // Runs outside the coroutine, so the attribute query fires on every hit, even when the
            // cache reports a repeat click.
            hiddenIdentifyServerQuery.getAttributesById(tag, null, null, null)
        }
    }

    /**
     * Callback from the offline search, and isLast is not used. Nothing happens unless the map is
     * non-empty and holds a non-empty "hazardnum". In that case the tracking layer is cleared and
     * redrawn, then the whole result map goes to the query along with that number.
     */
    override fun getOfflineQuerySearchResult(map: Map<String, String>?, isLast: Boolean) {
        if (MapUtils.isNotEmpty(map)) {
            val hazardNum = map?.get("hazardnum")
            if (StringUtils.isNotEmpty(hazardNum)) {
                trackingLayer.clear()
                mapView.mapControl.map.refresh()
                mapView.refresh()
                hiddenIdentifyServerQuery.getAttributesById(hazardNum!!, map, null, null)
            }
        }
    }
}
