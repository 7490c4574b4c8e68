/*
 * Wires a rainfall screen together: a map with a location button, an embedded H5 rainfall page,
 * and a details bottom sheet whose peek height follows height events. Construction takes the map's
 * tracking layer, builds a RealHourControlService over the map, list and warning icon, and
 * attaches a BottomSheetBehavior to the details panel. Rain click and default requests are then
 * forwarded to that service. initWebViewPage is the only caller of initBottomSheetBehavior, so the
 * sheet callback is registered only after it runs. The rainspans field carries the last numeric
 * span between calls.
 */
package com.torrerio.mainmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.service.RealHourControlService
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoHeightEvent
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.utils.SetMapViewLayoutParams
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

class RainInfoFragmentViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val mapLocation: LayoutMapLocation,
    private val listView: ListView,
    private val ll_details_content: LinearLayout,//详情
    private val ll_content_view: LinearLayout,
    private val professionalWarning: ImageView,//专业监测点预警告警信息
) : AppService(
    mContext
) {
    val trackingLayer: TrackingLayer
    val realHourControlService: RealHourControlService
    private val myWebViewService: MyWebViewService
    private val getShowMapInfoService: GetShowMapInfoService
    /**
     * Last numeric span taken from a click event. It starts at 12 and is reused by
     * getRainInfoDefault, so after a click with spans "24" every later default request uses 24.
     */
    private var rainspans: Int = 12
    // the sheet callback, built before init, names this property; set in init
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * While false, the sheet callback turns any drag back into the expanded state. Nothing in this
     * class sets it to true.
     */
    var slideBottomSheet = false

    /**
     * 添加webview页面
     */
    fun initWebViewPage(activity: Activity, flWebContent: FrameLayout) {
        // Observable.just with no scheduler runs the map and subscribe steps at once on the
        // calling thread, so the web view exists before the sheet setup below.
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/rainfall")
            .map { t ->
                if (t.contains("?")) {
                    // The token is added as a query parameter, joined with "&" if the URL already
                    // has a query and with "?" otherwise.
                    t + "&access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                } else {
                    t + "?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                }
            }
            .subscribe { url ->
                // 日志中不输出访问令牌
                LogUtil.i("---项目加载H5地址--->>${url.substringBefore("access_token=")}")
                //创建agentWeb
                val createAgentWeb = myWebViewService.createAgentWeb(
                    activity,
                    flWebContent,
                    url
                )
                // Exposes MainAndroidInterface to the page's JavaScript under the name
                // Android_SCDZ.
                createAgentWeb.jsInterfaceHolder.addJavaObject(
                    "Android_SCDZ",
                    MainAndroidInterface(mContext, createAgentWeb)
                )
            }
        // Registers the state callback; bottomSheetBehavior is already set by init at this point.
        initBottomSheetBehavior()
        // The sheet starts without animation at the same 210 dp peek that getRainInfoHeight uses
        // for its false case, and users cannot drag it.
        bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(210f), false)
        bottomSheetBehavior.isDraggable = false
    }


    /**
     * 展示点位数据
     */
    fun initMapView() {
        // Loads the points with both filter arguments null; the location button then asks the same
        // service for location info.
        getShowMapInfoService.getShowMapInfo(null, null)
        //获取定位信息
        mapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }
    }

    /**
     * 雨量点击事件
     */
    fun getRainInfoClick(rainInfoClickEvent: RainInfoClickEvent) {
        if (ObjectUtils.isNotEmpty(rainInfoClickEvent)) {
            // A spans value containing "startTime" is passed as-is to the real-time request with
            // false. Any other value must parse as an integer, or toInt throws
            // NumberFormatException.
            if (rainInfoClickEvent.spans.contains("startTime")) {
                realHourControlService.getServerRealTimeRainInfo(
                    rainInfoClickEvent.spans,
                    false,
                    rainInfoClickEvent.flag
                )
            } else {
                // The span is stored before the request, so later default calls reuse it.
                rainspans = rainInfoClickEvent.spans.toInt()
                getRainInfo(rainInfoClickEvent.flag)
            }
        }
    }

    fun getRainInfoDefault() {
        // Always passes true together with the stored span, which is 12 until a numeric click
        // arrives.
        getRainInfo(true)
    }

    /**
     * 设置详情面板高度
     */
    fun getRainInfoHeight(rainInfoHeightEvent: RainInfoHeightEvent) {
        if (ObjectUtils.isNotEmpty(rainInfoHeightEvent)) {
            // true raises the peek to 600 dp and false restores 210 dp; the false argument skips
            // the animation.
            if (rainInfoHeightEvent.flag) {
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(600f), false)
            } else {
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(210f), false)
            }
        }
    }

    private fun getRainInfo(flag: Boolean) {
        realHourControlService.getRainInfo(rainspans, flag)
    }

    private fun initBottomSheetBehavior() {
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }


    /**
     * Declared above init, so this object is created first. It reads bottomSheetBehavior only when
     * a state change arrives, which is after init has set it.
     */
    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Passes each new state to SetMapViewLayoutParams, along with the content view and
                // the sizes 500 and 190.
                SetMapViewLayoutParams.setViewLayoutParams(newState, ll_content_view, 500f, 190f)
                LogUtil.i("----滑动行为是否需要阻止--->>$slideBottomSheet")
                // 不允许滑动时，拖动后恢复为展开状态
                if (!slideBottomSheet) {
                    when (newState) {
                        // Only the start of a drag is caught; setting STATE_EXPANDED here cancels
                        // it, so the sheet changes only through code.
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            bottomSheetBehavior.state =
                                BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }

    init {
        this.trackingLayer = mapView.mapControl.map.trackingLayer
        this.realHourControlService =
            RealHourControlService(
                mContext, mapView, trackingLayer, null, listView,
                professionalWarning
            )
        this.myWebViewService = MyWebViewService(mContext)
        this.getShowMapInfoService = GetShowMapInfoUtils.getInstance()
            .getShowMapInfoService(mContext, mapView)
        // from throws IllegalArgumentException unless ll_details_content is a CoordinatorLayout
        // child with a BottomSheetBehavior.
        this.bottomSheetBehavior = BottomSheetBehavior.from(ll_details_content)
    }
}
