/*
 * Shows a bottom drawer with the details of one hidden-danger point or monitoring point and marks
 * that point on the map. initScrollLayout sets the drawer's offsets and registers a listener that
 * records whether the drawer is open, and setScrollLayoutStatus toggles the drawer based on that
 * record. initView stores the views and then chooses a data source in a fixed order: the id first,
 * then the passed hidden-danger data, then the monitoring-point data. Each path fills the list
 * through PointDetailsAdapter and fills the header texts through setHiddenDanger or
 * setMonitoringPoints, which also add a callout, center the map and may set a fixed scale.
 */
package com.torrerio.earlywarningmodule.service

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.torrerio.data.Point2D
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.PointDetailsAdapter
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointDetailsData
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarBottomUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.ScrollLayout
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.SizeUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.Pair
import kotlin.Triple

/**
 * 隐患点、监测点详情服务
 */
class ProfessionHiddenDangerPointDetailsViewService(
    private val mContext: Context,
    private val mScrollLayout: ScrollLayout,
    private val mapView: MapView,
    private val hiddenDangerPointData: HiddenDangerPointData?,
    private val monitoringPointsData: MonitoringPointsData?,
    private val schemaInfoData: SchemaInfoData,
    private val id: String?
) : AppService(mContext) {

    //标题
    private var tvTitle: TextView? = null

    //监测点名称
    private var tvHiddenDangerName: TextView? = null

    //监测点位置
    private var tvLocation: TextView? = null

    /**
     * Stays null until initView runs; the callbacks read it, so initView must run before any
     * detail data can be shown.
     */
    private var listView: ContentListView? = null

    /**
     * Written by each detail callback in initView and by the public setter, and read back through
     * the getter; it holds whichever list was set last.
     */
    private var hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>? = null


    /**
     * Filled with the disaster type for a hidden-danger point or the JCLB value for a monitoring
     * point.
     */
    private var tvMonitorType: TextView? = null //监测类别
    /**
     * Filled with the dangerous level for a hidden-danger point or the JCJB value for a monitoring
     * point.
     */
    private var tvRiskLevel: TextView? = null //风险等级

    //获取位置
    val getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(
        mContext,
        mapView
    )

    //监测点详情获取服务
    private val professionMonitorDetailsControlService =
        ProfessionMonitorDetailsControlService(
            mContext,
            hiddenDangerPointData,
            monitoringPointsData,
            schemaInfoData,
            id
        )

    //添加标注
    private val callOutService = CallOutService(mContext, mapView)

    // 居中定位
    private val mapViewByQueryService = MapViewByQueryService(mContext)

    /**
     * 初始化抽屉
     */
    fun initScrollLayout() {
        // Minimum offset is the status bar height plus 76dp; with a 72px status bar at density 3
        // this gives 72 + 228 = 300px.
        val toolBarHeight = NavigationBarInfo.getStatusBarHeight(mContext) + SizeUtils.dipConvertPx(76f)
        //先获取底部是否有虚拟按钮
        var naviHeight = NavigationBarBottomUtils.getNavigationBarHeightIfRoom(mContext)
        // Logs the navigation bar height, which is subtracted in the next line, so the log
        // explains a shorter drawer on devices that have a navigation bar.
        LogUtil.e("底部虚拟按钮：${naviHeight}")
        // The header-only height is 150dp minus the navigation bar; at density 3 with a 126px bar
        // this is 450 - 126 = 324px.
        var onlyHeaderHeight = SizeUtils.dipConvertPx(150f) - naviHeight
        mScrollLayout.setMinOffset(toolBarHeight)
        mScrollLayout.setMaxOffset(onlyHeaderHeight)
        mScrollLayout.setExitOffset(0)
        // The drawer starts open, which matches the initial true value of DrawerState.
        mScrollLayout.setToOpen()
        mScrollLayout.setIsSupportExit(true)
        mScrollLayout.setAllowHorizontalScroll(true)
        // Registers the listener that keeps DrawerState in step with the drawer;
        // setScrollLayoutStatus depends on it.
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener)
        // Sets the background to fully transparent; the listener sets it again after every scroll
        // finishes.
        mScrollLayout.getBackground().setAlpha(0)
    }

    // 抽屉的开合状态
    private var DrawerState = true

    /**
     * 抽屉状态
     */
    private val mOnScrollChangedListener = object : ScrollLayout.OnScrollChangedListener {
        // Progress during a drag is ignored; only the final status is recorded.
        override fun onScrollProgressChanged(currentProgress: Float) {}
        override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
            // Only OPENED counts as open. CLOSED, EXIT and any other status all set the flag to
            // false.
            DrawerState = when (currentStatus) {
                ScrollLayout.Status.CLOSED -> false
                ScrollLayout.Status.OPENED -> true
                ScrollLayout.Status.EXIT -> false
                else -> false
            }
            LogUtil.e("抽屉状态：${DrawerState}")
            // Sets the background alpha back to 0 after each finished scroll so the drawer
            // background stays transparent.
            mScrollLayout.getBackground().setAlpha(0)
        }

        // Child scroll positions are not used.
        override fun onChildScroll(top: Int) {}
    }


    /**
     * Toggles the drawer: it closes the drawer if the last recorded state was open, and opens it
     * otherwise. The state is recorded only when a scroll finishes, so the result depends on the
     * listener registered in initScrollLayout.
     */
    fun setScrollLayoutStatus() {
        if (DrawerState) {
            mScrollLayout.setToClosed()
        } else {
            mScrollLayout.setToOpen()
        }
    }

    fun getHiddenDangerPointDetailsDataList(): List<HiddenDangerPointDetailsData>? {
        return hiddenDangerPointDetailsDataList
    }

    fun setHiddenDangerPointDetailsDataList(hiddenDangerPointDetailsDataList: List<HiddenDangerPointDetailsData>?) {
        this.hiddenDangerPointDetailsDataList = hiddenDangerPointDetailsDataList
    }

    /**
     * 初始化组件信息
     */
    @SuppressLint("SetTextI18n")
    fun initView(
        listView: ContentListView,
        tvRiskLevel: TextView,
        tvMonitorType: TextView,
        tvLocation: TextView,
        tvHiddenDangerName: TextView,
        tvTitle: TextView
    ) {
        // Keeps the views in fields so that the private setters, which use safe calls, can write
        // into them later.
        this.listView = listView
        this.tvRiskLevel = tvRiskLevel
        this.tvMonitorType = tvMonitorType
        this.tvLocation = tvLocation
        this.tvHiddenDangerName = tvHiddenDangerName
        this.tvTitle = tvTitle

        // Inflates a new footer and adds it on each call, so calling initView twice leaves two
        // footers in the list.
        val mFootView = View.inflate(mContext, R.layout.layout_foot_view_details, null)
        mFootView.let {
            listView.addFooterView(it)
        }

        //有id表示从服务器端去获取详情数据
        if (StringUtils.isNotEmpty(id)) {
            //开始从服务器端获取详情数据
            professionMonitorDetailsControlService.getDetailsDataByServer(object :
                GetHiddenDangerPointDetailsData {

                // Receives the detail rows, the point pair (hidden-danger, monitoring) and a
                // string pair that this code does not read.
                override fun getMonitorDetailsData(
                    triple: Triple<List<HiddenDangerPointDetailsData>,
                            Pair<HiddenDangerPointData?,
                                    MonitoringPointsData?>,
                            Pair<String, String>?>
                ) { // nullable as the callback hands them on

                    // An empty list leaves the title, the list and the map unchanged.
                    if (CollectionUtils.isNotEmpty(triple.first)) {
                        val tableName = schemaInfoData.tableName
                        // The schema table name decides which half of the point pair is shown; any
                        // other name shows nothing even if rows came back.
                        if (tableName == "geomonitor") {
                            tvTitle.text = "监测点详情"

                            hiddenDangerPointDetailsDataList = triple.first
                            //填充数据
                            val pointDetailsAdapter =
                                PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList!!)
                            listView.adapter = pointDetailsAdapter

                            // Here the header and the map marker are set inside the callback, from
                            // the monitoring point the server returned.
                            setMonitoringPoints(triple.second.second)
                        } else if (tableName == "geohazard") {
                            tvTitle.text = "隐患点详情"

                            hiddenDangerPointDetailsDataList = triple.first
                            //填充数据
                            val pointDetailsAdapter =
                                PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList!!)
                            listView.adapter = pointDetailsAdapter

                            // Uses the hidden-danger point that the server returned, not the one
                            // passed to the constructor.
                            setHiddenDanger(triple.second.first)
                        }
                    }

                }
            })

        } else if (ObjectUtils.isNotEmpty(hiddenDangerPointData)) {

            //根据隐患点获取明细数据
            professionMonitorDetailsControlService.getDetailsInfoByHiddenDangerPoint(object :
                GetHiddenDangerPointDetailsData {

                // Receives the detail rows for the hidden-danger point passed to the constructor;
                // only the list part of the result is used.
                override fun getMonitorDetailsData(
                    triple: Triple<List<HiddenDangerPointDetailsData>, Pair<HiddenDangerPointData?, MonitoringPointsData?>, Pair<String, String>?>
                ) { // nullable as the callback hands them on
                    // If the list is empty, the title keeps its layout value, but the header and
                    // marker below are still set.
                    if (CollectionUtils.isNotEmpty(triple.first)) {
                        tvTitle.text = "隐患点详情"

                        hiddenDangerPointDetailsDataList = triple.first
                        //填充数据
                        val pointDetailsAdapter =
                            PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList!!)
                        listView?.adapter = pointDetailsAdapter

                    }
                }
            })

            // Runs right after the request is started and does not wait for the callback, so the
            // header and the map are set from the passed data whatever the detail result is.
            setHiddenDanger(hiddenDangerPointData)

        } else if (ObjectUtils.isNotEmpty(monitoringPointsData)) {
            // Reached only when there is no id and no hidden-danger data.
            professionMonitorDetailsControlService.getDetailsInfoByMonitoringPoint(object :
                        GetHiddenDangerPointDetailsData {

                    override fun getMonitorDetailsData(
                        triple: Triple<List<HiddenDangerPointDetailsData>, Pair<HiddenDangerPointData?, MonitoringPointsData?>, Pair<String, String>?>
                    ) { // nullable as the callback hands them on
                        // If the list is empty, the title and list stay unchanged, but the
                        // monitoring-point header below is still filled.
                        if (CollectionUtils.isNotEmpty(triple.first)) {
                            tvTitle.text = "监测点详情"

                            hiddenDangerPointDetailsDataList = triple.first
                            //填充数据
                            val pointDetailsAdapter =
                                PointDetailsAdapter(mContext, hiddenDangerPointDetailsDataList!!)
                            listView?.adapter = pointDetailsAdapter

                        }
                    }
                })

            // Like the hidden-danger branch, this fills the header and places the marker before
            // the details arrive.
            setMonitoringPoints(monitoringPointsData)
        }

    }

    /**
     * 设置隐患点编号、地点、类型、级别信息
     */
    @SuppressLint("SetTextI18n")
    private fun setHiddenDanger(hiddenDangerPointData: HiddenDangerPointData?) {

        // Requires non-null data; each !! throws if the point is null.
        tvHiddenDangerName?.setText(hiddenDangerPointData!!.name)

        tvLocation?.setText(hiddenDangerPointData!!.placeName)

        tvMonitorType?.setText(hiddenDangerPointData!!.disasterType)

        tvRiskLevel?.setText(hiddenDangerPointData!!.dangerousLevel)

        //加标注
        val point2D = Point2D(hiddenDangerPointData!!.lon, hiddenDangerPointData.lat)
        // The callout is keyed by the point's _id and placed at its lon/lat.
        callOutService.addCallOutByPoint(hiddenDangerPointData._id, point2D)

        //居中定位
        mapViewByQueryService.setCenterBySelect(mapView, point2D)

        // Reads the map's list of visible scales after centering.
        val levels = mapView.mapControl.map.visibleScales

        // Only a list of at least 18 scales changes the zoom; for example, with 20 scales the 16th
        // one is applied, and with 17 or fewer the current scale is kept.
        if (levels.size >= 18) {
            // 使用一个固定级别
            mapView.mapControl.map.scale = levels[15]
        }
    }

    /**
     * 设置监测点编号、地点、类型、级别信息
     */
    @SuppressLint("SetTextI18n")
    private fun setMonitoringPoints(monitoringPointsData: MonitoringPointsData?) {

        // Requires non-null monitoring data; each !! throws if it is null.
        tvHiddenDangerName?.setText(monitoringPointsData!!.name)

        // The location is the city and the district joined with no separator.
        tvLocation?.setText("${monitoringPointsData!!.city}${monitoringPointsData.district}")

        tvMonitorType?.setText(monitoringPointsData!!.JCLB)

        tvRiskLevel?.setText(monitoringPointsData!!.JCJB)

        //加标注
        val point2D = Point2D(monitoringPointsData!!.lon, monitoringPointsData.lat)
        // The callout is keyed by the monitoring point's _id, the same way as for hidden-danger
        // points.
        callOutService.addCallOutByPoint(monitoringPointsData._id, point2D)

        //居中定位
        mapViewByQueryService.setCenterBySelect(mapView, point2D)

        // Uses the same scale rule as setHiddenDanger.
        val levels = mapView.mapControl.map.visibleScales

        // Needs at least 18 scales; otherwise the scale is left as it is.
        if (levels.size >= 18) {
            // 使用一个固定级别
            mapView.mapControl.map.scale = levels[15]
        }
    }
}
