/*
 * Turns scale and pan events from a SuperMap MapView into two callbacks on a MapChangedListener: a
 * zoom level from 0 to 6, and a request for the new view bounds once the map has moved far enough.
 * setMapChangedListener first splits the map's visible scales into six ranges when the map offers
 * exactly 18 of them. It then registers a parameter listener whose scaleChanged sets the shared
 * level field. boundsChanged reads that level to pick the minimum distance between the stored
 * centre and the new one. initCurrentCenter must be called before panning can produce any range callback.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context

import com.torrerio.data.Point2D
import com.torrerio.earlywarningmodule.api.MapChangedListener
import com.torrerio.mapping.MapInertiaListener
import com.torrerio.mapping.MapLoadedListener
import com.torrerio.mapping.MapParameterChangedListener
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GisCalculationUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.LogPrintUtils

/**
 * Owns the per-level scale ranges, the last level seen and the reference centre; all of them are
 * updated only from the map listeners set up in setMapChangedListener.
 */
class MapChangedListenerService(
    private val mContext: Context,
    private val mapView: MapView
) : AppService(mContext) {

    /**
     * 当前所处的级别
     */
    private var level: Int? = null

    /**
     * Stays null unless the map reports exactly 18 visible scales; a null range never matches, so
     * the level then falls to 0.
     */
    private var sixRange: ClosedFloatingPointRange<Double>? = null

    private var fiveRange: ClosedFloatingPointRange<Double>? = null

    private var fourRange: ClosedFloatingPointRange<Double>? = null

    private var threeRange: ClosedFloatingPointRange<Double>? = null

    private var twoRange: ClosedFloatingPointRange<Double>? = null

    private var oneRange: ClosedFloatingPointRange<Double>? = null


    /**
     * Reference centre for the distance check; it is replaced by the new centre each time a range
     * callback fires, so later distances are measured from the last request point.
     */
    private var currentPoint2D: Point2D? = null

    /**
     * Without this call, currentPoint2D stays null and boundsChanged never reports a range change.
     */
    fun initCurrentCenter(currentPoint2D: Point2D) {
        this.currentPoint2D = currentPoint2D
    }

    /**
     * 主要是添加地图范围改变监听
     */
    fun setMapChangedListener(mapChangedListener: MapChangedListener) {
        val mapControl = mapView.mapControl

        mapControl.map.apply {
            //获得该地图支持的显示比例尺的数组
            val visibleScales = visibleScales
            LogUtil.i("----比例尺---" + FastJsonUtils.objectToJson(visibleScales))

            //如果是此地图
            if (visibleScales.size == 18) {
                // Neighbouring ranges share an endpoint, and a range whose start exceeds its end
                // contains nothing.
                sixRange = visibleScales[0].rangeTo(visibleScales[3])
                fiveRange = visibleScales[3].rangeTo(visibleScales[6])
                fourRange = visibleScales[6].rangeTo(visibleScales[9])
                threeRange = visibleScales[9].rangeTo(visibleScales[11])
                twoRange = visibleScales[11].rangeTo(visibleScales[13])
                oneRange = visibleScales[13].rangeTo(visibleScales[17])
            } else {
                LogUtil.e("----其他类型地图---")
            }
        }

        // The level set here by scaleChanged is read later by boundsChanged, so a zoom changes the
        // distance that the next pan must cover.
        mapControl.setMapParamChangedListener(object : MapParameterChangedListener {
            override fun scaleChanged(p0: Double) {
                LogUtil.i("---- 比例尺变化监听---->>${p0}")
                // Order decides ties on shared endpoints. For example, a scale equal to
                // visibleScales[13] lies in both oneRange and twoRange, but oneRange is tested
                // first, so it gives level 1.
                when {
                    oneRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第一级---")
                        level = 1
                        mapChangedListener.mapChangeLevelListener(1)
                    }
                    twoRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第二级---")
                        level = 2
                        mapChangedListener.mapChangeLevelListener(2)
                    }
                    threeRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第三级---")
                        level = 3
                        mapChangedListener.mapChangeLevelListener(3)
                    }
                    fourRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第四级---")
                        level = 4
                        mapChangedListener.mapChangeLevelListener(4)
                    }
                    fiveRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第五级---")
                        level = 5
                        mapChangedListener.mapChangeLevelListener(5)
                    }
                    sixRange?.contains(p0) == true -> {
                        LogUtil.e("----包含在第六级---")
                        level = 6
                        mapChangedListener.mapChangeLevelListener(6)
                    }
                    else -> {
                        // Also reached for every scale when the ranges were never built.
                        LogUtil.e("----其他级别----")
                        level = 0
                        mapChangedListener.mapChangeLevelListener(0)
                    }
                }
            }

            override fun boundsChanged(p0: Point2D?) {
                LogUtil.i("----地图范围变化监听---->>${p0?.x}")
                // Inside apply, x and y are the stored centre's coordinates, while currentPoint2D
                // = p0 reassigns the property itself; a null centre or a null p0 skips the whole
                // check.
                currentPoint2D?.apply {
                    LogUtil.e("---当前中心点：---->>$x,$y")
                    if (p0 != null) {
                        val dis = GisCalculationUtils.getDistance(x, y, p0.x, p0.y)
                        LogUtil.e("-----移动范围---->>$dis")
                        // Each level has its own minimum distance. For example, at level 2 a
                        // distance of 4 or 7 triggers a request and moves the centre, while 2
                        // leaves it unchanged.
                        when (level) {
                            1 -> {
                                LogPrintUtils.d("此时处于点显示级别，则距离变动1公里就进行请求")
                                if (dis >= 1) {
                                    LogPrintUtils.i("------点级别移动超过1公里进行请求------")
                                    // The centre moves only when a request is sent, so small pans
                                    // add up against the old centre until they reach the
                                    // minimum.
                                    currentPoint2D = p0
                                    // Sends the map's current viewBounds rather than anything
                                    // built from p0.
                                    mapChangedListener.mapChangeRangeListener(mapView.mapControl.map.viewBounds)
                                } else {
                                    LogPrintUtils.i("------点级别移动没有达到请求要求------")
                                }
                            }
                            2 -> {
                                LogPrintUtils.d("此时处于乡镇级别，则距离变动3公里就进行请求")
                                if (dis >= 3) {
                                    LogPrintUtils.i("------乡镇级别移动超过3公里进行请求------")
                                    currentPoint2D = p0
                                    mapChangedListener.mapChangeRangeListener(mapView.mapControl.map.viewBounds)
                                } else {
                                    LogPrintUtils.i("------乡镇级别移动没有达到请求要求------")
                                }
                            }
                            3 -> {
                                LogPrintUtils.d("此时处于区县级别，则距离变动6公里就进行请求")
                                if (dis >= 6) {
                                    LogPrintUtils.i("------区县级别移动超过6公里进行请求------")
                                    currentPoint2D = p0
                                    mapChangedListener.mapChangeRangeListener(mapView.mapControl.map.viewBounds)
                                } else {
                                    LogPrintUtils.i("------区县级别移动没有达到请求要求------")
                                }
                            }
                            4 -> {
                                LogPrintUtils.d("此时处于市级，则距离变动10公里就行进行请求")
                                if (dis >= 10) {
                                    LogPrintUtils.i("------城市级别移动超过10公里进行请求------")
                                    currentPoint2D = p0
                                    mapChangedListener.mapChangeRangeListener(mapView.mapControl.map.viewBounds)
                                } else {
                                    LogPrintUtils.i("------城市级别移动没有达到请求要求------")
                                }
                            }
                            else -> {
                                // Covers levels 0, 5 and 6, and a null level before any scale
                                // change; here any distance of 20 or more triggers a request.
                                LogPrintUtils.d("此时处于省级或更高，则距离变动20公里进行请求")
                                if (dis >= 20) {
                                    LogPrintUtils.i("------省级或更高移动超过20公里进行请求------")
                                    currentPoint2D = p0
                                    mapChangedListener.mapChangeRangeListener(mapView.mapControl.map.viewBounds)
                                } else {
                                    LogPrintUtils.i("------省级或更高移动没有达到请求要求------")
                                }
                            }
                        }
                    }
                }
            }

            // Angle and size changes are only logged and affect neither the level nor the centre.
            override fun angleChanged(p0: Double) {
                LogUtil.i("----------角度变化监听------>>$p0")
            }

            override fun sizeChanged(p0: Int, p1: Int) {
                LogUtil.i("-----尺寸变化监听--------->>$p0,,,$p1")
            }

        })


        // The block runs when the map reports it has loaded.
        mapControl.map.setMapLoadedListener {
            // This expression builds a MapLoadedListener object but does not pass it to anything,
            // so its logging body is not registered.
            MapLoadedListener {
                LogUtil.i("-----------------------")
                LogUtil.i("-----------地图绘制完成------------")
                LogUtil.i("-----------------------")
            }
            // The inertia listener is installed only from inside the loaded callback, so roaming
            // start and finish are logged only after the map has loaded.
            mapControl.setMapInertiaListener(object : MapInertiaListener {
                override fun inertiaStart() {
                    LogUtil.i("----地图漫游开始---")
                }

                override fun inertiaFinish() {
                    LogUtil.i("-------地图漫游结束------")
                }
            })
        }

    }

}
