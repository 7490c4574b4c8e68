/*
 * Runs the early-warning map screen: it builds helper services around one MapView tracking layer
 * and one MainScope, and all of them draw results onto that shared layer. setEarlyWarningMapSwitch
 * records the active type (1 graded, 2 special, 3 short-term or hidden danger, 4 rainfall), clears
 * the layer and overlay icons, reads a cached selection on a HiExecutor background task, then
 * starts a server query. Results come back through the implemented callback interfaces, which draw
 * geometry, refresh the map and toggle the empty-state images. The embedded H5 page sends division
 * and rain-time choices that are cached and queried again. Map taps are routed by the stored type,
 * and initWebViewPage must run before any rainfall legend reaches the H5 page.
 */
package com.torrerio.normalmodule.service

import com.torrerio.configlibrary.constant.MapConstantConfigTag
import com.torrerio.configlibrary.http.HttpConfigTag
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.just.agentweb.AgentWeb
import com.torrerio.data.Geometry
import com.torrerio.data.Point2D
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningServerResultCallBack
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningToServer
import com.torrerio.hi_earlywarning.grade.GradeEarlyWarningToYesterday
import com.torrerio.hi_earlywarning.hiddendanger.GetHiddenDangerThinCallBack
import com.torrerio.hi_earlywarning.hiddendanger.HiddenDangerThinToServer
import com.torrerio.hi_earlywarning.legend.InitLegendShow
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure
import com.torrerio.hi_earlywarning.rainfall.GetDateRainToServer
import com.torrerio.hi_earlywarning.rainfall.GetHourRainToServer
import com.torrerio.hi_earlywarning.rainfall.GetRainResultCallBack
import com.torrerio.hi_earlywarning.short_term.ShortTermDetailsToServer
import com.torrerio.hi_earlywarning.short_term.ShortTermResultCallBack
import com.torrerio.hi_earlywarning.short_term.ShortTermToServer
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToGeometry
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToGradeEarlyWarning
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToRain
import com.torrerio.hi_earlywarning.utils.GetRainfallRequestServerConfig
import com.torrerio.hi_earlywarning.utils.GetShortTermMapClickConfig
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.api.DynamicWarningResult
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.meteorologicalmodule.service.HourWarningControlService
import com.torrerio.normalmodule.entity.event.LevelWarningSelectedEvent
import com.torrerio.normalmodule.entity.event.ProfessionalWarningEvent
import com.torrerio.normalmodule.utils.ReadLevelWarningConfig
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity
import com.torrerio.sinfcloud.basecomponent.api.GetMapViewClickResult
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MapViewClickListenerService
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

import dev.utils.LogPrintUtils
import dev.utils.app.SizeUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.Pair
import kotlin.Triple

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * @Description : 预警独立业务
 */
class EarlyWarningNormalFragmentViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val flWebContent: FrameLayout,
    private val mapLocation: LayoutMapLocation,
    private val activity: AppCompatActivity,
    private val ll_content_view: LinearLayout,
    private val mapViewParentContainer: LinearLayout,
    private val cardView: CardView,
    private val listView: ListView,
    private val layoutTipTitle: LayoutTipTitle,
    private val professionalWarning: ImageView,
    private val ivLegendView: ImageView,
    private val ivNoneEarlyWarningDlyj: ImageView,
    private val ivNoneEarlyWarning: ImageView
) : AppService(mContext), GetMapViewClickResult, GetRainResultCallBack, GetHiddenDangerThinCallBack,
    GradeEarlyWarningServerResultCallBack, ShortTermResultCallBack {

    /**
     * 初始化scope
     */
    val scope = MainScope()

    /**
     * 当前选中地市区域对应编码
     */
    private var adCode: String? = null

    /**
     * 当前选中时间
     */
    private var dateTime: String? = null

    /**
     * 使用WebView
     */
    private val myWebViewService = MyWebViewService(mContext)

    /**
     * 地图图层控制
     */
    val trackingLayer: TrackingLayer = mapView.mapControl.map.trackingLayer

    /**
     * 地图上动态、静态数据加载标注
     */
    private val getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    /**
     * 专项预警
     */
    private val disasterMapService = DisasterMapService(mContext, mapView, scope)

    /**
     * 动态预警
     */
    private val hourWarningControlService = HourWarningControlService(mContext, mapView, trackingLayer, getShowMapInfoService)

    /**
     * 地图点击事件
     */
    private val mapViewClickListenerService = MapViewClickListenerService(mContext)

    /* 实况降水 START */

    /**
     * 降水数据到服务器查询、处理
     */
    private val getHourRainToServer = GetHourRainToServer(mContext, scope, this)

    /**
     * 降水图例
     */
    private val initLegendShow = InitLegendShow(mContext, listView, cardView)

    /**
     * 降水图层数据写入
     */
    private val addTrackingLayerToRain = AddTrackingLayerToRain(mContext, mapView, trackingLayer)

    /**
     * 自定义时间段降水查询
     */
    private val getDateRainToServer = GetDateRainToServer(mContext, scope, this)

    /* 实况降水 END */

    /* 重大隐患查询、显示 START*/

    /**
     * 重大隐患到服务器查询、处理
     */
    val hiddenDangerThinToServer = HiddenDangerThinToServer(mContext, this)

    /**
     * 重大隐患地图标注点击弹窗
     */
    private val addTrackingLayerToGeometry = AddTrackingLayerToGeometry(mContext, mapView, trackingLayer)

    /* 重大隐患查询、显示 END*/

    /* 分级预警 START*/

    /**
     * 分级预警服务器查询、处理
     */
    private val gradeEarlyWarningToServer = GradeEarlyWarningToServer(mContext, scope, this)

    /**
     * 昨日简报获取
     */
    private val gradeEarlyWarningToYesterday = GradeEarlyWarningToYesterday(mContext, trackingLayer, mapView, gradeEarlyWarningToServer)

    /**
     * 分级预警数据显示
     */
    private val addTrackingLayerToGradeEarlyWarning = AddTrackingLayerToGradeEarlyWarning(mContext, mapView, trackingLayer)

    /* 分级预警 END*/

    /* 短临预警 START*/

    /**
     * 短临预警服务器查询、处理
     */
    val shortTermToServer = ShortTermToServer(mContext, scope, this)

    /**
     * 短临预警地图标注弹窗
     */
    private val shortTermDetailsToServer = ShortTermDetailsToServer(mContext, scope)

    /* 短临预警 END*/

    /**
     * 预警CustomView可隐藏UI的内容  首次进入预警默认状态 LevelWarning-分级预警  ProfessionalWarning-专项预警  RealTime-短临预警
     */
    private var earlyWarningType = 1

    /*是否首次进入预警Fragment*/
    private var isFirst = true

    /**
     * 使用AgentWeb加载H5
     */
    private var createAgentWeb: AgentWeb? = null

    /**
     * 底部下拉Sheet弹出后是否需要阻止原本行为
     */
    var slideBottomSheet = true

    /**
     * ll_content_view must sit in a CoordinatorLayout with a bottom-sheet behavior, or from()
     * throws while this object is built. The same instance takes the peek heights set per tab and
     * the drag lock below.
     */
    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(ll_content_view)

    /**
     * 取消协程任务
     */
    fun cancelScope() {
        // Cancels the scope shared by the disaster, rain, graded and short-term helpers.
        // Coroutines that are running stop, and later scope.launch calls (for example, rain
        // drawing) no longer run.
        scope.cancel()
    }

    /**
     * 初始化地图位置
     */
    fun initMapView() {
        //首次进入地图位置需要控制一下
        if (isFirst) {
            // Applied only before the first tab switch. Mode 4 equals
            // BottomSheetBehavior.STATE_COLLAPSED, so the container starts sized as it is for a
            // collapsed sheet, the same call the sheet callback makes on later state changes.
            SetMapViewLayoutParams.setViewLayoutParams(4, mapViewParentContainer, 625f, 190f)
        }

        // Rectangle covering the user's own administrative division. It frames the static and
        // dynamic map info loaded next.
        val divisionsRectangle2D =
            GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)

        // Loads the map annotation data inside the division rectangle. The second argument is
        // passed as null here.
        getShowMapInfoService.getShowMapInfo(divisionsRectangle2D, null)
    }

    /**
     * 初始化H5页面配置
     */
    @SuppressLint("CheckResult")
    fun initWebViewPage() {
        //加载Online H5 资源
        Observable.just("http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/warningStatistic")
            .map { url ->
                return@map if (url.contains("?")) {
                    // Adds the stored token as an extra query parameter when the URL already has a
                    // query string.
                    url + "&access_token=" + SharedUtils.getString(
                        "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                    )
                } else {
                    // Otherwise starts the query string, so ".../h5/warningStatistic" becomes
                    // ".../h5/warningStatistic?access_token=<token>".
                    url + "?access_token=" + SharedUtils.getString(
                        "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                    )
                }
            }
            .subscribe {
                // Logs only the part before "access_token=" so the token text stays out of the
                // log. The AgentWeb created here is later used by getServerResultCallBack to push
                // legend data into the page.
                LogUtil.i("---预警加载H5地址--->>${it.substringBefore("access_token=")}")
                //创建AgentWeb
                createAgentWeb = myWebViewService.createAgentWeb(activity, flWebContent, it)
                //Js注入安卓交互通道数据
                val jsInterfaceHolder = createAgentWeb!!.jsInterfaceHolder
                //注入Android interface给js,统一暴露Android交互数据接口（常用方法）给H5
                jsInterfaceHolder.addJavaObject(
                    "Android_SCDZ",
                    AndroidInterface(mContext, createAgentWeb!!)
                )
            }

        //初始化底部Sheet弹窗配置
        initBottomSheetBehavior()
    }

    /**
     * 底部Sheet弹窗初始化
     */
    private fun initBottomSheetBehavior() {
        // Called once from initWebViewPage. mBottomSheetCallback is a property, so it is already
        // built by the time any method runs, even though it is declared below.
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback)
    }

    /**
     * 底部Sheet弹窗下拉行为配置
     */
    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Resizes the map container for every new sheet state, flips the title arrow for
            // expanded and collapsed sheets, and optionally locks the sheet open.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                SetMapViewLayoutParams.setViewLayoutParams(newState, mapViewParentContainer, 625f, 190f)

                // Reads the behavior's current state rather than newState. For settled states the
                // two match, and intermediate states such as dragging or settling leave the arrow
                // unchanged.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }

                LogUtil.i("----滑动行为是否需要阻止--->>$slideBottomSheet")
                // When slideBottomSheet is false, any drag immediately snaps the sheet back to
                // expanded, so the user cannot pull it down.
                if (!slideBottomSheet) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            // Slide progress is not used; only settled state changes resize the map.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

    /**
     * 地图点击服务
     */
    override fun getMapViewOnClickResult(point2D: Point2D) {
        //1. 根据经纬度获取点击的图层对象下标
        val selection = trackingLayer.hitTest(point2D, MapConstantConfigTag.SPACE_QUERY_RADIUS)
        // hitTest returns the index of the hit geometry within the query radius, or a negative
        // value when nothing is hit. A miss leaves selectTag null and no action is taken.
        val selectTag = if (selection > -1) {
            trackingLayer.getTag(selection)
        } else {
            null
        }
        LogUtil.i("---当前点击的地图点对应的数据ID--->>$selectTag")

        //根据地图点击依据不同类型  执行不同点击事件
        when (earlyWarningType) {
            //专项预警详情弹窗
            2 -> {
                // Special warning (type 2): the tag of the tapped geometry is used as the record
                // id for the details route. Taps on types 1 and 4 do nothing.
                if (StringUtils.isNotEmpty(selectTag)) {
                    ARouter.getInstance().build("/ProfessionalWarningModule/NormalWarningMainDetails")
                        .withString("_id", selectTag)
                        .navigation()
                }
            }

            /**
             * 短临预警不同类型详情弹窗
             */
            3 -> {
                if (StringUtils.isNotEmpty(selectTag)) {
                    // Short-term details are fetched only when the config pair exists and its
                    // first flag is true. A null config skips the tap.
                    val shortTermMapClickConfig = GetShortTermMapClickConfig.getShortTermMapClickConfig()
                    if (shortTermMapClickConfig?.first == true) {
                        // selectTag is non-null here because isNotEmpty passed. The lookup result
                        // comes back through the anonymous callback on the
                        // shortTermDetailsToServer side.
                        shortTermDetailsToServer.getShortTermDetailsById(selectTag!!, object : ShortTermDetailsToServer.ShortTermDetailsResultCallBack {
                            override fun shortTermDetailsResult(taskNewsInfo: TaskNewsInfo?) {
                                if (ObjectUtils.isNotEmpty(taskNewsInfo)) {
                                    // A non-empty result opens the task details screen. The record
                                    // is passed as a Serializable extra under "YHDBH", with
                                    // supervise set to false.
                                    val mIntent = Intent(mContext, TaskDetailsActivity::class.java)
                                    mIntent.putExtra("YHDBH", taskNewsInfo as Serializable)
                                    mIntent.putExtra("supervise", false)
                                    mContext.startActivity(mIntent)
                                } else {
                                    // An empty or null lookup result only shows an error toast;
                                    // the map is left unchanged.
                                    ToastTintUtils.error("数据异常请联系管理员处理")
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    /**
     * Long presses are ignored on this screen.
     */
    override fun getMapViewOnLongPressResult(point2D: Point2D) {}

    /**
     * 首次进入预警进行默认数据显示，通过判断专题跳转过来的  还是 首次进入进行初始化数据
     */
    fun loadDefaultData(mapLoadCompleteEvent: MapLoadCompleteEvent) {
        // The defaults are used only when both dateTime and adCode are empty (first load): today
        // as an eight-digit yyyyMMdd string and the user's own division. If either is set, the
        // current dateTime is kept and the division is looked up from adCode.
        val daTaPair = if (StringUtils.isEmpty(dateTime) && StringUtils.isEmpty(adCode)) {
            val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            val currentDate = DateUtils.getDateNow("yyyyMMdd")
            // The explicit nullable types let both branches produce the same Pair<String?,
            // AdministrativeDivisionsTable?>.
            val second: AdministrativeDivisionsTable? = userDivisions
            val first: String? = currentDate
            Pair<String?, AdministrativeDivisionsTable?>(
                first,
                second
            )
        } else {
            // If no division row matches adCode, the second value is null and adCode is reset to
            // null at the assignment below.
            val userDivisions = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(adCode)
            Pair<String?, AdministrativeDivisionsTable?>(
                dateTime,
                userDivisions
            )
        }

        //首次进入 自动加载数据  需要缓存一下时间 给下一次判断是否需要加载数据用
        HiExecutor.execute(9) {
            // Cached under a separate "first" key. A later user selection deletes this key, and
            // the type 1 tab restores only "LevelWarningData".
            HiStorage.saveCache(
                "LevelWarningDataFirst", daTaPair
            )
        }

        // The fields are updated before the query so that later tab switches and selections start
        // from this date and division.
        dateTime = daTaPair.first
        adCode = daTaPair.second?.adcode

        // The graded-warning result returns through gradeEarlyWarningServerResult.
        gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)
    }

    /**
     * 分级预警选中地市回调
     */
    fun levelWarningSelectedH5ToNative(levelWarningSelectedEvent: LevelWarningSelectedEvent) {
        val divisionJsonObject = levelWarningSelectedEvent.divisionJsonObject

        // Events whose JSON has no "adCode" key are ignored completely, and dateTime is not
        // updated either.
        if (divisionJsonObject.containsKey("adCode")) {
            adCode = divisionJsonObject.getString("adCode")
            //记录当前选中地市  避免二次进入需要重新选择默认加载
            dateTime = levelWarningSelectedEvent.dateTime

            // The query starts before caching and reframing. Both read the same adCode and
            // dateTime that were just stored.
            gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)

            //根据编码获取选中的行政区划
            val administrativeDivisionsTable = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(adCode)

            //缓存用户选择的区域
            HiExecutor.execute(9) {
                // Replaces the first-load cache with the user's explicit choice. This key is what
                // the type 1 branch restores when dynamic warning is off.
                HiStorage.deleteCache("LevelWarningDataFirst")
                HiStorage.saveCache(
                    "LevelWarningData", Pair<String?, AdministrativeDivisionsTable?>(
                        dateTime,
                        administrativeDivisionsTable
                    )
                )
            }

            //调整地图范围
            val divisionsRectangle2D = GetUserDivisionsSpaceManage.getDivisionsRectangle2D(administrativeDivisionsTable)
            // A null rectangle (for example, an unknown division) leaves the current map view as
            // it is.
            if (divisionsRectangle2D != null) {
                mapView.mapControl.map.viewBounds = divisionsRectangle2D
                mapView.mapControl.map.refresh()
                mapView.refresh()
            }
        }
    }

    /**
     * 预警Fragment顶部切换到分级预警、专项预警、短临预警  功能UI及地图数据加载
     */
    fun setEarlyWarningMapSwitch(earlyWarningType: Int) {
        // The stored type decides how map taps are routed in getMapViewOnClickResult.
        this.earlyWarningType = earlyWarningType
        // Clearing isFirst stops initMapView from forcing the collapsed layout again after the
        // first switch.
        isFirst = false
        // Always passes false, so the dynamic-warning callback below refreshes the map whenever
        // loading finishes.
        getEarlyWarningTypeByData(earlyWarningType, false)
    }

    /**
     * The isFirst parameter shadows the field of the same name. Every known type resets the click
     * listener, peek height, layer and icons before it loads. Any other value only sets the click
     * listener.
     */
    private fun getEarlyWarningTypeByData(earlyWarningType: Int, isFirst: Boolean) {
        //初始化地图点击事件
        mapViewClickListenerService.setMapViewOnClickListener(mapView, this)

        // Peek heights differ per tab: 205 dp for types 1 and 2, 290 dp for type 3, and 320 dp for
        // type 4.
        when (earlyWarningType) {
            /**
             * 分级预警
             */
            1 -> {
                //弹窗默认高度
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(205f), false)

                //地图清空图层
                trackingLayer.clear()
                //隐藏所有UI  图例、底部弹窗默认显示图例、地图左侧专项预警筛选选中图标、底部地图右侧图例小图标
                cardView.visibility = View.GONE
                professionalWarning.visibility = View.GONE
                ivLegendView.visibility = View.GONE
                ivNoneEarlyWarningDlyj.visibility = View.GONE
                ivNoneEarlyWarning.visibility = View.GONE

                //是否开启动态预警
                if (ReadLevelWarningConfig.getLevelWarningConfig()) {
                    get24HourData(isFirst, object : DynamicWarningResult {
                        override fun getDynamicWarningResult(isFinish: Boolean) {
                            // The map is redrawn only after loading reports completion, and only
                            // when this is not the first load.
                            if (isFinish && !isFirst) {
                                mapView.mapControl.map.refresh()
                                mapView.refresh()
                            }
                        }

                    })
                }
                //未开启动态预警时加载缓存区域的分级预警
                else {
                    //首次进入默认数据显示必须是用户选择区域
                    HiExecutor.execute(
                        9,
                        object : HiExecutor.Callable<Pair<String, AdministrativeDivisionsTable>?>() {
                            // Runs off the main thread. The cached value is cast without a check
                            // to the pair type saved by levelWarningSelectedH5ToNative.
                            override fun onBackground(): Pair<String, AdministrativeDivisionsTable>? {

                                return HiStorage.getCache(
                                    "LevelWarningData"
                                ) as Pair<String, AdministrativeDivisionsTable>?
                            }

                            override fun onCompleted(t: Pair<String, AdministrativeDivisionsTable>?) {
                                // A cached selection restores dateTime and adCode, queries for it
                                // again and frames the map on that division.
                                if (ObjectUtils.isNotEmpty(t)) {
                                    dateTime = t!!.first
                                    adCode = t.second.adcode
                                    gradeEarlyWarningToServer.getWarnGeoInfo(dateTime, adCode)

                                    val divisionsRectangle2D = GetUserDivisionsSpaceManage.getDivisionsRectangle2D(t.second)
                                    if (divisionsRectangle2D != null) {
                                        mapView.mapControl.map.viewBounds = divisionsRectangle2D
                                        mapView.mapControl.map.refresh()
                                        mapView.refresh()
                                    }
                                } else {
                                    // With no cached selection, the yesterday-briefing check
                                    // decides what to show.
                                    gradeEarlyWarningToYesterday.isExistYesterdayToServer()
                                }
                            }
                        }
                    )
                }
            }

            /**
             * 专项预警
             */
            2 -> {
                //弹窗默认高度
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(205f), false)

                //地图清空图层
                trackingLayer.clear()
                //隐藏所有UI  图例、底部弹窗默认显示图例、地图左侧专项预警筛选选中图标、底部地图右侧图例小图标
                cardView.visibility = View.GONE
                professionalWarning.visibility = View.GONE
                ivLegendView.visibility = View.GONE
                ivNoneEarlyWarningDlyj.visibility = View.GONE
                ivNoneEarlyWarning.visibility = View.GONE

                //每次进入重置地图显示范围
                val mapBounds = GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                // Each entry to this tab resets the view to the user's division, whatever the
                // previous tab showed.
                mapView.mapControl.map.viewBounds = mapBounds

                //地图范围调整并刷新
                mapView.mapControl.map.refresh()
                //刷新当前地图上所有图层
                mapView.refresh()

                // Reads the last chosen warning-level filter off the main thread. The query itself
                // runs in onCompleted.
                HiExecutor.execute(
                    9, object : HiExecutor.Callable<String?>() {
                        override fun onBackground(): String? {
                            return HiStorage.getCache(
                                "ProfessionalWarning"
                            ) as String?
                        }

                        override fun onCompleted(t: String?) {
                            val userDivisions =
                                UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                            // Passes in the empty-state image before querying so that
                            // disasterMapService can show it when nothing is found.
                            disasterMapService.setIvNoneEarlyWarning(ivNoneEarlyWarning)
                            if (StringUtils.isNotEmpty(t)) {
                                // A cached level string is used as is. Without one, the literal
                                // default "C4,C3" is sent.
                                disasterMapService.queryWarningMessages(userDivisions, t!!)
                            } else {
                                disasterMapService.queryWarningMessages(userDivisions, "C4,C3")
                            }
                        }
                    }
                )
            }

            /*短临预警 */
            3 -> {
                //弹窗默认高度
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(290f), false)

                //地图清空图层
                trackingLayer.clear()
                //隐藏所有UI  图例、底部弹窗默认显示图例、地图左侧专项预警筛选选中图标、底部地图右侧图例小图标
                cardView.visibility = View.GONE
                professionalWarning.visibility = View.GONE
                ivLegendView.visibility = View.GONE
                ivNoneEarlyWarningDlyj.visibility = View.GONE
                ivNoneEarlyWarning.visibility = View.GONE

                //每次进入重置地图显示范围
                val mapBounds = GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                // Reset before the async read, so the bounds read in onCompleted are the user's
                // division unless the map was moved in between.
                mapView.mapControl.map.viewBounds = mapBounds

                //地图范围调整并刷新
                mapView.mapControl.map.refresh()
                //刷新当前地图上所有图层
                mapView.refresh()

                // The cached "AttFilter" string, when present, is used directly as the attribute
                // filter for whichever query the config selects.
                HiExecutor.execute(
                    9, object : HiExecutor.Callable<String?>() {
                        override fun onBackground(): String? {
                            return HiStorage.getCache(
                                "AttFilter"
                            ) as String?
                        }

                        override fun onCompleted(t: String?) {
                            // The config pair's first flag chooses the hidden-danger query or the
                            // short-term query. Its second value supplies thinLevel and the
                            // default filter prefix. A null config loads nothing.
                            val pair = ReadConfigure.readConfig()
                            // Hidden-danger results arrive in getHiddenDangerThinCallBack;
                            // short-term results arrive in getShortTermResult.
                            if (pair != null) {
                                //是否支持重大隐患
                                if (pair.first) {
                                    //存在重大隐患AttFilter remark 备注说明
                                    if (StringUtils.isNotEmpty(t)) {
                                        //地图范围
                                        val bounds = mapView.mapControl.map.viewBounds
                                        //进行重大隐患数据加载
                                        hiddenDangerThinToServer.getHiddenDangerThin(bounds, pair.second!!.thinLevel, t)
                                    } else {
                                        //地图范围
                                        val bounds = mapView.mapControl.map.viewBounds
                                        //重大隐患默认bom字段
                                        val realTimeWarningDefault = pair.second?.realTimeWarningDefault
                                        //用户基础信息 行政区划
                                        val userDivisions =
                                            UserDivisionsUtils.getInstance().getUserDivisions(mContext)

                                        // Without user divisions or a like-code, no filter can be
                                        // built and no hidden-danger request is made.
                                        if (ObjectUtils.isNotEmpty(userDivisions)) {
                                            val divisionsLikeCode =
                                                UserDivisionsUtils.getInstance()
                                                    .getDivisionsLikeCode(userDivisions!!)

                                            // The filter is built as prefix + " '%" + code + "%'".
                                            // For example, prefix P and code 51 give "P '%51%'".
                                            if (StringUtils.isNotEmpty(divisionsLikeCode)) {
                                                //拼接成新字段
                                                val attFilter =
                                                    realTimeWarningDefault + " '%" + divisionsLikeCode + "%'"
                                                //进行重大隐患数据加载
                                                hiddenDangerThinToServer.getHiddenDangerThin(bounds, pair.second!!.thinLevel, attFilter)
                                            }
                                        }
                                    }
                                } else {  //不存在进行正常短临接口加载-IBOX配置  但是单独针对短临预警需要重新构造属性字段
                                    //存在remark 备注说明
                                    if (StringUtils.isNotEmpty(t)) {
                                        // A cached filter is sent directly to the short-term
                                        // query.
                                        shortTermToServer.getShortTermToServer(t!!)
                                    } else {
                                        //短临预警默认bom字段
                                        val realTimeWarningDefault = pair.second?.realTimeWarningDefault
                                        //用户基础信息 行政区划
                                        val userDivisions =
                                            UserDivisionsUtils.getInstance().getUserDivisions(mContext)

                                        if (ObjectUtils.isNotEmpty(userDivisions)) {
                                            val divisionsLikeCode =
                                                UserDivisionsUtils.getInstance()
                                                    .getDivisionsLikeCode(userDivisions!!)

                                            // Builds the same prefix-and-like-code filter as the
                                            // hidden-danger branch above. An empty like-code skips
                                            // the request.
                                            if (StringUtils.isNotEmpty(divisionsLikeCode)) {
                                                //拼接成新字段
                                                val attFilter =
                                                    realTimeWarningDefault + " '%" + divisionsLikeCode + "%'"
                                                //进行短临预警数据加载
                                                shortTermToServer.getShortTermToServer(attFilter)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }

            /**
             * 实况降水
             */
            4 -> {
                //弹窗默认高度
                bottomSheetBehavior.setPeekHeight(SizeUtils.dipConvertPx(320f), false)

                //地图清空图层
                trackingLayer.clear()
                //隐藏所有UI  图例、底部弹窗默认显示图例、地图左侧专项预警筛选选中图标、底部地图右侧图例小图标
                cardView.visibility = View.GONE
                professionalWarning.visibility = View.GONE
                ivLegendView.visibility = View.GONE
                ivNoneEarlyWarningDlyj.visibility = View.GONE
                ivNoneEarlyWarning.visibility = View.GONE

                //每次进入重置地图显示范围
                val mapBounds = GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
                // Rainfall also starts from the user's division extent.
                mapView.mapControl.map.viewBounds = mapBounds

                //地图范围调整并刷新
                mapView.mapControl.map.refresh()
                //刷新当前地图上所有图层
                mapView.refresh()

                HiExecutor.execute(
                    9, object : HiExecutor.Callable<String?>() {
                        override fun onBackground(): String? {
                            return HiStorage.getCache(
                                "RainTimeSelected"
                            ) as String?
                        }

                        // A cached rain-time JSON is replayed with isTabSwitch true, so a custom
                        // range is fetched only when the server config allows it.
                        override fun onCompleted(t: String?) {
                            if (StringUtils.isNotEmpty(t)) {
                                rainTimeSelectedH5ToNativeResult(t!!, true)
                            } else {
                                val userDivisions =
                                    UserDivisionsUtils.getInstance().getUserDivisions(mContext)

                                // Same argument order as the calls in
                                // rainTimeSelectedH5ToNativeResult (live hours, forecast hours,
                                // code). The default is zero live hours and one forecast hour for
                                // the user's division.
                                getHourRainToServer.getHourRain(0, 1, userDivisions?.adcode)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * 加载动态预警数据
     */
    private fun get24HourData(isFirst: Boolean, dynamicWarningResult: DynamicWarningResult) {
        // Computes "now minus one day" as the start of the dynamic-warning window.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //日期需要减一天
        var date = Date()
        //日历类操作日期
        val calendar: Calendar = Calendar.getInstance()
        // Calendar.add handles month and year rollover, so the 1st of a month steps back to the
        // last day of the previous month at the same time of day.
        calendar.time = date
        //使用add方法计算
        calendar.add(Calendar.DATE, -1)
        //得到一天前的日期
        date = calendar.time
        //格式化日期
        val createUtc8 = sdf.format(date)
        System.out.println(createUtc8)
        val startTime = sdf.format(date)

        // isFirst and the result callback are forwarded unchanged. The callback decides whether to
        // refresh the map.
        hourWarningControlService.getQueryInfo(startTime, isFirst, dynamicWarningResult)
    }

    /**
     * 专项预警切换警情等级
     */
    fun getProfessionalWarningClick(professionalWarningEvent: ProfessionalWarningEvent) {
        // Only the warning level changes. The division argument is passed as null.
        if (ObjectUtils.isNotEmpty(professionalWarningEvent)) {
            disasterMapService.queryWarningMessages(null, professionalWarningEvent.warningLevel)
        }
    }

    /**
     * 实况降水H5传输数据到本地进行查询
     */
    fun rainTimeSelectedH5ToNativeResult(rainTime: String, isTabSwitch: Boolean) {
        // The JSON is read in priority order: a non-empty "liveHours" wins, then a non-empty
        // "forecastHours", then the "customize" range. For example,
        // {"liveHours":"","forecastHours":"3"} results in getHourRain(0, 3, code). Without a
        // "liveHours" key, nothing is queried.
        try {
            cardView.visibility = View.GONE
            professionalWarning.visibility = View.GONE
            ivLegendView.visibility = View.GONE
            // The raw string is cached before it is parsed, so the same text is replayed on the
            // next switch to the rainfall tab.
            HiExecutor.execute(9) {
                HiStorage.saveCache(
                    "RainTimeSelected", rainTime
                )
            }
            val userDivisions =
                UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            val rainTimeJsonObject = JSON.parseObject(rainTime)

            // Values must be integer strings. A non-numeric value throws from toInt and ends up in
            // the catch below.
            if (rainTimeJsonObject.containsKey("liveHours")) {
                val liveHours = rainTimeJsonObject.getString("liveHours")
                //符合条件  直接进行实况降水查询
                if (StringUtils.isNotEmpty(liveHours)) {

                    //请求服务器查询  根据用户选择的实况、预测传输对应的值
                    getHourRainToServer.getHourRain(liveHours.toInt(), 0, userDivisions?.adcode)
                } else {
                    //预测
                    if (rainTimeJsonObject.containsKey("forecastHours")) {
                        val forecastHours =
                            rainTimeJsonObject.getString("forecastHours")

                        if (StringUtils.isNotEmpty(forecastHours)) {
                            getHourRainToServer.getHourRain(
                                0, forecastHours.toInt(), userDivisions?.adcode
                            )
                        } else {
                            if (rainTimeJsonObject.containsKey("customize")) {
                                val customizeObject =
                                    rainTimeJsonObject.getJSONObject("customize")

                                if (ObjectUtils.isNotEmpty(customizeObject)) {
                                    val startTime =
                                        customizeObject.getString("startTime")
                                    val endTime =
                                        customizeObject.getString("endTime")

                                    // When replaying from the tab switch, the custom range is
                                    // requested only if the rainfall server config's first flag is
                                    // true. Direct H5 selections always request it.
                                    if (isTabSwitch) {
                                        val requestServerConfig =
                                            GetRainfallRequestServerConfig.getRainfallRequestServerConfig()
                                        //降水是否能通过服务器取数据
                                        if (requestServerConfig?.first == true) {
                                            getDateRainToServer.getDateRain(
                                                null, startTime, endTime, userDivisions?.adcode
                                            )
                                        }
                                    } else {
                                        getDateRainToServer.getDateRain(
                                            null, startTime, endTime, userDivisions?.adcode
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or conversion failure is only printed. The legend card and icons have
            // already been hidden by then.
            e.printStackTrace()
        }
    }

    /**
     * 初始化降水数据到服务器结果回调
     */
    override fun getServerResultCallBack(pair: Pair<List<LegendData>?, Map<Geometry, JSONObject?>?>?) { // the callback hands on nullable attribute objects
        // A null pair clears the map and legend and shows the professionalWarning icon as the
        // no-data marker.
        if (pair != null) {
            //有数据  但是存在解析失败数据  故判断解析集合大小>0 才刷新地图  要不空白
            if (MapUtils.isNotEmpty(pair.second)) {
                initLegendShow.initShowLegend(pair.first)
                professionalWarning.visibility = View.GONE
            } else {
                professionalWarning.visibility = View.VISIBLE
                cardView.visibility = View.GONE
            }

            if (CollectionUtils.isNotEmpty(pair.first)) {
                val beanToString = GsonUtils.beanToString(pair.first)
                LogPrintUtils.jsonTag("传给h5的图例参数", beanToString)
                // Needs the AgentWeb created in initWebViewPage. The legend list is sent to the
                // page's recieveColorArray function as a JSON string.
                createAgentWeb!!.jsAccessEntrace.quickCallJs(
                    "recieveColorArray", beanToString
                )
            }

            // Drawing runs on the MainScope even when the geometry map is empty. The map is
            // refreshed only if the layer reports that geometry was added and the layer now holds
            // at least one object.
            scope.launch {
                val addTrackingLayer = addTrackingLayerToRain.addTrackingLayer(pair.second)
                if (addTrackingLayer) {
                    val count = trackingLayer.count

                    if (count > 0) {
                        //地图范围调整并刷新
                        mapView.mapControl.map.refresh()
                        //刷新当前地图上所有图层
                        mapView.refresh()
                    }
                }
            }
        } else {
            initLegendShow.initShowLegend(null)
            trackingLayer.clear()
            //地图范围调整并刷新
            mapView.mapControl.map.refresh()
            //刷新当前地图上所有图层
            mapView.refresh()

            professionalWarning.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化重大隐患数据到服务器结果回调
     */
    override fun getHiddenDangerThinCallBack(array: JSONArray?, styleType: String?) {
        // A null or empty array shows the no-data image. The array is still passed on to the layer
        // helper in both cases.
        if (array != null && array.size > 0) {
            ivNoneEarlyWarningDlyj.visibility = View.GONE
        } else {
            ivNoneEarlyWarningDlyj.visibility = View.VISIBLE
        }
        addTrackingLayerToGeometry.addGeometryToTrackingLayer(array, styleType)
    }

    /**
     * 分级预警分类型展示
     */
    override fun gradeEarlyWarningServerResult(
        tripleList: List<Triple<Geometry, String, Int>>?,
        isExistBriefing: Boolean
    ) {
        // When no briefing exists for the requested date, yesterday's briefing is fetched instead.
        // That call is expected to report back through this same callback.
        if (isExistBriefing) {
            if (CollectionUtils.isNotEmpty(tripleList)) {
                addTrackingLayerToGradeEarlyWarning.addGeometryToTrackingLayer(tripleList!!)
            } else {
                // An existing briefing with no geometry clears the layer so that the previous
                // tab's drawings disappear.
                trackingLayer.clear()
                //地图范围调整并刷新
                mapView.mapControl.map.refresh()
                //刷新当前地图上所有图层
                mapView.refresh()
            }
        } else {
            gradeEarlyWarningToYesterday.getYesterdayToServer()
        }
    }

    /**
     * 短临预警地图标注
     */
    override fun getShortTermResult(resultTriple: List<Triple<String, String, Geometry>>?) {
        // Short-term results are drawn as a tag, a label and a geometry. The tag is what a type 3
        // tap later sends to the details lookup.
        if (CollectionUtils.isNotEmpty(resultTriple)) {
            ivNoneEarlyWarningDlyj.visibility = View.GONE
            addTrackingLayerToGeometry.addGeometryToTrackingLayer(resultTriple!!)
        } else {
            // No results show the no-data image and clear the layer, then redraw the map.
            ivNoneEarlyWarningDlyj.visibility = View.VISIBLE
            trackingLayer.clear()
            //地图范围调整并刷新
            mapView.mapControl.map.refresh()
            //刷新当前地图上所有图层
            mapView.refresh()
        }
    }
}
