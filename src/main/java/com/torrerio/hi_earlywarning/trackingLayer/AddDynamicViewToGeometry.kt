/*
 * Loads a JSON array of features into the dynamic layer managed by DynamicViewService, and can
 * tint each point by one of its properties. addGeometryToDynamicView clears the view and builds
 * the elements inside HiExecutor's onBackground, then onCompleted redraws the view. getPointStyle
 * turns a colour keyword into a background bitmap. The dynamic view is shared state, so every call
 * wipes out what the previous call added.
 */
package com.torrerio.hi_earlywarning.trackingLayer

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.torrerio.data.Toolkit
import com.torrerio.hi_earlywarning.R
import com.torrerio.mapping.MapView
import com.torrerio.mapping.dyn.DynamicPoint
import com.torrerio.mapping.dyn.DynamicStyle
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.sinfcloud.imobile.service.DynamicViewService

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * dynamicViewService defaults to one built from the same context and map view, and callers may
 * pass in their own instance for the points to be drawn into.
 */
class AddDynamicViewToGeometry(private val mContext: Context, private val mapView: MapView, val dynamicViewService: DynamicViewService = DynamicViewService(mContext, mapView)) : AppService(mContext) {
    fun addGeometryToDynamicView(jsonArray: JSONArray?, styleType: String?) {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Boolean?>() {
                override fun onBackground(): Boolean {
                    // Clearing first makes each call replace the view's contents rather than add
                    // to them, so a null or empty array leaves the view empty.
                    dynamicViewService.clearDynamicView()
                    if (jsonArray != null && jsonArray.size > 0) {
                        Observable.range(0, jsonArray.size).subscribe { integer: Int ->
                            jsonArray.getJSONObject(integer).let {
                                if (it.containsKey("geometry")) {
                                    val geometryJsonObject = it.getJSONObject("geometry")
                                    val geometry = Toolkit.GeoJsonToGeometry(geometryJsonObject.toJSONString())
                                    val dynamicPoint = DynamicPoint()
                                    // Only geometries that convert to a DynamicPoint are added;
                                    // other shapes in the array are dropped without notice.
                                    if (dynamicPoint.fromGeometry(geometry)) {
                                        if (StringUtils.isNotEmpty(styleType)) {
                                            // styleType names the property to read, not the colour
                                            // itself: with styleType "level" and a feature whose
                                            // level is "red", the point gets the red point bitmap.
                                            val styleTypeValue: String = it.getString(styleType) ?: ""
                                            dynamicPoint.style = getPointStyle(styleTypeValue)
                                        }
                                        dynamicViewService.dynamicView.addElement(dynamicPoint)
                                    }
                                }
                            }
                        }
                    }
                    return true
                }

                override fun onCompleted(t: Boolean?) {
                    if (t != null && t!!) {
                        dynamicViewService.dynamicView.refresh()
                    }
                }
            }
        )
    }

    private fun getPointStyle(styleType: String): DynamicStyle {
        val dynamicStyle = DynamicStyle()
        // Keywords other than orange, yellow and red fall through, and the returned DynamicStyle
        // has no background set.
        when (styleType) {
            "orange" -> {
                dynamicStyle.background = ResourceUtils.getBitmap(R.mipmap.icon_orange_bg)
            }
            "yellow" -> {
                dynamicStyle.background = ResourceUtils.getBitmap(R.mipmap.icon_yellow_point)
            }
            "red" -> {
                dynamicStyle.background = ResourceUtils.getBitmap(R.mipmap.icon_red_point)
            }
        }
        return dynamicStyle
    }
}
