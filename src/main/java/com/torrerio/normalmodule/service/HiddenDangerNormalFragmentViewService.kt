/*
 * Drives a map screen that pairs a map view with a bottom sheet holding an H5 page, with behaviour
 * chosen by a numeric danger type. The host calls initMapView and initWebViewPage. The second
 * registers this object as the map click listener, loads the page with an access token, exposes a
 * JavaScript bridge and attaches the bottom sheet callback. Later events change the type
 * (setHiddenDangerMapType), apply statistics filters (setHiddenDangerStatistics) or forward
 * cluster clicks to the page, and each of these dispatches to the offline, online or disaster map
 * service. All three services share one MainScope, which cancelScope ends.
 */
package com.torrerio.normalmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.just.agentweb.AgentWeb
import com.torrerio.data.Point2D
import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetOfflineQuerySearchResult
import com.torrerio.earlywarningmodule.service.HiddenDangerMapOfflineService
import com.torrerio.earlywarningmodule.service.HiddenDangerMapOnlineService
import com.torrerio.earlywarningmodule.utils.IsExistPointIncludeSichuanUtils
import com.torrerio.mapping.MapView
import com.torrerio.normalmodule.entity.event.HiddenDangerMapEvent
import com.torrerio.normalmodule.entity.event.HiddenDangerStatisticsEvent
import com.torrerio.sinfcloud.basecomponent.api.GetMapViewClickResult
import com.torrerio.sinfcloud.basecomponent.entity.event.PolymerizationEvent
import com.torrerio.sinfcloud.basecomponent.service.MapViewClickListenerService
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.SetMapViewLayoutParams
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor

import dev.utils.LogPrintUtils
import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Implements GetMapViewClickResult so that MapViewClickListenerService can report taps and long
 * presses back to this object once initWebViewPage has registered it.
 */
class HiddenDangerNormalFragmentViewService(
    private val mContext: Context,                         //应用上下文
    private val mapView: MapView,                          //地图控件
    private val flWebContent: FrameLayout,                 //webView容器
    private val mapLocation: LayoutMapLocation,            //地图定位图标
    private val activity: AppCompatActivity,              //FragmentActivity
    private val ll_content_view: LinearLayout,
    private val mapViewParentContainer: LinearLayout,
    private val layoutTipTitle: LayoutTipTitle,
) : AppService(mContext),  //应用服务
    GetMapViewClickResult {
    /**
     * Assigned only inside the subscribe block of initWebViewPage. polymerizationClickNativeToH5
     * reads it, so calling that method before initWebViewPage throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createAgentWeb: AgentWeb
    /**
     * Handed to the offline, online and disaster map services at construction, so their coroutines
     * all live in this one main-thread scope.
     */
    val scope = MainScope()// 创建一个新的 CoroutineScope
    /**
     * Cancelling a MainScope is final: coroutines launched in it are cancelled, and any later
     * launch in the same scope is cancelled at once, so the services cannot be used for async work
     * afterwards.
     */
    fun cancelScope() {
        scope.cancel()
    }

    private val myWebViewService = MyWebViewService(mContext)                                                                           //webView服务

    /**
     * Public, so the host can reach it directly. initMapView opens its datasets, map taps query
     * it, and statistics events call statisticsQuery, queryDivisionId and queryLayerByRiskZone on
     * it.
     */
    val hiddenDangerMapOfflineService = HiddenDangerMapOfflineService(mContext, mapView, scope)                                  //隐患地图操作服务

    private val hiddenDangerMapOnlineService = HiddenDangerMapOnlineService(mContext, mapView, scope)                                   //隐患地图在线服务

    private val mapViewClickListenerService = MapViewClickListenerService(mContext)     //地图点击监听服务

    /**
     * Its trackingLayer is cleared, and its getMapDataByServer or query is called, whenever the
     * type or the statistics filter changes.
     */
    private val disasterMapService = DisasterMapService(mContext, mapView, scope)

    /**
     * Read by initMapView and setHiddenDangerStatistics. It is written by setHiddenDangerMapType
     * and by a non-null bookmark in a statistics event. Values 1, 2, 3 and 5 have their own
     * branches, and every other value falls to the shared else branches.
     */
    var hiddenDangerType = 1                                                                                                            //隐患地图类型

    /**
     * When false, the sheet callback snaps the sheet back to expanded as soon as a drag starts, so
     * the user cannot pull it down.
     */
    var slideBottomSheet = true                                                                                                 //是否可以滑动BottomSheet

    // 地图缓存数据

    private val mapHiddenDangerStatistics: MutableMap<Int, HiddenDangerStatisticsEvent> = HashMap()

    /**
     * Evaluated during construction. BottomSheetBehavior.from throws IllegalArgumentException
     * unless ll_content_view's layout params carry a BottomSheetBehavior, normally as a child of a
     * CoordinatorLayout.
     */
    val bottomSheetBehavior = BottomSheetBehavior.from(ll_content_view)

    /**
     * Installed by initBottomSheetBehavior. Until initWebViewPage runs, sheet state changes
     * neither resize the map nor move the title arrow.
     */
    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Resizes the map container for every new state, using the same 625 and 283 values as
            // initMapView, so the map area follows the sheet position.
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                SetMapViewLayoutParams.setViewLayoutParams(newState, mapViewParentContainer, 625f, 283f)

                // Checks the behavior's current state rather than newState. Intermediate states
                // such as dragging or settling leave the title arrow as it was, and only the
                // expanded and collapsed states flip it.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }

                LogUtil.i("----滑动行为是否需要阻止--->>" + slideBottomSheet)
                //设置当前按下箭头不隐藏
                if (!slideBottomSheet && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Forcing the state during STATE_DRAGGING cancels the user's drag and settles
                    // the sheet back at expanded.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Slide progress is ignored, so the map is resized only on discrete state changes.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * Sizes the map for the collapsed sheet first, matching the sheet's starting position, then
     * opens the offline dataset for the current type. Type 1 opens nothing here, 2 and 3 open
     * their own datasets, and any other value goes to openOther with that value.
     */
    fun initMapView() {
        //设置地图View尺寸
        SetMapViewLayoutParams.setViewLayoutParams(BottomSheetBehavior.STATE_COLLAPSED, mapViewParentContainer, 625f, 283f)
        //根据不同类型的隐患地图打开不同的要素类
        when (hiddenDangerType) {
            1 -> {
            }
            2 -> {
                //2.打开DisasterReport
                hiddenDangerMapOfflineService.openDisasterDataSet(hiddenDangerType)
            }
            3 -> {
                //3.打开geodangerous
                hiddenDangerMapOfflineService.openDangerDataSet(hiddenDangerType)
            }
            else -> {
                hiddenDangerMapOfflineService.openOther(hiddenDangerType)
            }
        }
    }

    /**
     * Registers the tap listener, builds the web page and then attaches the bottom sheet callback.
     * Call it once before any method that uses createAgentWeb.
     */
    fun initWebViewPage() {
        //添加地图点击监听器
        mapViewClickListenerService.setMapViewOnClickListener(mapView, this)

        // The host part comes from HttpConfigTag.server applied to the literal host and port, so
        // the final address depends on that configuration.
        val url = "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/pointStatistic"
        var mUrl: String
        // Neither subscribeOn nor observeOn is set, so map and subscribe run synchronously on the
        // calling thread, and createAgentWeb is assigned before initWebViewPage returns.
        Observable
            .just(url)
            .map { u ->
                mUrl = u
                // The token is read from shared preferences under the given key and appended
                // unencoded to the query string.
                val access_token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                // Picks the separator. This URL has no query, so it becomes
                // ".../h5/pointStatistic?access_token=<token>", while a URL already holding "?"
                // would get "&access_token=<token>" instead.
                if (u.contains("?")) {
                    mUrl += "&access_token=$access_token"
                } else {
                    mUrl += "?access_token=$access_token"
                }
                mUrl
            }
            .subscribe { s: String ->
                LogUtil.i("---隐患加载H5地址--->>$url")
                // Creates the AgentWeb instance inside flWebContent for the host activity and
                // loads the token-bearing URL s.
                createAgentWeb = myWebViewService.createAgentWebByFragment(
                    activity,
                    flWebContent,
                    s
                )
                // Together with loadWithOverviewMode, this makes the page lay out at a wide
                // viewport and zoom out to fit the container width.
                createAgentWeb.agentWebSettings.webSettings.useWideViewPort = true//设置缩放到屏幕的大小
                createAgentWeb.agentWebSettings.webSettings.loadWithOverviewMode = true//设置缩放到屏幕的大小
                // Page scripts reach native code through the object named "Android_SCDZ", which
                // also receives createAgentWeb so it can act on the same web view.
                createAgentWeb.jsInterfaceHolder.addJavaObject(
                    "Android_SCDZ",
                    AndroidInterface(mContext, createAgentWeb)
                )
            }

        //初始化BottomSheet行为
        initBottomSheetBehavior()
    }

    //初始化BottomSheet行为
    private fun initBottomSheetBehavior() {
        //设置BottomSheet的监听事件
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }

    /**
     * 地图的点击结果
     * @param point2D 屏幕的坐标
     */
    override fun getMapViewOnClickResult(point2D: Point2D) {
        //获取当前用户定位的经纬度
        val location = GetLocationUtils.instance.getCurrentLocation(mContext)
        // A tap is acted on only when a current location is available; with a null or empty
        // location the tap is ignored.
        if (location != null && location.size > 0) {
            // The location is serialized to JSON and parsed back into a list of doubles. Its
            // second element is passed as the first argument to the region check and its first
            // element as the second.
            val jsonToList = FastJsonUtils.jsonToList(location.toJSONString())
            val mapLatLngToList =
                jsonToList as List<Double>
            if (CollectionUtils.isNotEmpty(mapLatLngToList)) {
                // 判断经纬度是否在四川
                IsExistPointIncludeSichuanUtils.isExistPointIncludeSichuan(
                    mapLatLngToList[1],
                    mapLatLngToList[0],
                    object : IsExistPointIncludeSichuanUtils.IsExistPointIncludeSichuanResult {
                        // The Triple holds whether the point lies inside the region, then a city
                        // name and a county name. The inside branch relies on both names being
                        // non-null.
                        override fun isExistPointIncludeSichuan(isExistSichuan: Triple<Boolean, String?, String?>) {
                            if (isExistSichuan.first) {
                                //设置查询隐患图层的市区界限
                                val cityName = isExistSichuan.second
                                // Declared var because a stored level-2 division overrides the
                                // located county with the first area row found for its adcode.
                                var countyName = isExistSichuan.third
                                //获取用户历史的行政区划
                                val userDivisions =
                                    UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                                if (ObjectUtils.isNotEmpty(userDivisions)) {
                                    // Only a stored division at level 2 changes the names. For
                                    // example, a level-2 division whose adcode returns two area
                                    // rows replaces the county with the first row's name, while
                                    // the city stays as located.
                                    if (UserDivisionsUtils.getInstance()
                                            .getDivisionLevel(userDivisions!!.level) == 2
                                    ) {
                                        //查询当前的行政区划
                                        val areaInfo =
                                            UserDivisionsUtils.getInstance()
                                                .getAdministrativeDivisionsTableDao(mContext)
                                                .getAreaInfo(userDivisions.adcode)
                                        if (CollectionUtils.isNotEmpty(areaInfo)) {
                                            countyName = areaInfo[0].name
                                        }
                                    }
                                }
                                //查询当前位置的隐患地图图层
                                hiddenDangerMapOfflineService.searchPoint(
                                    point2D,
                                    true,
                                    cityName!!,
                                    countyName!!,
                                    object : GetOfflineQuerySearchResult {
                                        // isLast is not checked. Every callback with a non-empty
                                        // result map opens a details screen, so several matches
                                        // can open several screens.
                                        override fun getOfflineQuerySearchResult(
                                            map: Map<String, String>?,
                                            isLast: Boolean
                                        ) {
                                            if (MapUtils.isNotEmpty(map)) {
                                                val TYBH = map!!["TYBH"]
                                                val name = map["name"]
                                                // The TYBH and name values from the result map are
                                                // passed as route extras as they are, even when one
                                                // of the keys is missing and its value is null.
                                                ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                                                    .withString("TYBH", TYBH)
                                                    .withString("name", name)
                                                    .navigation()
                                            }
                                        }
                                    })
                            } else {
                                //设置查询隐患图层的市区界限，不在四川则默认为成都市
                                var cityName = "成都市"
                                // Outside the region, fixed default city and county names are used
                                // unless a stored level-2 division supplies them.
                                var countyName = "金牛区"
                                //获取用户历史的行政区划
                                val userDivisions =
                                    UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                                if (ObjectUtils.isNotEmpty(userDivisions)) {
                                    if (UserDivisionsUtils.getInstance()
                                            .getDivisionLevel(userDivisions!!.level) == 2
                                    ) {
                                        // Unlike the inside branch, the city name here also comes
                                        // from the stored division, because there is no located
                                        // city to keep.
                                        cityName = userDivisions.name
                                        //查询当前的行政区划
                                        val areaInfo =
                                            UserDivisionsUtils.getInstance()
                                                .getAdministrativeDivisionsTableDao(mContext)
                                                .getAreaInfo(userDivisions.adcode)
                                        if (CollectionUtils.isNotEmpty(areaInfo)) {
                                            countyName = areaInfo[0].name
                                        }
                                    }
                                }

                                //查询当前位置的隐患地图图层
                                hiddenDangerMapOfflineService.searchPoint(
                                    point2D,
                                    true,
                                    cityName,
                                    countyName,
                                    object : GetOfflineQuerySearchResult {
                                        override fun getOfflineQuerySearchResult(
                                            map: Map<String, String>?,
                                            isLast: Boolean
                                        ) {
                                            if (MapUtils.isNotEmpty(map)) {
                                                val TYBH = map!!["TYBH"]
                                                val name = map["name"]
                                                ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                                                    .withString("TYBH", TYBH)
                                                    .withString("name", name)
                                                    .navigation()
                                            }
                                        }
                                    })
                            }
                        }
                    })
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    override fun getMapViewOnLongPressResult(point2D: Point2D) {}
    /**
     * Des: 点击图点，向h5传递数据
     *
     * @param polymerizationEvent: PolymerizationEvent 聚合图点击事件
     */
    fun polymerizationClickNativeToH5(polymerizationEvent: PolymerizationEvent) {
        // Logs the cluster payload as JSON before it is sent to the page.
        LogPrintUtils.jsonTag(
            "聚合图点击传给H5的参数",
            polymerizationEvent.polymerization
        )
        // Calls the page's JavaScript function polymerizationToH5 with the payload string. It
        // needs initWebViewPage to have run first.
        createAgentWeb.jsAccessEntrace.quickCallJs(
            "polymerizationToH5",
            polymerizationEvent.polymerization
        )
    }

    /**
     * Des: 切换隐患的类型
     *
     * @param hiddenDangerMapEvent: HiddenDangerMapEvent
     */
    fun setHiddenDangerMapType(hiddenDangerMapEvent: HiddenDangerMapEvent) {

        // The type changes immediately, before the cached bounds are read in the background.
        // initMapView and setHiddenDangerStatistics therefore see the new type even before the map
        // has switched.
        hiddenDangerType = hiddenDangerMapEvent.hiddenDangerType
        // onBackground runs off the main thread to read the cache, and onCompleted then applies
        // bounds and layers. The first argument is passed to HiExecutor as it is.
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Map<Int, List<Double>>?>() {
                // The cache entry is cast unchecked to a map from type to bounds list. A value of
                // another shape fails only when its contents are used.
                override fun onBackground(): Map<Int, List<Double>>? {
                    //读缓存的地图范围
                    return HiStorage.getCache("HiddenPageBounds") as Map<Int, List<Double>>?
                }

                // Resolves the bounds rectangle. For a cache {2: [102.0, 30.0, 105.0, 32.0]} and
                // type 2, it yields Rectangle2D(102.0, 30.0, 105.0, 32.0). An empty cache or a
                // missing or empty entry falls back to the user division's rectangle.
                override fun onCompleted(t: Map<Int, List<Double>>?) {
                    var rectangle2D: Rectangle2D? = null
                    if (MapUtils.isNotEmpty(t)) {
                        val doubles =
                            t?.get(
                                hiddenDangerMapEvent.hiddenDangerType
                            )
                        // A non-empty entry is expected to hold at least four values, in the order
                        // leftBottomX, leftBottomY, rightTopX, rightTopY.
                        if (CollectionUtils.isNotEmpty(doubles)) {
                            val leftBottomX = doubles!![0]
                            val leftBottomY = doubles[1]
                            val rightTopX = doubles[2]
                            val rightTopY = doubles[3]
                            rectangle2D =
                                Rectangle2D(leftBottomX, leftBottomY, rightTopX, rightTopY)
                        } else {
                            rectangle2D =
                                GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                                    mContext
                                )
                        }
                    } else {
                        rectangle2D =
                            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(
                                mContext
                            )
                    }

                    //获取用户历史的行政区划
                    val userDivisions =
                        UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                    // Without a stored user division, no layer or peek height changes, although
                    // hiddenDangerType has already been updated.
                    if (ObjectUtils.isNotEmpty(userDivisions)) {
                        when (hiddenDangerMapEvent.hiddenDangerType) {
                            // Type 1 uses the online map. It clears the disaster layer, calls
                            // openOther(6), and opens the online map with the rectangle, the
                            // division level and the division. It skips the online map when no
                            // rectangle could be found.
                            1 -> {
                                bottomSheetBehavior.setPeekHeight(
                                    SizeUtils.dipConvertPx(296f),
                                    false
                                )
                                disasterMapService.trackingLayer.clear()
                                //打开在线的隐患地图
                                hiddenDangerMapOfflineService.openOther(6)
                                //设置地图的范围
                                if (rectangle2D != null) {
                                    hiddenDangerMapOnlineService.openOnlineHiddenDangerMap(
                                        Triple(
                                            rectangle2D,
                                            UserDivisionsUtils.getInstance()
                                                .getDivisionLevel(userDivisions!!.level),
                                            userDivisions
                                        )
                                    )
                                }
                            }
                            // Type 2 hides the online layer, calls openOther(6), loads
                            // "geodisaster" data for the user division from the server, then zooms
                            // to the rectangle.
                            2 -> {
                                bottomSheetBehavior.setPeekHeight(
                                    SizeUtils.dipConvertPx(296f),
                                    false
                                )
                                //关闭其他的隐患图层类型
                                hiddenDangerMapOnlineService.hideHiddenDangerLayer()
                                //关闭自己的专业隐患地图
                                hiddenDangerMapOfflineService.openOther(6)
                                //2.打开DisasterReport
                                disasterMapService.getMapDataByServer("geodisaster", userDivisions)
                                //设置地图的范围
                                setMapviewBounds(rectangle2D)
                            }
                            // Same as type 2, but it also clears the disaster tracking layer
                            // before loading "geodangerous" data.
                            3 -> {
                                bottomSheetBehavior.setPeekHeight(
                                    SizeUtils.dipConvertPx(296f),
                                    false
                                )
                                //关闭其他的隐患图层类型
                                hiddenDangerMapOnlineService.hideHiddenDangerLayer()
                                //关闭自己的专业隐患地图
                                disasterMapService.trackingLayer.clear()
                                //打开在线的隐患地图
                                hiddenDangerMapOfflineService.openOther(6)
                                //3.打开geodangerous
                                disasterMapService.getMapDataByServer("geodangerous", userDivisions)
                                //设置地图的范围
                                setMapviewBounds(rectangle2D)
                            }
                            // Type 5 uses a taller 327dp peek, calls openOther(5) and then opens
                            // the risk zone layer for the division. The map extent is not changed
                            // here.
                            5 -> {
                                bottomSheetBehavior.setPeekHeight(
                                    SizeUtils.dipConvertPx(327f),
                                    false
                                )
                                //关闭其他的隐患图层类型
                                hiddenDangerMapOnlineService.hideHiddenDangerLayer()
                                //关闭自己的专业隐患地图
                                disasterMapService.trackingLayer.clear()
                                hiddenDangerMapOfflineService.openOther(5)
                                hiddenDangerMapOfflineService.openRiskZone(userDivisions)
                            }
                            else -> {
                                // Any other type passes its own value to openOther, loads
                                // "riskoffReport" data and zooms to the rectangle.
                                bottomSheetBehavior.setPeekHeight(
                                    SizeUtils.dipConvertPx(296f),
                                    false
                                )
                                //关闭其他的隐患图层类型
                                hiddenDangerMapOnlineService.hideHiddenDangerLayer()
                                //关闭自己的专业隐患地图
                                disasterMapService.trackingLayer.clear()
                                hiddenDangerMapOfflineService.openOther(hiddenDangerMapEvent.hiddenDangerType)
                                //4.打开riskoffReport
                                disasterMapService.getMapDataByServer("riskoffReport", userDivisions)
                                //设置地图的范围
                                setMapviewBounds(rectangle2D)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Returns the stored user division. When that is empty, it looks up a division by the fixed
     * code through the disaster service's DAO, and returns whatever that lookup gives.
     */
    private fun getUserDivisions(): AdministrativeDivisionsTable? {
        var userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        //更新当前的用户的行政区划
        if (ObjectUtils.isEmpty(userDivisions)) {
            // 根据adcode获取区划
            userDivisions =
                disasterMapService
                    .administrativeDivisionsTableDao
                    .getAdministrativeDivisionsTableByCode("510000")
        }
        return userDivisions
    }

    /**
     * Des:Hiden对隐患进行统计
     *
     * @param hiddenDangerStatisticsEvent: HiddenDangerStatisticsEvent 隐患统计事件
     */
    fun setHiddenDangerStatistics(hiddenDangerStatisticsEvent: HiddenDangerStatisticsEvent) {

        // A non-null bookmark replaces the current type before caching and dispatch; a null
        // bookmark keeps the current type.
        if (hiddenDangerStatisticsEvent.bookmark != null) {
            hiddenDangerType = hiddenDangerStatisticsEvent.bookmark!!
        }

        //设置HiddenDangerEvent，便于后面切换
        if (MapUtils.isNotEmpty(mapHiddenDangerStatistics)) {
            // Caches the event per type. An empty map or a new key always stores it. When the key
            // exists, the event replaces the old value only if that value is non-empty, so an
            // empty cached value stays.
            if (mapHiddenDangerStatistics.containsKey(hiddenDangerType)) {
                //如果存在
                if (ObjectUtils.isNotEmpty(
                        mapHiddenDangerStatistics[hiddenDangerType]
                    )
                ) {
                    mapHiddenDangerStatistics[hiddenDangerType] =
                        hiddenDangerStatisticsEvent
                }
            } else {
                mapHiddenDangerStatistics[hiddenDangerType] =
                    hiddenDangerStatisticsEvent
            }
        } else {
            mapHiddenDangerStatistics[hiddenDangerType] =
                hiddenDangerStatisticsEvent
        }

        // Dispatches on the possibly updated type, not on any type field carried by the event.
        when (hiddenDangerType) {
            // Type 1 runs the offline statistics query for the event's adcode and level, without
            // moving the map.
            1 -> {
                //统计查询
                hiddenDangerMapOfflineService.statisticsQuery(
                    hiddenDangerStatisticsEvent.adcode,
                    hiddenDangerStatisticsEvent.level
                )
            }
            2 -> {
                // The second value of the pair returned by queryDivisionId is used as the map
                // extent. When the pair is empty, neither the query nor the zoom happens.
                val queryDivision = hiddenDangerMapOfflineService.queryDivisionId(
                    hiddenDangerStatisticsEvent.adcode,
                    hiddenDangerStatisticsEvent.level
                )

                if (ObjectUtils.isNotEmpty(queryDivision)) {
                    disasterMapService.query(hiddenDangerStatisticsEvent.divisions)

                    // 设置地图ViewBounds
                    val map = mapView.mapControl.map
                    // Sets the extent, then refreshes both the map and the map view so the new
                    // bounds are redrawn.
                    map.viewBounds = queryDivision!!.second
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
            3 -> {
                val queryDivision = hiddenDangerMapOfflineService.queryDivisionId(
                    hiddenDangerStatisticsEvent.adcode,
                    hiddenDangerStatisticsEvent.level
                )
                if (ObjectUtils.isNotEmpty(queryDivision)) {
                    disasterMapService.query(hiddenDangerStatisticsEvent.divisions)

                    // 设置地图ViewBounds
                    val map = mapView.mapControl.map
                    map.viewBounds = queryDivision!!.second
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }

            }
            // Type 5 filters the risk zone layer by the event's divisions and leaves the extent
            // unchanged.
            5 -> {
                hiddenDangerMapOfflineService.queryLayerByRiskZone(hiddenDangerStatisticsEvent.divisions)
            }
            else -> {

                // Every other type follows the same query-and-zoom steps as types 2 and 3.
                val queryDivision = hiddenDangerMapOfflineService.queryDivisionId(
                    hiddenDangerStatisticsEvent.adcode,
                    hiddenDangerStatisticsEvent.level
                )

                if (ObjectUtils.isNotEmpty(queryDivision)) {
                    disasterMapService.query(hiddenDangerStatisticsEvent.divisions)

                    // 设置地图ViewBounds
                    val map = mapView.mapControl.map
                    map.viewBounds = queryDivision!!.second
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        }
    }

    /**
     * Des: 设置地图缩放到什么范围
     *
     * @param rectangle2D: Rectangle2D
     */
    private fun setMapviewBounds(rectangle2D: Rectangle2D?) {
        // A null or empty rectangle leaves the current extent as it is; otherwise the extent is
        // set and the map redrawn.
        if (ObjectUtils.isNotEmpty(rectangle2D)) {
            mapView.mapControl.map.viewBounds = rectangle2D
            mapView.mapControl.map.refresh()
            mapView.refresh()
        }
    }
}
