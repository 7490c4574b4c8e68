/*
 * Runs a project screen that shows a half-height map above a web page held in a bottom sheet.
 * initMapView sizes the map container and asks the shared map-info service to show the user's
 * division bounds. initWebViewPage loads the project page with the access token into a web
 * container with a JavaScript bridge, then attaches the bottom-sheet callback, which resizes the
 * map on each state change. The control service, built with this object's MainScope, hands project
 * geometries back through getProjectGeometryResult, which draws them on the tracking layer or
 * clears it; cancelScope ends that coroutine work.
 */
package com.torrerio.normalmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Size2D
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.SetMapViewLayoutParams
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Field order matters: scope exists before the control service that receives it, and trackingLayer
 * before the map service. BottomSheetBehavior.from throws if ll_content_view has no bottom-sheet
 * behavior in its layout params, so construction fails for such a layout.
 */
class ProjectFragmentViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val flWebContent: FrameLayout,
    private val mapLocation: LayoutMapLocation,
    private val activity: AppCompatActivity,
    private val ll_content_view: LinearLayout,
    private val mapViewParentContainer: LinearLayout,
    private val layoutTipTitle: LayoutTipTitle
) : AppService(mContext),
    ProjectFragmentControlService.ProjectGeometryResultCallBack {

    //实例化AgentWebService
    private val myWebViewService = MyWebViewService(mContext)

    //是否需要向上滑动BottomSheet
    var slideBottomSheet = true

    //公共显示地图信息功能
    private val getShowMapInfoService = GetShowMapInfoUtils.getInstance()
        .getShowMapInfoService(mContext, mapView)

    //协程作用域
    val scope = MainScope()

    //ProjectFragment控制逻辑Service
    val projectFragmentControlService = ProjectFragmentControlService(mContext, scope, this)

    //跟踪层
    private val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer

    //ProjectFragment地图Service
    val projectFragmentMapService =
        ProjectFragmentMapService(mContext, mapView, trackingLayer)

    //底部弹窗
    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> =
        BottomSheetBehavior.from(ll_content_view);

    /**
     * 取消协程
     */
    fun cancelScope() {
        // Once cancelled, the scope stops running geometry loads and accepts no new launches, so
        // call this only when the screen is torn down.
        scope.cancel()
    }

    /**
     * 初始地图
     */
    fun initMapView() {
        //地图以嵌套布局出现，故需要设置屏幕大小一半显示
        SetMapViewLayoutParams.setViewLayoutParams(
            BottomSheetBehavior.STATE_COLLAPSED,
            mapViewParentContainer, 625f, 320f
        );

        val boundsRect2D: Rectangle2D? = // the user may have no division rectangle (null), as getShowMapInfo takes
            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)

        // The bounds go through unchanged, so a null rectangle reaches getShowMapInfo as is.
        getShowMapInfoService.getShowMapInfo(boundsRect2D, null)
    }

    /**
     * 初始加载webView页面
     */
    fun initWebViewPage() {
        //拼接访问令牌
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/project").map {
            // The token is joined with "&" when the URL already has a query, else with "?"; for
            // ".../h5/project" the result is ".../h5/project?access_token=<token>".
            if (it.contains("?"))
                "$it&access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
            else
                "$it?access_token=${SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")}"
        }.subscribe {
            // Only the text before "access_token=" is logged, so the token stays out of the log.
            LogUtil.i("---项目加载H5地址--->>${it.substringBefore("access_token=")}")

            //创建AgentWeb容器--WebView
            val createAgentWeb = myWebViewService.createAgentWeb(activity, flWebContent, it)

            //H5调用Native方法
            val jsInterfaceHolder = createAgentWeb.jsInterfaceHolder
            // The H5 page calls AndroidInterface methods through this bridge name, so the name
            // must match what the page script uses.
            jsInterfaceHolder.addJavaObject(
                "Android_SCDZ",
                AndroidInterface(mContext, createAgentWeb)
            )
        }

        // Observable.just delivers synchronously on subscribe, so the web container exists before
        // the sheet callback is attached.
        initBottomSheetBehavior()
    }

    /**
     * 监听底部弹窗行为
     */
    private fun initBottomSheetBehavior() {
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }

    /**
     * bottomSheet滑动回调
     * 功能：
     * 该方法主要是监听BottomSheetBehavior的滑动状态，如果滑动状态改变则重新设置局部地图的位置，保证局部地图始终保持屏幕一半；
     * 上下提拉标志显示状态，用以区分对应 BottomSheetView 的显示状态
     */
    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // The map container is resized for every new state, including dragging and settling.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //地图以嵌套布局出现，故需要设置屏幕大小一半显示
                SetMapViewLayoutParams.setViewLayoutParams(
                    newState,
                    mapViewParentContainer, 625f, 320f
                );

                // The indicator changes only for expanded and collapsed; any other state leaves
                // its last value.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true);
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false);
                }

                // While slideBottomSheet is false, the start of any drag snaps the sheet back to
                // expanded, so the user cannot pull it down.
                LogUtil.i("----滑动行为是否需要阻止--->>$slideBottomSheet")

                //判断当前状态并进行响应的操作
                if (!slideBottomSheet && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //如果BottomSheet不需要滑动并且当前状态是拖动则设置状态为对应的打开状态
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            // Drag offsets are ignored; the map layout follows state changes only.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }

    /**
     * 获取两个条件-项目MapInfo集合
     */
    override fun getProjectGeometryResult(pairList: List<Pair<String, Geometry>>?) {
        //判断
        if (CollectionUtils.isNotEmpty(pairList)) {
            //加载提示
            if (!projectFragmentControlService.rxDialogLoading.isShowing) {
                // The dialog is shown only if not already visible, so back-to-back results do not
                // stack it.
                projectFragmentControlService.rxDialogLoading.setLoadingText("正在加载数据...")
                projectFragmentControlService.rxDialogLoading.show()
            }

            //添加显示
            scope.launch {
                // The !! holds because isNotEmpty has already ruled out null; the dialog is
                // dismissed and the map redrawn only when the load returns true.
                if (addProjectGeometryToTrackingLayer(pairList!!)) {
                    projectFragmentControlService.rxDialogLoading.dismiss()

                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        } else {
            //清除当前显示
            trackingLayer.clear()
            // A null or empty result clears every geometry from the tracking layer and redraws.
            mapView.mapControl.map.refresh()
            mapView.refresh()
        }
    }

    /**
     * 添加项目MapInfo到跟踪层
     */
    private suspend fun addProjectGeometryToTrackingLayer(
        pairList: List<Pair<String, Geometry>>
    ): Boolean = suspendCancellableCoroutine { continuation ->
        //添加显示
        mapView.post {
            //清除当前显示
            trackingLayer.clear()
            // Redrawing right after clear removes the old geometries before the new ones are
            // added.
            mapView.mapControl.map.refresh()
            mapView.refresh()

            // Observable.range emits 0 to size-1 synchronously, so every geometry is added before
            // the coroutine resumes below; first of each pair is the tag and second the geometry.
            Observable.range(0, pairList.size).subscribe {
                val geometry = pairList[it].second
                val id = pairList[it].first

                //设置点符号样式
                val geoStyle = GeoStyle()
                // Every geometry gets the same marker symbol at 8 by 8, and the style is set on
                // the caller's Geometry objects themselves.
                geoStyle.markerSymbolID = 10
                geoStyle.markerSize = Size2D(8.0, 8.0);
                geometry.style = geoStyle

                trackingLayer.add(geometry, id)
            }

            // Resuming inside the posted block lets the launched coroutine continue on the main
            // thread to dismiss the dialog and refresh.
            continuation.resume(true)
        }
    }
}
