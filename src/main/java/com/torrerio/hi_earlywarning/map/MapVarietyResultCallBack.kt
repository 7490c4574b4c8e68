/*
 * Lets the map listener ask for fresh data for new view bounds and a thinning configuration.
 */
package com.torrerio.hi_earlywarning.map

import com.torrerio.data.Rectangle2D
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin

interface MapVarietyResultCallBack {
    //地图发生变化 范围参数发生变化 ，即需要重新请求接口
    fun getMapChangeResult(rectangle2D: Rectangle2D, earlyWarningThin: EarlyWarningThin)
}
