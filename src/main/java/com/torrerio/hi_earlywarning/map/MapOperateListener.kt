/*
 * Reacts to map changes. While the legend card is showing, any scale or bounds change collapses it
 * back to its icon. A bounds change can also trigger a new thinned query. The configuration pair
 * is read once: its first flag enables querying, and its second value goes to
 * MapVarietyResultCallBack together with the current view bounds. Queries fire only while the
 * owner has set pageIndex to 3.
 */
package com.torrerio.hi_earlywarning.map

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.torrerio.data.Point2D
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure
import com.torrerio.mapping.MapParameterChangedListener
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import kotlin.Pair

/**
 * 地图监听
 */
class MapOperateListener(
    private val legendCardView: CardView,
    private val ivLegendView: ImageView,
    private val mapView: MapView,
    private val mapVarietyResultCallBack: MapVarietyResultCallBack
) : MapParameterChangedListener {
    /**
     * The configuration is read only once, at construction, and a null result disables queries for
     * this listener's lifetime.
     */
    private val pair: Pair<Boolean, EarlyWarningThin>? = ReadConfigure.readConfig()
    /**
     * It starts at -1, so no query fires until the owner assigns a page index.
     */
    var pageIndex = -1//当前页面index

    override fun scaleChanged(p0: Double) {
        LogUtil.i("-----比例尺变化监听---->>$p0")
        if (legendCardView.visibility == View.VISIBLE) {
            //切换比例尺要隐藏图例
            legendCardView.visibility = View.GONE
            ivLegendView.visibility = View.VISIBLE
        }
    }

    override fun boundsChanged(p0: Point2D?) {
        LogUtil.i("-----地图范围变化监听---->>")
        if (legendCardView.visibility == View.VISIBLE) {
            //切换范围要隐藏图例
            legendCardView.visibility = View.GONE
            ivLegendView.visibility = View.VISIBLE
        }
        //视图拖动等操作地图发生变化就去查抽稀结果
        if (pair != null && pair.first && pageIndex == 3) {
            // This sends the map's current viewBounds and ignores p0.
            mapVarietyResultCallBack.getMapChangeResult(
                mapView.getMapControl().map.viewBounds,
                pair.second
            )
        }
    }

    /**
     * Rotation and resizing touch neither the legend nor any query.
     */
    override fun angleChanged(p0: Double) {
    }

    override fun sizeChanged(p0: Int, p1: Int) {
    }

}
