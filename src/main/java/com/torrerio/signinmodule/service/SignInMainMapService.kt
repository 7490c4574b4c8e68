/*
 * Shows the sign-in map and frames it around sign-in records. showMap loads the map through the
 * GetShowMapInfoService. setMapRange adds a callout for each record and fits the view to those
 * records. clearSignInPoint removes the callouts and returns the view to the device location.
 * Callouts are added through signInMainControlService.callOutService but are removed directly on
 * mapView.
 */
package com.torrerio.signinmodule.service

import android.content.Context

import com.torrerio.data.Point2D
import com.torrerio.data.Point2Ds
import com.torrerio.mapping.MapView
import com.torrerio.signinmodule.entity.response.SignInData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

/**
 * @description 地图操作类
 */
class SignInMainMapService(
    private val mContext: Context,
    private val mapView: MapView,
    private val signInMainControlService: SignInMainControlService
) : AppService(mContext) {

    /**
     * Obtained from GetShowMapInfoUtils.getInstance() for this context and map view, and public so
     * other code can use the same service.
     */
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext)

    /**
     * 显示地图
     */
    fun showMap() {
        getShowMapInfoService.getShowMapInfo(null, null)
    }


    /**
     * 设置地图显示范围
     */
    fun setMapRange(pair: Pair<Int, List<SignInData>>?) {
        // A null pair does nothing; of the pair, only the record list in second is read.
        if (pair != null) {
            val point2Ds = Point2Ds()
            //添加符合的打卡点
            pair.second.forEach { signIn ->
                val point2D = Point2D(signIn.locationX, signIn.locationY)
                //气泡显示
                signInMainControlService.callOutService.addCallOutByPoint(signIn.userSignInId, point2D)
                point2Ds.add(point2D)
            }
            val mapControl = mapView.mapControl
            //设置显示范围
            if (point2Ds.count > 1) {
                // With two or more points, the view bounds are set to the rectangle that
                // mapViewByQueryService builds from them, and the map pans to its centre. With one
                // point, the map only pans to that point and keeps its scale. With no points, the
                // map does not move, but location still starts.
                val rectangle2D = mapViewByQueryService.getRectangle2D(point2Ds)
                mapControl.map.viewBounds = rectangle2D
                mapControl.panTo(rectangle2D.center, 1)
            } else if (point2Ds.count == 1) {
                //设置中心点在当前第一个打卡点
                mapControl.panTo(point2Ds.getItem(0), 1)
            }
            //开始定位
            getShowMapInfoService.locationInfo()
        }
    }

    /**
     * 清空打卡点显示
     */
    fun clearSignInPoint() {
        //清空气泡显示
        mapView.removeAllCallOut()
        //地图刷新
        mapView.refresh()
        //定位移到当前位置
        getShowMapInfoService.locationInfo()
    }
}
