/*
 * Drives the map-plus-bottom-sheet early-warning screen: it builds the map, an embedded H5 page
 * and the bottom sheet, then reacts to page-switch, date/division and rain-click events by
 * starting server requests. Each request helper is built in the constructor with this object as
 * its callback, so results come back through the four overridden callback methods, which draw
 * geometry on the shared tracking layer, toggle hint views and refresh the map. The mutable
 * dateTime/adCode pair and several HiStorage cache keys carry the last selection between calls, so
 * a page switch can replay it. All coroutines run in one MainScope that cancel() ends.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.just.agentweb.AgentWeb
import com.torrerio.data.Geometry
import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningServerResultCallBack
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningToServer
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningToYesterday
import com.torrerio.hi_earlywarning.hiddendanger.GetHiddenDangerThinCallBack
import com.torrerio.hi_earlywarning.hiddendanger.HiddenDangerThinToServer
import com.torrerio.hi_earlywarning.legend.InitLegendShow
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure
import com.torrerio.hi_earlywarning.rainfall.GetDateRainToServer
import com.torrerio.hi_earlywarning.rainfall.GetHourRainToServer
import com.torrerio.hi_earlywarning.rainfall.GetRainResultCallBack
import com.torrerio.hi_earlywarning.short_term.ShortTermResultCallBack
import com.torrerio.hi_earlywarning.short_term.ShortTermToServer
import com.torrerio.hi_earlywarning.trackingLayer.AddDynamicViewToGeometry
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToGeometry
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToGradeEarlyWarning
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToRain
import com.torrerio.hi_earlywarning.utils.GetRainfallRequestServerConfig
import com.torrerio.mainmodule.entity.event.EarlyWarningSwitchEvent
import com.torrerio.mainmodule.entity.event.LevelWarningDateSelectionEvent
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoHeightEvent
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.SetMapViewLayoutParams
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.LogPrintUtils
import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the views and request helpers for one screen; the constructor views are driven directly
 * (visibility, layout) while data arrives asynchronously through the implemented callback
 * interfaces.
 */
class EarlyWarningNewsFragmentViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val activity: AppCompatActivity,
    private val mapLocation: LayoutMapLocation,
    private val mapViewParentContainer: LinearLayout,
    private val cardView: CardView,
    private val listView: ListView,
    private val professionalWarning: ImageView,
    private val ivLegendView: ImageView,
    /*无致灾预警*/
    private val ivNoneEarlyWarningDlYj: ImageView
) : AppService(mContext), GetRainResultCallBack,
    GetHiddenDangerThinCallBack, GradeEarlyWarningServerResultCallBack,
    ShortTermResultCallBack {

    /**
     * When false, a drag on the bottom sheet is answered by forcing it back to expanded in the
     * state callback set up by initView.
     */
    var slideBottomSheet = true
    /**
     * Set only by setSwitchPage from the event type; values other than 1, 2 or 3 clear the map
     * layers and otherwise do nothing.
     */
    var switchPage = 1 //气象 1 实时预警 2 降水 3
    /**
     * Assigned only in initWebViewPage; getServerResultCallBack dereferences it with !!, so the
     * web page must be created before legend data arrives.
     */
    private var createAgentWeb: AgentWeb? = null
    /**
     * Assigned in initView; getRainInfoHeight and the date-rain branch of getRainInfoClick touch
     * it, so initView must run first or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Selected date and division code, shared by loadDefaultData, levelWarningSelectedH5ToNative
     * and page 1 of setSwitchPage; both start null, which is what makes loadDefaultData fall back
     * to today and the user's own division.
     */
    private var dateTime: String? = null //时间日期
    private var adCode: String? = null //adCode

    /*等待loading*/
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)

    /*作用域*/
    private val scope = MainScope()

    //绘制新要素的图层
    val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer

    /*设置显示地图数据信息*/
    private val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    /*控制气象预警界面服务*/
    val earlyWarningFragmentControlService: EarlyWarningNewsFragmentControlService
    /**
     * The request helpers below are created in the init block; the ones given this report back
     * through the overridden callback methods, and the ones given scope run their coroutines in
     * the screen's MainScope.
     */
    private val getHourRainToServer: GetHourRainToServer
    private val getDateRainToServer: GetDateRainToServer
    private val myWebViewService: MyWebViewService
    private val initLegendShow: InitLegendShow
    private val addTrackingLayerToRain: AddTrackingLayerToRain
    /**
     * Public so callers outside this class can issue hidden-danger requests; results still return
     * to getHiddenDangerThinCallBack.
     */
    val hiddenDangerThinToServer: HiddenDangerThinToServer
    private val addDynamicViewToGeometry: AddDynamicViewToGeometry
    /**
     * Shared with gradeEarlyWarningToYesterday, which is built from it, so both today's and the
     * previous day's graded requests report to gradeEarlyWarningServerResult.
     */
    private val gradeEarlyWarningToServer: GradeEarlyWarningToServer
    private val gradeEarlyWarningToYesterday: GradeEarlyWarningToYesterday
    private val addTrackingLayerToGradeEarlyWarning: AddTrackingLayerToGradeEarlyWarning
    /**
     * Public like hiddenDangerThinToServer; its results arrive in getShortTermResult.
     */
    val shortTermToServer: ShortTermToServer
    private val addTrackingLayerToGeometry: AddTrackingLayerToGeometry

    /**
     * Property initializers run in declaration order before this block, so trackingLayer, scope
     * and rxDialogLoading already exist when they are handed to the control service and helpers;
     * moving those declarations below the block would pass uninitialized values.
     */
    init {
        //气象预警
        earlyWarningFragmentControlService =
            EarlyWarningNewsFragmentControlService(
                mContext,
                mapView,
                trackingLayer,
                scope,
                ivNoneEarlyWarningDlYj,
                rxDialogLoading
            )
        /**--------------------------------------1领取降小时雨量服务-------------------------------------------*/
        getHourRainToServer = GetHourRainToServer(mContext, scope, this)

        /**--------------------------------------2领取降日雨量服务-------------------------------------------*/
        getDateRainToServer = GetDateRainToServer(mContext, scope, this)

        /**----------------------------------------3创建H5服务----------------------------------------------*/
        myWebViewService = MyWebViewService(mContext)

        /**------------------------------------4动态分层设色设置图例总服务----------------------------------------*/
        initLegendShow = InitLegendShow(mContext, listView, cardView)

        /**---------------------------------------5添加服务图层点服务----------------------------------------*/
        addTrackingLayerToRain = AddTrackingLayerToRain(mContext, mapView, trackingLayer)

        /**---------------------------------------6实时预警服务---------------------------------------------*/
        /*6.1 领取隐患点服务*/
        hiddenDangerThinToServer = HiddenDangerThinToServer(mContext, this)

        /*6.2 隐患点动态飞线添加服务*/
        addDynamicViewToGeometry = AddDynamicViewToGeometry(mContext, mapView)

        /**---------------------------------------7分级预警服务------------------------------------------------*/

        /*7.1 分级预警领取服务*/
        gradeEarlyWarningToServer = GradeEarlyWarningToServer(mContext, scope, this)

        /*7.2 分级预警昨日/当日数据更新服务*/
        gradeEarlyWarningToYesterday = GradeEarlyWarningToYesterday(
            mContext,
            trackingLayer,
            mapView,
            gradeEarlyWarningToServer
        )

        /*7.3 分级预警添加trackingLayer服务*/
        addTrackingLayerToGradeEarlyWarning =
            AddTrackingLayerToGradeEarlyWarning(mContext, mapView, trackingLayer)

        /**-----------------------------------8短期预警模块---------------------------------------*/
        shortTermToServer = ShortTermToServer(mContext, scope, this)
        /*8.2 短期预警添加grometry*/
        addTrackingLayerToGeometry = AddTrackingLayerToGeometry(mContext, mapView, trackingLayer)
    }

    /*服务销毁*/
    fun cancel() {
        // Cancelling the MainScope stops running coroutines started here or by helpers that
        // received scope; any later scope.launch in this object starts already cancelled, so call
        // this only when the screen is done.
        scope.cancel()
    }

    /* ---------------------------------1 初始化地图服务-----------------------------------------------*/
    fun initMapView() {
        /**紧凑*/
        SetMapViewLayoutParams.setViewLayoutParams(4, mapViewParentContainer, 600f, 389f)
        /*设置地图的四至*/
        // the division's bounds may be missing, a Rectangle2D?
        val rectangle2D: Rectangle2D? =
            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)

        /*设置只显示当前行政区*/
        getShowMapInfoService.getShowMapInfo(rectangle2D, null)
    }

    /* ------------------------------------------------2 创建H5页面-----------------------------------------------*/
    fun initWebViewPage(activity: Activity, flWebContent: FrameLayout) {
        // Observable.just emits synchronously on subscribe, so the web view is created on the
        // calling thread before this method returns; the map step appends the stored token with
        // "&" when the address already has a query string and with "?" otherwise.
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/manageWarning")
            .map { t: String ->
                if (t.contains("?")) "$t&access_token=" + SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
                else t + "?access_token=" + SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            }.subscribe { map ->
                LogUtil.i("---预警加载H5地址--->>" + map.substringBefore("access_token="))
                //创建H5的服务
                createAgentWeb = myWebViewService.createAgentWeb(activity, flWebContent, map)
                // Exposes a MainAndroidInterface to the page's JavaScript under the name
                // Android_SCDZ; the safe call skips registration if createAgentWeb returned null.
                createAgentWeb?.jsInterfaceHolder?.addJavaObject(
                    "Android_SCDZ",
                    MainAndroidInterface(mContext, createAgentWeb)
                )
            }
    }

    /* --------------------------------------------------4 地图默认展示当前行政区/首页刷新/气象预警页-------------------------------------------------*/
    /*4.1加载默认数据*/
    fun loadDefaultData(mapLoadCompleteEvent: MapLoadCompleteEvent) {

        // Picks the date and division to request: only when both dateTime and adCode are empty
        // does it use today's date as yyyyMMdd and the logged-in user's division; if just one of
        // them is set, the else branch runs with the stored values.
        val resultPair: Pair<String?, AdministrativeDivisionsTable?> =
            if (StringUtils.isEmpty(dateTime) && StringUtils.isEmpty(adCode)) {
                //当前行政区
                val userDivisions: AdministrativeDivisionsTable? =
                    UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                //当前时间
                val currentDate: String = DateUtils.getDateNow("yyyyMMdd")
                Pair(currentDate, userDivisions)
            } else {
                // Looks the division up by the stored adCode; a code with no matching row gives a
                // null second element, which then clears adCode below.
                val userDivisions = UserDivisionsUtils.getInstance()
                    .getAdministrativeDivisionsTableDao(
                        mContext
                    )
                    .getAdministrativeDivisionsTableByCode(adCode)

                Pair(dateTime, userDivisions)
            }

        // Caches the chosen pair off the main thread under LevelWarningDataFirst; the request
        // below does not wait for this write.
        HiExecutor.execute(9) {
            HiStorage.saveCache(
                "LevelWarningDataFirst",
                resultPair
            )
        }

        // Writing the resolved pair back means later calls take the else branch and keep this
        // selection until levelWarningSelectedH5ToNative or page 1 of setSwitchPage replaces it.
        dateTime = resultPair.first
        adCode = resultPair.second?.adcode

        // The graded-warning result arrives in gradeEarlyWarningServerResult.
        gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)
    }

    /*-----------------------------4.2 接收来自首页进行的时间行政区域切换设置（供4.1）更新数据使用----------*/
    fun levelWarningSelectedH5ToNative(levelWarningSelectedEvent: LevelWarningDateSelectionEvent) {
        //当前用户选择的行政区
        val divisionJsonObject: JSONObject? =
            levelWarningSelectedEvent.division
        //ObjectUtils.isNotEmpty()该方法判空+条件判断
        if (ObjectUtils.isNotEmpty(divisionJsonObject)) {
            // Nothing changes unless the H5 division object carries an adCode key; an event
            // without it leaves date, division and map untouched.
            if (divisionJsonObject!!.containsKey("adCode")) {
                adCode = divisionJsonObject.getString("adCode")
                dateTime =
                    levelWarningSelectedEvent.dateSelection
                // The request is issued before the division lookup and cache write, so the map
                // data request does not depend on whether the code resolves to a table row.
                gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)
                val division = UserDivisionsUtils.getInstance()
                    .getAdministrativeDivisionsTableDao(
                        mContext
                    )
                    .getAdministrativeDivisionsTableByCode(adCode)

                // On the background task the first-load cache is dropped and the H5 selection is
                // stored under LevelWarningData, the key page 1 of setSwitchPage reads to restore
                // it; the lambda reads the dateTime property when the task runs.
                HiExecutor.execute(9) {
                    HiStorage.deleteCache(
                        "LevelWarningDataFirst"
                    )
                    HiStorage.saveCache(
                        "LevelWarningData",
                        Pair(
                            dateTime,
                            division
                        )
                    )
                }
                getShowMapInfoService.let {
                    // Zooms only when the division has bounds; a null division or null rectangle
                    // leaves the current view as it is.
                    val rectangle2D = GetUserDivisionsSpaceManage.getDivisionsRectangle2D(division)
                    if (rectangle2D != null) {
                        mapView.mapControl.map.viewBounds = rectangle2D
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }
                }
            }
        }
    }

    /* ----------------------------------6 初始化bottomSheet-----------------------------------*/
    fun initView(
        layoutTipTitle: LayoutTipTitle,
        llContentBottomSheet: LinearLayout
    ) {
        // Must be called before any method that touches bottomSheetBehavior, since it is the only
        // place the lateinit field is set.
        bottomSheetBehavior =
            BottomSheetBehavior.from(llContentBottomSheet)
        //BottomSheetBehavior的监听
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Resizes the map container for every new sheet state, using the same 600 and 389
                // values that getRainInfoHeight uses as peek heights.
                SetMapViewLayoutParams.setViewLayoutParams(
                    newState,
                    mapViewParentContainer,
                    600f,
                    389f
                )

                //监控当前tipTitle的箭头变化
                when (bottomSheetBehavior.state) {
                    // Only expanded and collapsed flip the title arrow; every other state leaves
                    // it as it was.
                    BottomSheetBehavior.STATE_EXPANDED/*展开*/ -> layoutTipTitle.setDropOrPull(
                        true
                    )
                    BottomSheetBehavior.STATE_HIDDEN -> Unit
                    BottomSheetBehavior.STATE_COLLAPSED/*折叠*/ -> layoutTipTitle.setDropOrPull(
                        false
                    )
                    BottomSheetBehavior.STATE_SETTLING -> Unit
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> Unit
                    BottomSheetBehavior.STATE_DRAGGING -> Unit
                    else -> Unit
                }

                /*禁止滑动时，拖动后保持展开*/
                LogUtil.i("----滑动行为是否需要阻止--->>$slideBottomSheet")
                // The value 1 matches BottomSheetBehavior.STATE_DRAGGING, so with sliding disabled
                // any drag start snaps the sheet back to expanded.
                if (!slideBottomSheet && newState == 1) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Slide progress is not used; all layout changes happen on settled state changes.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /*------------------------------------7 设置气象预警切换页（相关trackingLayer的清除）-----------------------*/
    fun setSwitchPage(earlyWarningSwitchEvent: EarlyWarningSwitchEvent) {
        // The layer is cleared and the overlay views hidden for every type before the branch, so
        // no drawings from the previous page survive the switch.
        switchPage = earlyWarningSwitchEvent.type
        //清除相关图层
        trackingLayer.clear()

        // Page 1 zooms to the user's division, then tries to restore the last H5 date/division
        // selection from LevelWarningData; without one it falls back to the previous-day graded
        // request.
        if (switchPage == 1) /*气象*/ {
            //地图的视图控件
            visibilityView()
            //清空气象图层数据
            trackingLayer.clear()
            //清除隐患点/实时预警数据
            addDynamicViewToGeometry.dynamicViewService.clearDynamicView()

            /*切换至当前行政区四至*/
            getShowMapInfoService.let {
                // The zoom here uses the user's own division; if a cached selection exists, the
                // completion below zooms again to that division, so the later bounds win.
                val rectangle2D =
                    GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                if (rectangle2D != null) {
                    mapView.mapControl.map.viewBounds = rectangle2D
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }

            // The cache read runs on the background side and onCompleted receives its result; the
            // unchecked cast assumes the stored value is the Pair written by
            // levelWarningSelectedH5ToNative.
            HiExecutor.execute(
                9,
                object : HiExecutor.Callable<Pair<String, AdministrativeDivisionsTable>?>() {
                    override fun onBackground(): Pair<String, AdministrativeDivisionsTable>? {
                        return HiStorage.getCache("LevelWarningData") as Pair<String, AdministrativeDivisionsTable>?
                    }

                    // A restored selection also overwrites dateTime and adCode, so a later
                    // loadDefaultData keeps using it.
                    override fun onCompleted(t: Pair<String, AdministrativeDivisionsTable>?) {
                        if (ObjectUtils.isNotEmpty(t)) {
                            dateTime = t!!.first
                            adCode = t.second.adcode

                            // Result goes to gradeEarlyWarningServerResult, as in loadDefaultData.
                            gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)

                            getShowMapInfoService.let {
                                val rectangle2DDivisions =
                                    GetUserDivisionsSpaceManage.getDivisionsRectangle2D(t.second)
                                if (rectangle2DDivisions != null) {
                                    mapView.mapControl.map
                                        .viewBounds = rectangle2DDivisions
                                    mapView.mapControl.map.refresh()
                                    mapView.refresh()
                                }
                            }
                        } else {
                            /**只有没有请求过才会进入*/

                            gradeEarlyWarningToYesterday.isExistYesterdayToServer()

                        }
                    }
                })
        } else if (switchPage == 2) /*实时预警*/ {
            //地图的视图控件
            visibilityView()
            //清空气象图层数据
            trackingLayer.clear()
            //清除隐患点/实时预警数据
            addDynamicViewToGeometry.dynamicViewService.clearDynamicView()

            /*1 获取图层配置文件*/
            val pair: Pair<Boolean, EarlyWarningThin?>? = ReadConfigure.readConfig()

            if (pair != null) {
                if (pair.first) {
                    HiExecutor.execute(
                        9,
                        object : HiExecutor.Callable<String?>() {
                            // AttFilter is a cached attribute filter; when present it is sent as
                            // is and no division filter is built.
                            override fun onBackground(): String? {
                                //获取属性过滤条件
                                return HiStorage.getCache("AttFilter") as String?
                            }

                            override fun onCompleted(t: String?) {
                                //有数据正常请求,没有按常规请求
                                if (StringUtils.isNotEmpty(t)) {
                                    //请求服务（刷新不需要重置四至）
                                    val viewBounds = mapView.mapControl.map.viewBounds
                                    // Uses the current view bounds without rezooming; pair.second
                                    // must be non-null here because of !!, and the result arrives
                                    // in getHiddenDangerThinCallBack.
                                    hiddenDangerThinToServer.getHiddenDangerThin(
                                        viewBounds,
                                        pair.second!!.thinLevel,
                                        t
                                    )
                                } else {
                                    //1  获取当前地图的四至
                                    val viewBounds = mapView.mapControl.map.viewBounds
                                    //默认属性过滤
                                    var attFilter: String? = pair.second?.realTimeWarningDefault
                                    //当前用户所在行政区代码
                                    val userDivisions: AdministrativeDivisionsTable? =
                                        UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                                    //判空
                                    if (ObjectUtils.isNotEmpty(userDivisions)) {
                                        val divisionsLikeCode: String? = // the like-code may be missing
                                            UserDivisionsUtils.getInstance()
                                                .getDivisionsLikeCode(userDivisions!!)
                                        if (StringUtils.isNotEmpty(divisionsLikeCode)) {
                                            //2 用户所在行政区查询替换
                                            val attFilterRequest: String =
                                                "$attFilter '%$divisionsLikeCode%'"
                                            hiddenDangerThinToServer.getHiddenDangerThin(
                                                viewBounds,
                                                pair.second!!.thinLevel,
                                                attFilterRequest
                                            )
                                        }
                                    }
                                }
                            }
                        })
                } else {
                    HiExecutor.execute(
                        9,
                        object : HiExecutor.Callable<Triple<Int, Int, JSONArray>?>() {
                            // The unchecked cast expects a Triple whose first element selects the
                            // case and whose third holds the data to send.
                            override fun onBackground(): Triple<Int, Int, JSONArray>? {
                                //是否有数据，没有按默认请求/是否其他行政区，就返回其他行政区
                                return HiStorage.getCache("RealTimeEarlyWarning") as Triple<Int, Int, JSONArray>?
                            }

                            override fun onCompleted(triple: Triple<Int, Int, JSONArray>?) {
                                /**有数据正常请求，没有按常规请求*/
                                if (triple != null) {
                                    // Only a first element of 1 is handled; any other value does
                                    // nothing, and a null third element also skips the request.
                                    when (triple.first) {
                                        1 /**正常*/ -> {
                                            /**获取用行政区geometry对象*/
                                            if (null != triple.third) {
                                                // The dialog is made non-cancelable so the user
                                                // waits for the spatial data to load before using
                                                // the screen.
                                                rxDialogLoading.setLoadingText("正在加载空间数据...")
                                                rxDialogLoading.setCancelable(false)
                                                rxDialogLoading.show()
                                                // Runs in the screen's MainScope, so cancel() stops
                                                // it; the dialog is dismissed only when
                                                // getServerResult returns true, otherwise it stays
                                                // on screen.
                                                scope.launch {
                                                    val serverResult =
                                                        earlyWarningFragmentControlService.getServerResult(
                                                            triple.third
                                                        )
                                                    if (serverResult && rxDialogLoading.isShowing) {
                                                        rxDialogLoading.dismiss()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    //1  获取实时预警默认值
                                    var attFilter = pair.second?.realTimeWarningDefault

                                    //当前用户所在行政区代码
                                    val userDivisions: AdministrativeDivisionsTable? =
                                        UserDivisionsUtils.getInstance().getUserDivisions(mContext)

                                    //判空
                                    if (ObjectUtils.isNotEmpty(userDivisions)) {
                                        val divisionsLikeCode: String? = // the like-code may be missing
                                            UserDivisionsUtils.getInstance()
                                                .getDivisionsLikeCode(userDivisions!!)

                                        if (StringUtils.isNotEmpty(divisionsLikeCode)) {
                                            //2 用户所在行政区查询替换
                                            val attFilterRequest: String =
                                                "$attFilter '%$divisionsLikeCode%'"
                                            shortTermToServer.getShortTermToServer(attFilterRequest)
                                        }
                                    }
                                }
                            }
                        })
                }
            }
        } else if (switchPage == 3) /*降水*/ {
            //地图的视图控件
            visibilityView()
            //清空气象图层数据
            trackingLayer.clear()
            //清除隐患点/实时预警数据
            addDynamicViewToGeometry.dynamicViewService.clearDynamicView()
            /*切换至当前行政区四至*/
            getShowMapInfoService.let {
                val rectangle2D =
                    GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                if (rectangle2D != null) {
                    mapView.mapControl.map.viewBounds = rectangle2D
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
            // Read on the calling thread and captured by the completion callback, so its adcode
            // (or null) is used for the fallback request.
            val userDivisions: AdministrativeDivisionsTable? =
                UserDivisionsUtils.getInstance().getUserDivisions(mContext)

            /**
             * 进入默认数据
             */
            //取值（当前行政区）
            HiExecutor.execute(
                9,
                object : HiExecutor.Callable<RainInfoClickEvent?>() {
                    // Unchecked cast to the event stored by getRainInfoClick under
                    // RainInfoClickEvent.
                    override fun onBackground(): RainInfoClickEvent? {
                        return HiStorage.getCache("RainInfoClickEvent") as RainInfoClickEvent?
                    }

                    // Replays the cached click with isH5TabSwitch true, which makes the date-rain
                    // request depend on the rainfall request configuration; without a cache it
                    // asks for hourly rain with arguments 0 and 1.
                    override fun onCompleted(t: RainInfoClickEvent?) {
                        if (ObjectUtils.isNotEmpty(t))
                            getRainInfoClick(t!!, true)
                        else
                        /**降小时升序*/
                            getHourRainToServer.getHourRain(0, 1, userDivisions?.adcode)
                    }
                })
        }
    }

    /*------------------------------------8 不显示的都设为不可见------------------------*/
    private fun visibilityView() {
        // Hides the legend card, the professional-warning hint, the legend icon and the no-warning
        // image; the result callbacks turn back on only the ones their data calls for.
        cardView.visibility = View.GONE
        professionalWarning.visibility = View.GONE
        ivLegendView.visibility = View.GONE
        ivNoneEarlyWarningDlYj.visibility = View.GONE
    }

    /*------------------------------------9 降水点击的气象服务-----------------------*/
    fun getRainInfoClick(rainInfoClickEvent: RainInfoClickEvent, isH5TabSwitch: Boolean) {
        // The event is cached before any request so page 3 of setSwitchPage can replay the last
        // click.
        if (ObjectUtils.isNotEmpty(rainInfoClickEvent)) {
            /**不显示的都设为不可见*/
            visibilityView()
            /**缓存本次点击事件*/
            HiExecutor.execute(9) {
                HiStorage.saveCache("RainInfoClickEvent", rainInfoClickEvent)
            }
            //用户所在行政区代码
            val userDivisions: AdministrativeDivisionsTable? =
                UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            val spans = rainInfoClickEvent.spans
            // Spans containing startTime mean a date range for the daily-rain service; any other
            // value must be a plain integer because of toInt(), which throws NumberFormatException
            // otherwise.
            if (spans.contains("startTime")) {
                //默认发送请求，刷新才需要利用判断
                if (isH5TabSwitch) {
                    val requestServerConfig = GetRainfallRequestServerConfig.getRainfallRequestServerConfig()
                    if (requestServerConfig != null) {
                        if (requestServerConfig.first) {
                            getDateRainToServer.getDateRain(
                                spans,
                                null,
                                null,
                                userDivisions?.adcode
                            )
                        }
                    }
                } else {
                    getDateRainToServer.getDateRain(spans, null, null, userDivisions?.adcode)
                }
                /** 设置无bottomSheet*/
                getRainInfoHeight(RainInfoHeightEvent(-1, false))
            } else {
                // The flag decides which of the two hourly arguments gets the span: for spans
                // "24", true calls getHourRain(24, 0, adcode) and false calls getHourRain(0, 24,
                // adcode).
                if (rainInfoClickEvent.flag) {
                    getHourRainToServer.getHourRain(spans.toInt(), 0, userDivisions?.adcode)
                } else {
                    getHourRainToServer.getHourRain(0, spans.toInt(), userDivisions?.adcode)
                }
            }
        }
    }

    /*----------------------------10 气象数据的bottomSheet展示形式的改变-------------------------*/
    fun getRainInfoHeight(rainInfoHeightEvent: RainInfoHeightEvent) {
        // A true flag sets a 600 dp peek height and false sets 389 dp, without animation; these
        // match the sizes given to SetMapViewLayoutParams.
        if (ObjectUtils.isNotEmpty(rainInfoHeightEvent)) {
            if (rainInfoHeightEvent.flag) {
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(600f), false)
            } else {
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(389f), false)
            }
        }
    }

    /** --------------------------------7 气象领取服务回调--------------------------------------------*/
    /*-------------------------7.1 领取服务数据回调-----------------*/
    override fun getServerResultCallBack(pair: Pair<List<LegendData>?, Map<Geometry, JSONObject?>?>?) {
        //添加图例:只有领取数据才会加载
        //数据正常，H5图例才加载
        if (pair != null) {
            //当前bottomSheet的气象预警图例显示
            if (MapUtils.isNotEmpty(pair.second)) {
                //有图例颜色创建图例，无数据不创建
                initLegendShow.initShowLegend(pair.first)
                professionalWarning.visibility = View.GONE
            } else {
                professionalWarning.visibility = View.VISIBLE
            }

            //执行h5
            if (CollectionUtils.isNotEmpty(pair.first)) {
                // A non-empty legend list is also sent to the H5 page as JSON through
                // recieveColorArray; this needs initWebViewPage to have created createAgentWeb, or
                // the !! throws.
                val legendDataJson = GsonUtils.beanToString(pair.first)
                LogPrintUtils.jsonTag("传给h5的图例参数", legendDataJson)
                createAgentWeb!!.jsAccessEntrace.quickCallJs("recieveColorArray", legendDataJson)
            }

            // Drawing happens in the screen's coroutine scope and the map is refreshed only when
            // addTrackingLayer returns true.
            scope.launch {
                //添加到地图上
                val addTrackingLayer =
                    addTrackingLayerToRain.addTrackingLayer(pair.second)

                if (addTrackingLayer) {
                    mapView.mapControl.map.refresh()
                    mapView.refresh()
                }
            }
        } else {
            //没有数据的图例为null
            initLegendShow.initShowLegend(null)
            /*清除相关图层*/
            trackingLayer.clear()
            mapView.mapControl.map.refresh()
            mapView.refresh()
            professionalWarning.visibility = View.VISIBLE
        }
    }

    /*---------------------------------7.2 动态飞线效果实现----------------*/
    override fun getHiddenDangerThinCallBack(array: JSONArray?, styleType: String?) {
        //飞线服务,隐患点实现动态效果
        addDynamicViewToGeometry.addGeometryToDynamicView(array, styleType)
    }

    /*------------------------7.3 地图渲染服务------------------------------------*/
    override fun gradeEarlyWarningServerResult(
        tripleList: List<Triple<Geometry, String, Int>>?,
        isExistBriefing: Boolean
    ) {
        // Without a briefing for the requested day the previous-day helper is asked instead; with
        // one, an empty geometry list clears the layer rather than keeping old shapes.
        if (isExistBriefing) {
            if (CollectionUtils.isNotEmpty(tripleList)) {
                //分级预警地图的添加
                addTrackingLayerToGradeEarlyWarning.addGeometryToTrackingLayer(tripleList!!)
            } else {
                /*清除相关图层*/
                trackingLayer.clear()
                mapView.mapControl.map.refresh()
                mapView.refresh()
            }
        } else {
            //没有简报就去该天的前一天请求数据
            gradeEarlyWarningToYesterday.getYesterdayToServer()
        }
    }

    /*------------------------7.4 短期预警接口回调------------------------------------*/
    override fun getShortTermResult(resultTriple: List<Triple<String, String, Geometry>>?) {
        /**若geometry集合有数据-展示*/
        if (CollectionUtils.isNotEmpty(resultTriple)) {
            ivNoneEarlyWarningDlYj.visibility = View.GONE
            addTrackingLayerToGeometry.addGeometryToTrackingLayer(resultTriple!!)
        } else {
            ivNoneEarlyWarningDlYj.visibility = View.VISIBLE
            /*清除相关图层*/
            trackingLayer.clear()
            mapView.mapControl.map.refresh()
            mapView.refresh()
        }
    }
}
