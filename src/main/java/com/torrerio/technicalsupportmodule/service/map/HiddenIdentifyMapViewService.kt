/*
 * Hosts the map screen for hidden-danger identification. It builds one tracking layer, main-thread
 * coroutine scope and GeometrySelectCache and wires them into the query and tap handlers, so all
 * of them act on the same layer and selection state. initMapView must run first to place the map
 * and start tap handling. Afterwards setBottomSheetState opens or closes the result sheet and
 * resizes the map to match. A bottom-sheet callback holds the sheet at the last requested state
 * and resizes the map again when it settles, and scopeCancel stops the shared scope.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class HiddenIdentifyMapViewService(private val mContext: Context, private val mapView: MapView, private val mapViewParentsContainer: LinearLayout, private val bottomSheetParentsView: LinearLayout) :
    AppService(mContext) {

    val trackingLayer: TrackingLayer
    val scope: CoroutineScope
    private val getShowMapInfoService: GetShowMapInfoService
    private val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private val hiddenIdentifyAttributesService: HiddenIdentifyAttributesService
    private val geometrySelectCache: GeometrySelectCache
    val hiddenIdentifyIServer: HiddenIdentifyIServer
    val hiddenIdentifyServerQuery: HiddenIdentifyServerQuery
    private val hiddenIdentifyMapClick: HiddenIdentifyMapClick
    /**
     * Last count passed to setBottomSheetState; reused when the sheet reaches the expanded state.
     */
    private var itemCount: Int? = null

    /**
     * Last height in dp passed to setMapViewHigh; the callback compares it with 205 and 80 to know
     * which state to hold.
     */
    private var bottomSheetHigh: Float = 0F
    /**
     * Set by initRecyclerView; reading it before that call throws.
     */
    lateinit var recyclerView: RecyclerView

    init {
        trackingLayer = mapView.mapControl.map.trackingLayer
        scope = MainScope()
        getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetParentsView)
        hiddenIdentifyAttributesService = HiddenIdentifyAttributesService(mContext, this)
        geometrySelectCache = GeometrySelectCache(mContext, trackingLayer)
        hiddenIdentifyIServer = HiddenIdentifyIServer(mContext, mapView, scope)
        // Built before the tap handler because the handler receives it, and both get the same
        // geometrySelectCache.
        hiddenIdentifyServerQuery = HiddenIdentifyServerQuery(
            mContext,
            mapView,
            scope,
            trackingLayer,
            hiddenIdentifyAttributesService,
            geometrySelectCache
        )
        hiddenIdentifyMapClick = HiddenIdentifyMapClick(
            mContext,
            mapView,
            trackingLayer,
            hiddenIdentifyServerQuery,
            scope,
            geometrySelectCache
        )
    }

    /**
     * Cancels the scope shared with the tap handler, query and iServer objects, so coroutines they
     * launch afterwards do not run.
     */
    fun scopeCancel() {
        scope.cancel()
    }

    /**
     * Starts at the collapsed height of 80 dp with no item count, so the map takes the screen
     * height minus 49 dp and 80 dp.
     */
    fun initMapView() {
        mapViewParentsContainer.addView(mapView)
        setMapViewHigh(80.0f, null)
        getShowMapInfoService.getShowMapInfo(null, null, 1)
        hiddenIdentifyMapClick.initMapClick()
    }

    /**
     * 设置底部弹窗的状态
     * @param state true 则展开 false 则关闭
     * @param countSize RecyclerView 的 size 大小，会据此自动判断【底部弹窗】和【地图】的高度
     */
    fun setBottomSheetState(state: Boolean, countSize: Int) {

        itemCount = countSize

        // Registers the callback again on every call, replacing the earlier one.
        initBottomSheetBehavior()

        if (state) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            setMapViewHigh(205.0f, countSize)
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            setMapViewHigh(80.0f, countSize)
        }
    }

    /**
     * 动态设置【MapView】父布局控件的高度
     * @param itemCount 设置高度的时候需要用到 item 个数来设置高度
     */
    private fun setMapViewHigh(high: Float, itemCount: Int?) {
        // Recorded before resizing so the drag handling can tell which state was last requested.
        bottomSheetHigh = high
        // 底部固定占用的高度（49dp）
        val mapDynamicHigh: Int
        val mapBottomHigh = SizeUtils.dipConvertPx(49.0f)
        // 拿到屏幕的高度
        val height = ScreenUtils.getScreenHeight()
        val width = ScreenUtils.getScreenWidth()
        // With no count or a count of 1, only the map is resized to the screen height minus 49 dp
        // minus high. For example, at 3 px per dp on a 2000 px screen with high 80, the map gets
        // 2000 - (147 + 240) = 1613 px.
        if (itemCount != null) {
            if (itemCount == 1) {
                mapDynamicHigh = height - (mapBottomHigh + SizeUtils.dipConvertPx(high))
                val mapParams = mapViewParentsContainer.layoutParams
                mapParams.height = mapDynamicHigh
                mapParams.width = width
                mapViewParentsContainer.layoutParams = mapParams
            } else {
                // With more than one item, high is ignored. The space above the 49 dp strip is
                // halved by integer division and given to both the sheet and the map, for example
                // (2000 - 147) / 2 = 926 px each.
                val heightS = height - mapBottomHigh
                val heightSS = heightS / 2
                val bottomSheetParams = bottomSheetParentsView.layoutParams
                bottomSheetParams.height = heightSS
                bottomSheetParams.width = width
                bottomSheetParentsView.layoutParams = bottomSheetParams

                val heightSSS = heightSS
                val mapParams = mapViewParentsContainer.layoutParams
                mapParams.height = heightSSS
                mapParams.width = width
                mapViewParentsContainer.layoutParams = mapParams
            }
        } else {
            mapDynamicHigh = height - (mapBottomHigh + SizeUtils.dipConvertPx(high))
            val mapParams = mapViewParentsContainer.layoutParams
            mapParams.height = mapDynamicHigh
            mapParams.width = width
            mapViewParentsContainer.layoutParams = mapParams
        }
    }

    private val mBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogUtil.i("---当前状态--->>${newState}")
            when (newState) {
                // A drag is answered by forcing the state back to the last requested one, so the
                // sheet snaps back. The float comparison is exact because only these literal
                // values are ever assigned.
                BottomSheetBehavior.STATE_DRAGGING -> {
                    if (bottomSheetHigh == 205.0f) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (bottomSheetHigh == 80.0f) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    LogUtil.i("------COLLAPSED------")
                    // Collapsing resets the map to the single-item layout with no item count,
                    // leaving the sheet's own size unchanged.
                    setMapViewHigh(80.0f, null)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    LogUtil.i("-------EXPANDED-------")
                    // Expanding reuses the stored item count, so more than one item gives the
                    // half-and-half split.
                    setMapViewHigh(205.0f, itemCount)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * 初始化 【底部弹窗】的回调监听
     */
    private fun initBottomSheetBehavior() {
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }

    fun initRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

}
