/*
 * Loads real-time early-warning data for the home map and draws it on the tracking layer.
 * getServerByRealTimeWarning shows a blocking loading dialog, stores the request event and posts
 * its request body to the event's address with a token header. On a successful reply it shows or
 * hides the empty-state image from the row count, caches the rows off the main thread, then
 * launches getServerResult in the supplied scope. getServerResult styles each row's GeoJSON
 * geometry and adds it to the tracking layer, then uses getMapViewBound to fit the map view to the
 * drawn results, or to the user's administrative division when there are no rows. The stored event
 * must be set before getServerResult runs, because the styling depends on its request type and
 * warning hour.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.data.GeoLine
import com.torrerio.data.Geometry
import com.torrerio.data.GeometryType
import com.torrerio.data.Point2D
import com.torrerio.data.Point2Ds
import com.torrerio.data.Toolkit
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.hi_earlywarning.utils.GetGeometryStyle
import com.torrerio.mainmodule.entity.event.RealTimeEarlyWarningEvent
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * description：预警首页对应逻辑处理
 */
 class EarlyWarningNewsFragmentControlService(private val mContext: Context, private val mapView: MapView, private val trackingLayer: TrackingLayer,
                                              private val scope: CoroutineScope, private val ivNoneEarlyWarningDlYj:ImageView,
                                              private val rxDialogLoading: RxDialogLoading): AppService(mContext) {

    /**
     * Last request event, set at the start of each request and read by getServerResult for the
     * request type and warning-hour key; while it is null no geometry is drawn.
     */
    private var realTimeEarlyWarningEvent: RealTimeEarlyWarningEvent? = null
     /**
      * Stays non-cancelable until getServerResult finishes, so the user cannot act on a half-drawn
      * map.
      */
     fun getServerByRealTimeWarning(realTimeEarlyWarningEvent: RealTimeEarlyWarningEvent) {
        rxDialogLoading.setLoadingText("正在加载空间数据...")
        rxDialogLoading.setCancelable(false)
        rxDialogLoading.show()
        // Must be assigned before the async reply arrives, because getServerResult reads this
        // field rather than taking the event as a parameter.
        this.realTimeEarlyWarningEvent = realTimeEarlyWarningEvent
        // Raw JSON body posted as application/json; the callback below runs once per request.
        EasyHttp.post(realTimeEarlyWarningEvent.interfaceAddress)
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .upString(realTimeEarlyWarningEvent.requestInfo, "application/json")
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // On failure the dialog is dismissed and the old overlays are cleared, so stale
                // warnings are not shown for a failed query.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    rxDialogLoading.dismiss()
                    trackingLayer.clear()
                    ToastTintUtils.error("请求失败${e.message}")
                }

                override fun onSuccess(result: String?) {
                    LogPrintUtils.jsonTag("请求成功", result)
                    // Stays null unless the reply has code 0 and a data.rows array; a missing key
                    // at any level gives the same empty result as a real empty list.
                    var rowsArray: JSONArray? = null
                    if (StringUtils.isNotEmpty(result)) {
                        val resultObject: JSONObject = JSON.parseObject(result)
                        val code: Int = resultObject.getIntValue("code")
                        if (code == 0) {
                            if (resultObject.containsKey("data")) {
                                val dataJsonObject = resultObject.getJSONObject("data")
                                if (dataJsonObject.containsKey("rows")) {
                                    rowsArray = dataJsonObject.getJSONArray("rows")
                                }
                            }
                        }
                        // Parses as (size ?: 0) > 0, so a null array counts as 0 and shows the "no
                        // warnings" image.
                        if (rowsArray?.size ?:0 >0 ) {
                            ivNoneEarlyWarningDlYj.visibility = View.GONE
                        } else {
                            ivNoneEarlyWarningDlYj.visibility = View.VISIBLE
                        }
                        // The cache entry stores request type, warning hour and rows together, so
                        // a reader can tell which query the rows came from; the null rows case is
                        // cached too.
                        HiExecutor.execute(9) {
                            HiStorage.saveCache(
                                "RealTimeEarlyWarning", Triple(
                                    realTimeEarlyWarningEvent.requestType,
                                    realTimeEarlyWarningEvent.warningHour,
                                    rowsArray
                                )
                            )
                        }

                        // The dialog is dismissed only after drawing and view fitting complete on
                        // the worker thread.
                        scope.launch {
                            val state = getServerResult(rowsArray)
                            if (state) {
                                if (rxDialogLoading.isShowing) {
                                    rxDialogLoading.dismiss()
                                }
                            }
                        }
                    } else {
                        // For an empty body the dialog is dismissed, the overlays are cleared and
                        // the map redrawn.
                        rxDialogLoading.dismiss()
                        ivNoneEarlyWarningDlYj.visibility = View.VISIBLE
                        trackingLayer.clear()
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }

                }
            })
    }

     /**
      * Suspends the caller until a plain background thread has cleared and redrawn the tracking
      * layer and set the view bounds, then resumes with true; every path reaches that resume, so
      * the result is always true.
      */
     suspend fun getServerResult(rowsArray: JSONArray?): Boolean {
         return suspendCancellableCoroutine {

             Thread {
                 // Clearing first means each response replaces the previous overlays instead of
                 // adding to them.
                 trackingLayer.clear()
                 // map links each geometry's inner point back to its geometry so getMapViewBound
                 // can look up the first item's type; point2Ds keeps the points in insertion
                 // order.
                 val map = HashMap<Point2D, Geometry>()
                 val point2Ds = Point2Ds()
                 if (rowsArray != null && rowsArray.size > 0) {
                     // Observable.range without a scheduler emits synchronously, so all rows are
                     // processed before getMapViewBound is called below.
                     Observable.range(0, rowsArray.size).subscribe { index ->
                         val itemJsonObject = rowsArray.getJSONObject(index)
                         if (itemJsonObject.containsKey("geometry")) {
                             val geometryJsonObject = itemJsonObject.getJSONObject("geometry")
                             if (ObjectUtils.isNotEmpty(geometryJsonObject)) {
                                 val geoStr = geometryJsonObject.toJSONString()
                                 val geometry = Toolkit.GeoJsonToGeometry(geoStr)
                                 if (ObjectUtils.isNotEmpty(realTimeEarlyWarningEvent)) {
                                     // Type 1 gives a point style and type 2 a region style; any
                                     // other type adds nothing, which leaves point2Ds empty.
                                     when (realTimeEarlyWarningEvent!!.requestType) {
                                         1 -> {//根据预警级别查询
                                             // The colour comes from a per-row field named after
                                             // the warning hour, e.g. warningHour 24 reads
                                             // "warninghour24"; rows without that field are
                                             // skipped.
                                             if (itemJsonObject.containsKey("warninghour${realTimeEarlyWarningEvent!!.warningHour}")) {
                                                 val colorValue =
                                                     itemJsonObject.getString("warninghour${realTimeEarlyWarningEvent!!.warningHour}")
                                                 val geoPointStyle =
                                                     GetGeometryStyle.getPointStyle(colorValue)
                                                 geometry.style = geoPointStyle
                                                 // The row's _id is the tracking-layer tag, so drawn
                                                 // items can be matched back to their source rows.
                                                 trackingLayer.add(geometry, itemJsonObject.getString("_id"))
                                                 point2Ds.add(geometry.innerPoint)
                                                 map[geometry.getInnerPoint()] = geometry
                                             }

                                         }
                                         2 -> {//根据行政区划查询
                                             if (itemJsonObject.containsKey("warninghour${realTimeEarlyWarningEvent!!.warningHour}")) {
                                                 val colorValue =
                                                     itemJsonObject.getString("warninghour${realTimeEarlyWarningEvent!!.warningHour}")
                                                 val geoRegionStyle =
                                                     GetGeometryStyle.getGeoRegionStyle(colorValue)
                                                 geometry.style = geoRegionStyle
                                                 trackingLayer.add(geometry, itemJsonObject.getString("_id"))
                                                 point2Ds.add(geometry.innerPoint)
                                                 map[geometry.getInnerPoint()] = geometry
                                             }
                                         }
                                         else -> {

                                         }
                                     }

                                 }
                             }
                         }
                     }
                     // Runs even when no row was drawn; getMapViewBound then only refreshes the
                     // map.
                     getMapViewBound(map, point2Ds)
                 } else {
                     // With no rows at all, the view falls back to the logged-in user's
                     // administrative division rectangle.
                     LogUtil.e("------实时预警数据为空，则设置地图显示范围为当前登录人所属行政区划范围-------")
                     val rectangle2D =
                         GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                     if (rectangle2D != null) mapView.mapControl.map.viewBounds = rectangle2D
                     mapView.mapControl.map.refresh()
                     mapView.refresh()
                 }

                 // Resumes only after the view bounds and refresh calls above have been made.
                 it.resume(true)
             }.start()
         }
    }


    /**
     * 设置地图显示范围
     */
    private fun getMapViewBound(map: MutableMap<Point2D, Geometry>, point2Ds: Point2Ds) {
        // The geometry type is read from the first stored point only, and all later points are
        // assumed to share it.
        if (point2Ds.count > 0) {
            // A single point would give zero-size bounds, so the user's division rectangle is used
            // instead; a single region uses its own bounds.
            if (point2Ds.count == 1) {
                val geoTry = map[point2Ds.getItem(0)]
                geoTry?.let {
                    val geoType = it.type
                    if (geoType == GeometryType.GEOPOINT) {
                        val rectangle2D =
                            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                        if (rectangle2D != null) mapView.mapControl.map.viewBounds = rectangle2D
                    } else if (geoType == GeometryType.GEOREGION) {
                        mapView.mapControl.map.viewBounds = geoTry.bounds
                    }
                }
            } else {
                // For several items whose first item is a point, the bounds are those of a line
                // through every inner point. For example, points at (1,1), (4,2) and (3,5) give
                // bounds from (1,1) to (4,5).
                val geoTry = map[point2Ds.getItem(0)]
                geoTry?.let {
                    val geoType = geoTry.type
                    if (geoType == GeometryType.GEOPOINT) {
                        val geoLine = GeoLine(point2Ds)
                        mapView.mapControl.map.viewBounds = geoLine.bounds
                    } else if (geoType == GeometryType.GEOREGION) {

                    }
                }
            }
        }
        // Both the map and the view are refreshed so the new bounds and tracking-layer contents
        // are shown, whatever branch ran.
        mapView.mapControl.map.refresh()
        mapView.refresh()

    }

}
