/*
 * Drives a bottom drawer of details for one map feature, either a risk zone or a monitoring point,
 * and mirrors that feature on the map. The caller first sizes the drawer with initScrollLayout,
 * then passes its views to initView. initView registers the dynamic view, picks one data source by
 * priority (id, then risk-zone data, then monitoring-point data), and lets
 * RealTimeDetailsControlService deliver list rows through a callback. setHiddenDanger or
 * setMonitoringPoints fills the header views and draws on the map. Follow state lives in
 * ivcollect's selected flag and in followInfo; the three FollowService callbacks update them, and
 * setCollectInfo reads them to choose between adding and cancelling.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.data.GeoStyle
import com.torrerio.data.Point2D
import com.torrerio.data.Toolkit
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.mapping.dyn.DynamicView
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.api.GetHiddenDangerPointDetailsData
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.api.GetIsFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarBottomUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.ScrollLayout
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.ResourceUtils
import dev.utils.app.SizeUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ColorUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.Pair
import kotlin.Triple

/**
 * The class is its own listener for FollowService results, so every follow query, add and cancel
 * made here reports back into getIsFollow, addFollow or cancelFollow below.
 */
class RealTimeDetailsViewService(
    private val mContext: Context,
    private val mScrollLayout: ScrollLayout,
    private val mapView: MapView,
    private val hiddenDangerPointData: RiskZoneNewData?,
    private val monitoringPointsData: MonitoringPointsData?,
    private val schemaInfoData: SchemaInfoData,
    private val id: String?
) : AppService(mContext), GetIsFollow,
    AddFollow,
    CancelFollow {
    val getShowMapInfoService: GetShowMapInfoService
    private val professionMonitorDetailsControlService: RealTimeDetailsControlService
    private val callOutService: CallOutService
    private val mapViewByQueryService: MapViewByQueryService
    /**
     * Replaced by each details callback that returns a non-empty list, and the adapter is built
     * from this same list; it stays null until then.
     */
    var hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>? = null

    /**
     * True while the drawer is open. It starts true because initScrollLayout opens the drawer, and
     * setScrollLayoutStatus reads it to decide which way to toggle.
     */
    private var DrawerState = true
    /**
     * Null until addDynamicView runs, so setHiddenDanger draws nothing on the map if it is called
     * before initView.
     */
    var trackingLayer: TrackingLayer? = null

    private var listView: ContentListView? = null
    private var tvRiskLevel: TextView? = null
    private var tvMonitorType: TextView? = null
    private var tvLocation: TextView? = null
    private var tvTelPhone: TextView? = null
    private var tvHiddenDangerName: TextView? = null
    private var tvTitle: TextView? = null
    private var ivcollect: ImageView? = null
    /**
     * Only the finish event matters here: it records the final drawer state and keeps the drawer
     * background transparent.
     */
    private val mOnScrollChangedListener: ScrollLayout.OnScrollChangedListener =
        object : ScrollLayout.OnScrollChangedListener {
            override fun onChildScroll(top: Int) {}
            override fun onScrollProgressChanged(currentProgress: Float) {}
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
                // Any status other than OPENED, including the exit position allowed by
                // setIsSupportExit, counts as closed, so the next toggle reopens the drawer.
                DrawerState = when (currentStatus) {
                    ScrollLayout.Status.CLOSED -> false
                    ScrollLayout.Status.OPENED -> true
                    else -> false
                }
                LogUtil.e("抽屉状态：" + DrawerState)
                // The background alpha is reset after every scroll, matching the value set in
                // initScrollLayout.
                mScrollLayout.background.alpha = 0
            }
        }

    /**
     * Built as a property initializer, so it exists before either init block runs; it is attached
     * to the map only in addDynamicView.
     */
    val dynamicView: DynamicView = DynamicView(mContext, mapView.mapControl.map)

    /**
     * Property initializers and init blocks run in the order written, so these services are
     * created after dynamicView and before followService, which the second init block at the end
     * of the class assigns.
     */
    init {
        getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(
            mContext,
            mapView
        )
        professionMonitorDetailsControlService = RealTimeDetailsControlService(
            mContext,
            hiddenDangerPointData,
            monitoringPointsData,
            schemaInfoData,
            id
        )
        callOutService = CallOutService(mContext, mapView)
        mapViewByQueryService = MapViewByQueryService(mContext)
    }

    /**
     * 初始化抽屉效果
     */
    fun initScrollLayout() {
        // The minimum offset keeps 76 dp below the status bar, and the maximum offset is 150 dp
        // less any navigation bar height. For example, at density 2 with a 96 px navigation bar,
        // maxOffset is 300 − 96 = 204 px.
        val statusBarHeight = NavigationBarInfo.getStatusBarHeight(
            mContext
        )
        val MinOffset = statusBarHeight + SizeUtils.dipConvertPx(76F)
        val bottomHeight = NavigationBarBottomUtils.getNavigationBarHeightIfRoom(mContext)
        LogUtil.e("底部虚拟按钮：$bottomHeight")
        val maxOffset = SizeUtils.dipConvertPx(150f) - bottomHeight
        mScrollLayout.setMinOffset(MinOffset)
        mScrollLayout.setMaxOffset(maxOffset)
        mScrollLayout.setExitOffset(0)
        // The drawer is opened here, which is why DrawerState starts as true.
        mScrollLayout.setToOpen()
        mScrollLayout.setIsSupportExit(true)
        mScrollLayout.setAllowHorizontalScroll(true)
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener)
        mScrollLayout.background.alpha = 0
    }

    /**
     * 设置抽屉状态
     */
    fun setScrollLayoutStatus() {
        // Toggles against the state last recorded by the scroll listener, not the live drawer
        // position, so a drag that has not finished still counts as the previous state.
        if (DrawerState) {
            mScrollLayout.setToClosed()
        } else {
            mScrollLayout.setToOpen()
        }
    }

    /**
     * 增加动态图层
     */
    fun addDynamicView() {
        // Must run before setHiddenDanger, which clears and draws into trackingLayer; initView
        // calls it first for that reason.
        trackingLayer = mapView.mapControl.map.trackingLayer
        mapView.addDynamicView(dynamicView)
    }

    private var followInfo: FollowInfo? = null
    private val followService: FollowService
    /**
     * Stores the views, adds the footer, then loads details from one source only. A non-empty id
     * fetches from the server and lets the schema table name choose the title and header;
     * otherwise non-empty risk-zone data or monitoring-point data is used. When none of the three
     * is present, only the footer is added. Every callback ignores an empty list.
     */
    fun initView(
        listView: ContentListView,
        tvRiskLevel: TextView,
        tvLocation: TextView,
        tvHiddenDangerName: TextView,
        tvTitle: TextView,
        tvTelPhone: TextView,
        iv_collect: ImageView
    ) {
        this.listView = listView
        this.tvRiskLevel = tvRiskLevel
        this.tvMonitorType = tvMonitorType
        this.tvLocation = tvLocation
        this.tvTelPhone = tvTelPhone
        this.tvHiddenDangerName = tvHiddenDangerName
        this.tvTitle = tvTitle
        ivcollect = iv_collect
        addDynamicView()
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_foot_view_details, null)
        // The footer is added before any adapter is set, since the callbacks below may set the
        // adapter later.
        listView.addFooterView(view)
        if (StringUtils.isNotEmpty(id)) {
            professionMonitorDetailsControlService.getDetailsDataByServer(object :
                GetHiddenDangerPointDetailsData {
                override fun getMonitorDetailsData(monitorDetailsData: Triple<List<HiddenDangerPointDetailsData>, Pair<RiskZoneNewData?, MonitoringPointsData?>, Pair<String, String>?>) {
                    if (CollectionUtils.isNotEmpty(monitorDetailsData.first)) {
                        // A table name other than these two leaves the title, list and header
                        // unchanged even when rows arrive.
                        when (schemaInfoData.tableName) {
                            "geomonitor" -> {
                                tvTitle.text = "监测点详情"
                                hiddenDangerPointDetailsDataList = monitorDetailsData.first
                                val pointDetailsAdapter = PointDetailsAdapter(
                                    mContext,
                                    hiddenDangerPointDetailsDataList!!
                                )
                                listView.adapter = pointDetailsAdapter
                                // For server data the header comes from the pair in the result:
                                // its second element for monitoring points, its first for risk
                                // zones.
                                setMonitoringPoints(monitorDetailsData.second.second!!)
                            }
                            "geohazard" -> {
                                tvTitle.text = "隐患点详情"
                                hiddenDangerPointDetailsDataList = monitorDetailsData.first
                                val pointDetailsAdapter = PointDetailsAdapter(
                                    mContext,
                                    hiddenDangerPointDetailsDataList!!
                                )
                                listView.adapter = pointDetailsAdapter
                                setHiddenDanger(monitorDetailsData.second.first!!)
                            }
                        }
                    }
                }
            })
        } else if (ObjectUtils.isNotEmpty(hiddenDangerPointData)) {
            professionMonitorDetailsControlService.getDetailsInfoByHiddenDangerPoint(object :
                GetHiddenDangerPointDetailsData {
                override fun getMonitorDetailsData(monitorDetailsData: Triple<List<HiddenDangerPointDetailsData>, Pair<RiskZoneNewData?, MonitoringPointsData?>, Pair<String, String>?>) {
                    if (CollectionUtils.isNotEmpty(monitorDetailsData.first)) {

                        tvTitle.text = "风险区详情"
                        hiddenDangerPointDetailsDataList = monitorDetailsData.first
                        val pointDetailsAdapter = PointDetailsAdapter(
                            mContext,
                            hiddenDangerPointDetailsDataList!!
                        )
                        listView?.adapter = pointDetailsAdapter
                    }
                }
            })
            // Unlike the id branch, this fills the header and map right away from the passed data
            // without waiting for the callback. The follow state is requested only for risk zones.
            setHiddenDanger(hiddenDangerPointData!!)
            setcollectOrNot(hiddenDangerPointData._id)
        } else if (ObjectUtils.isNotEmpty(monitoringPointsData)) {
            professionMonitorDetailsControlService.getDetailsInfoByMonitoringPoint(object :
                GetHiddenDangerPointDetailsData {
                override fun getMonitorDetailsData(monitorDetailsData: Triple<List<HiddenDangerPointDetailsData>, Pair<RiskZoneNewData?, MonitoringPointsData?>, Pair<String, String>?>) {
                    if (CollectionUtils.isNotEmpty(monitorDetailsData.first)) {
                        tvTitle.text = "监测点详情"
                        hiddenDangerPointDetailsDataList = monitorDetailsData.first
                        val pointDetailsAdapter = PointDetailsAdapter(
                            mContext,
                            hiddenDangerPointDetailsDataList!!
                        )
                        listView?.adapter = pointDetailsAdapter
                    }
                }
            })
            // Monitoring points get no follow query, so ivcollect keeps its initial selected
            // state.
            setMonitoringPoints(monitoringPointsData!!)
        }
    }

    /**
     * The answer arrives asynchronously in getIsFollow, which sets the icon and stores followInfo
     * for setCollectInfo.
     */
    private fun setcollectOrNot(_id: String?) {
        followService.isFollow(_id!!, this)
    }

    /**
     * Fills the header from the risk-zone fields, then redraws the zone's geometry on the tracking
     * layer in the color that matches its risk label.
     */
    private fun setHiddenDanger(hiddenDangerPointData: RiskZoneNewData) {
        tvHiddenDangerName?.text = hiddenDangerPointData.FXQMC
        tvLocation?.text = "责任人：" + hiddenDangerPointData.FXGKFZR
        tvTelPhone?.text = hiddenDangerPointData.FXGKFZRDH
        // Tapping the phone number passes the same number to CallPhoneUtils.toTipShow.
        tvTelPhone?.setOnClickListener {
            CallPhoneUtils.toTipShow(
                mContext,
                hiddenDangerPointData.FXGKFZRDH
            )
        }
        tvRiskLevel?.text = hiddenDangerPointData.JYGK100
        // The label is tested in this order: text containing 低 gives blue, else 中 gives yellow,
        // else 极高 gives red, and any other text gives orange. For example, 中风险 is yellow and 较高
        // falls through to orange. An empty label keeps the view's existing style.
        if (StringUtils.isNotEmpty(hiddenDangerPointData.JYGK100)) {
            if (hiddenDangerPointData.JYGK100!!.contains("低")) {
                tvRiskLevel?.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                tvRiskLevel?.setTextColor(ResourceUtils.getColor(R.color.blue_text_color))
            } else if (hiddenDangerPointData.JYGK100!!.contains("中")) {
                tvRiskLevel?.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                tvRiskLevel?.setTextColor(ResourceUtils.getColor(R.color.yellow_text_color))
            } else if (hiddenDangerPointData.JYGK100!!.contains("极高")) {
                tvRiskLevel?.background = ResourceUtils.getDrawable(R.drawable.red_border)
                tvRiskLevel?.setTextColor(ResourceUtils.getColor(R.color.red_text_color))
            } else {
                tvRiskLevel?.background = ResourceUtils.getDrawable(R.drawable.orange_border)
                tvRiskLevel?.setTextColor(ResourceUtils.getColor(R.color.orange_text_color))
            }

        }
        // Previous drawings are cleared before the new geometry is added, so only one zone is
        // shown at a time.
        dynamicView.clear()
        dynamicView.refresh()
        trackingLayer?.clear()
        val geometry = Toolkit.GeoJsonToGeometry(hiddenDangerPointData.geometryJson)
        // The same order of tests as for the label picks the fill color, so the map drawing always
        // matches the label. With an empty label the layer stays cleared and nothing is drawn.
        if (StringUtils.isNotEmpty(hiddenDangerPointData.JYGK100)) {
            if (hiddenDangerPointData.JYGK100!!.contains("低")) {
                val blueStyle = GeoStyle()
                // Fill, back fill and line all use the one color resource, read as a string and
                // parsed into a map color. The fill is drawn at an opaque rate of 50 and the back
                // fill is not opaque.
                blueStyle.fillForeColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.blue_text_color)))
                blueStyle.fillOpaqueRate = 50
                blueStyle.fillBackColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.blue_text_color)))
                blueStyle.setFillBackOpaque(false)
                blueStyle.lineColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.blue_text_color)))
                blueStyle.lineWidth = 0.1
                geometry.style = blueStyle
                // The geometry is tagged with the zone's _id on the tracking layer.
                trackingLayer?.add(geometry, hiddenDangerPointData._id)
            } else if (hiddenDangerPointData.JYGK100!!.contains("中")) {
                val yellowStyle = GeoStyle()
                yellowStyle.fillForeColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.yellow_text_color)))
                yellowStyle.fillOpaqueRate = 50
                yellowStyle.fillBackColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.yellow_text_color)))
                yellowStyle.setFillBackOpaque(false)
                yellowStyle.lineColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.yellow_text_color)))
                yellowStyle.lineWidth = 0.1
                geometry.style = yellowStyle
                trackingLayer?.add(geometry, hiddenDangerPointData._id)
            } else if (hiddenDangerPointData.JYGK100!!.contains("极高")) {
                val redStyle = GeoStyle()
                redStyle.fillForeColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.red_text_color)))
                redStyle.fillOpaqueRate = 50
                redStyle.fillBackColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.red_text_color)))
                redStyle.setFillBackOpaque(false)
                redStyle.lineColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.red_text_color)))
                redStyle.lineWidth = 0.1
                geometry.style = redStyle
                trackingLayer?.add(geometry, hiddenDangerPointData._id)
            } else {
                val orangeStyle = GeoStyle()
                orangeStyle.fillForeColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.orange_text_color)))
                orangeStyle.fillOpaqueRate = 50
                orangeStyle.fillBackColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.orange_text_color)))
                orangeStyle.setFillBackOpaque(false)
                orangeStyle.lineColor =
                    com.torrerio.data.Color(ColorUtils.parseColor(ResourceUtils.getString(R.color.orange_text_color)))
                orangeStyle.lineWidth = 0.1
                geometry.style = orangeStyle
                trackingLayer?.add(geometry, hiddenDangerPointData._id)
            }
        }
        // Both the map and the view are refreshed so the new geometry appears at once.
        mapView.mapControl.map.refresh()
        mapView.refresh()
    }

    /**
     * Fills the header from the monitoring point, then marks it with a callout at its longitude
     * and latitude and centers the map there.
     */
    private fun setMonitoringPoints(monitoringPointsData: MonitoringPointsData) {
        tvHiddenDangerName?.text = monitoringPointsData.name
        // City and district are joined with no separator.
        tvLocation?.text = (monitoringPointsData.city + monitoringPointsData.district)
        tvMonitorType?.text = (monitoringPointsData.JCLB)
        tvRiskLevel?.text = monitoringPointsData.JCJB
        val lon = monitoringPointsData.lon
        val lat = monitoringPointsData.lat
        val pnt = Point2D(lon, lat)
        // The callout is keyed by the point's _id.
        callOutService.addCallOutByPoint(monitoringPointsData._id, pnt)
        mapViewByQueryService.setCenterBySelect(mapView, pnt)
        val scales =
            mapView.mapControl.map.visibleScales
        // The scale changes only when the map has at least 18 visible scales, and then the entry
        // at index 15 is applied; with fewer scales, the current scale is kept.
        if (scales.size >= 18) {
            mapView.mapControl.map.scale = scales[15]
        }

    }

    /**
     * Stores followInfo so a later cancel in setCollectInfo has the ids it needs.
     */
    override fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo) {
        ivcollect?.isSelected = isOrNot
        this.followInfo = followInfo
    }

    /**
     * Reads the icon's selected flag to choose the action. Selected means cancel, which runs only
     * when followInfo and its staff attention id are both present. Unselected means add, which
     * runs only for risk-zone data with a non-null _id. The result comes back through cancelFollow
     * or addFollow.
     */
    fun setCollectInfo() {
        if (ivcollect?.isSelected!!) {
            followInfo?.let { itfollowInfo ->
                itfollowInfo.staffAttentionId.let { itData ->
                    followService.cancelFollowData(
                        itData,
                        followInfo!!.attentionId,
                        this
                    )
                }
            }
        } else {
            hiddenDangerPointData?.let {
                it._id?.let { id -> followService.addFollowData("3", id, this) }
            }

        }
    }

    /**
     * Same handling as getIsFollow, so followInfo is refreshed after adding and a later cancel
     * uses the new ids.
     */
    override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
        ivcollect?.isSelected = isOrNot
        this.followInfo = followInfo
    }

    /**
     * The flag is inverted, so a successful cancel reports true and leaves the icon unselected.
     * followInfo is kept as it was.
     */
    override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
        ivcollect?.isSelected = !isOrNot
    }

    /**
     * Runs after all earlier initializers, and no code above this point calls followService during
     * construction.
     */
    init {
        followService = FollowService(mContext)
    }
}
