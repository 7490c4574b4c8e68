/*
 * Shows one element layer, which is risk zones, monitoring points or hidden danger points
 * depending on elementTableName, as a half-screen map above a draggable, paged result list.
 * initViewByData binds the matching adapter and requests the layer schema. The schema returns
 * through getTableFieldData, which builds the attribute filter from the keyword and the user's
 * divisions and fires the first query. Pages return through the three result callbacks, which
 * replace or append rows depending on pageNo. pageNo, attFilter, geoFilter and schemaInfoData are
 * shared state read by every getQueryServer call, so refresh and load-more only make sense after
 * the schema callback has run. Filter-panel results, attention events and item clicks update that
 * same state or the backing lists in place, or navigate through ARouter.
 */
package com.torrerio.inquiremodule.service

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.inquiremodule.adapter.HiddenDangerPointQueryAdapter
import com.torrerio.inquiremodule.adapter.MonitoringPointsAdapter
import com.torrerio.inquiremodule.adapter.RiskZoneAdapter
import com.torrerio.inquiremodule.api.GetElementResultData
import com.torrerio.inquiremodule.api.MonitoringPointsItemClick
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.api.RiskZoneItemClick
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.publicfiltermodule.service.ElementFilterService
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.api.HiddenDangerPointItemClick
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarBottomUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.yinglan.scrolllayout.ScrollLayout
import com.yinglan.scrolllayout.content.ContentListView
import dev.utils.LogPrintUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * Serves as the callback target for element results, table schema, filter-panel results and list
 * item clicks, so services and adapters receive it as their listener.
 */
class ElementViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val mScrollLayout: ScrollLayout,
    private val listView: ContentListView,
    private val smartRefreshLayout: SmartRefreshLayout,
    private val elementTableName: String?,
    private val keyWord: String?,
) :
    AppService(mContext),
    GetElementResultData,
    GetTableFieldData,
    GetFilterResultData,MonitoringPointsItemClick,HiddenDangerPointItemClick,RiskZoneItemClick {

    //地图信息与屏幕高度占比
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    //图层要素查询操作
    val elementFilterService = ElementFilterService(mContext, this)

    //关注取消关注
    private val followService = FollowService(mContext)

    /**
     * Shares the same followService instance; attention clicks are delegated here together with
     * the list and adapter it must update.
     */
    private val focusOnNearbyControlService = FocusOnNearbyControlService(mContext,followService)

    /**
     * Supplies the fallback division table, used whenever the user has no divisions of their own.
     */
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    /**
     * Attribute where-clause sent with every page request; null means no attribute restriction.
     * Both getTableFieldData and getFilterResultData rebuild it from scratch.
     */
    private var attFilter: String? = null
    /**
     * Only getFilterResultData assigns this, so it stays null until the filter panel returns a
     * result.
     */
    private var geoFilter: GeoFilter? = null

    //关键字中的单引号转义后用于属性过滤条件
    private val filterKeyWord = keyWord?.replace("'", "''")

    //抽屉状态
    private var drawerState = true

    /**
     * Null until getTableFieldData runs; it is sent with each query and passed as an extra to the
     * detail pages.
     */
    private var schemaInfoData: SchemaInfoData? = null

    private val queryBaseControlService = QueryBaseControlService(mContext)

    /**
     * Number of rows requested per page.
     */
    private val pageSize = 10

    /**
     * 1-based page index. Refresh and filter changes reset it to 1, and load-more increments it
     * before requesting. The result callbacks treat 1 as "replace the list" and any other value as
     * "append".
     */
    private var pageNo = 1

    //监测点集合
    private val monitorPointDataList = mutableListOf<MonitoringPointsData>()
    /**
     * Each adapter holds its list by reference, so mutating the list and calling
     * notifyDataSetChanged redraws the rows. All three adapters always exist, but only one is
     * attached to listView.
     */
    private val monitoringPointsAdapter = MonitoringPointsAdapter(mContext, monitorPointDataList,keyWord,this)


    //隐患点
    private val hiddenDangerPointList = mutableListOf<HiddenDangerPointData>()
    private val hiddenDangerPointQueryAdapter = HiddenDangerPointQueryAdapter(mContext, hiddenDangerPointList,keyWord,this)

    //风险区
    private val riskZoneDataLists = mutableListOf<RiskZoneNewData>()
    private val riskListInfoAdapter = RiskZoneAdapter(mContext, riskZoneDataLists,keyWord,this)


    /**
     * Gives the map the top half of the usable height and sets the drawer range. For example, a
     * 2340 px screen with an 80 px status bar and a 130 px navigation bar leaves 2130 px, so the
     * map and the open drawer top sit at 1065 px.
     */
    fun initScrollLayout() {
        //状态栏高度
        val statusHeight = NavigationBarInfo.getStatusBarHeight(mContext)
        //底部导航高度
        val bottomHeight = NavigationBarBottomUtils.getNavigationBarHeightIfRoom(mContext)
        //内容高度
        val screenHeight =
            ScreenUtils.getScreenHeight() - (statusHeight + bottomHeight)
        //布局高度
        val contentHeight = screenHeight / 2

        // Together with the status bar height, this sets the highest point the drawer can be
        // dragged to, which keeps the 58dp title bar visible.
        val titleHeight = SizeUtils.dipConvertPx(58F)
        //最小位置
        val minOffsetHeight = statusHeight + titleHeight
        val mLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // maxOffset uses this same value, so the open drawer starts exactly at the bottom edge of
        // the map.
        mLayoutParams.height = contentHeight
        mLayoutParams.width = ScreenUtils.getScreenWidth()
        mapView.layoutParams = mLayoutParams

        //设置视图区域
        getShowMapInfoService.getShowMapInfo(null, null)
        // exitOffset 0 combined with isSupportExit false leaves OPENED and CLOSED as the only
        // reachable states.
        mScrollLayout.minOffset = minOffsetHeight
        mScrollLayout.maxOffset = contentHeight
        mScrollLayout.exitOffset = 0
        mScrollLayout.setToOpen()//设置默认状态
        mScrollLayout.isSupportExit = false//是否支持退出
        //设置水平滑动
        mScrollLayout.isAllowHorizontalScroll = false
        // Property initializers run during construction, so this listener is already non-null even
        // though it is declared below this method.
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener)

        //背景透明度
        mScrollLayout.background.alpha = 0
    }

    /**
     * Listens to drawer movement; only the end of a scroll is handled.
     */
    private val mOnScrollChangedListener: ScrollLayout.OnScrollChangedListener =
        object : ScrollLayout.OnScrollChangedListener {

            override fun onScrollProgressChanged(currentProgress: Float) {

            }


            // The when covers every Status value, so it needs no else branch. Transparency is
            // reapplied after each settle, just as in initScrollLayout.
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
                drawerState = when (currentStatus) {
                    ScrollLayout.Status.OPENED -> true
                    ScrollLayout.Status.CLOSED -> false
                    ScrollLayout.Status.EXIT -> false
                }
                LogUtil.e("抽屉状态："+drawerState)
                //背景透明度
                mScrollLayout.background.alpha = 0
            }

            override fun onChildScroll(top: Int) {

            }

        }


    /**
     * A null or empty table name only shows an error toast and sends no request. A non-empty name
     * that matches no branch still requests the schema, but sets a null title and attaches no
     * adapter.
     */
    fun initViewByData(tvTypeName: TextView) {
        if (StringUtils.isNotEmpty(elementTableName)) {
            var titleName: String? = null
            when (elementTableName) {
                "riskzone" -> {
                    titleName = "风险区"
                    listView.adapter = riskListInfoAdapter
                }
                "geomonitor" -> {
                    titleName = "监测点"
                    listView.adapter = monitoringPointsAdapter
                }
                "geohazard" -> {
                    titleName = "隐患点"
                    listView.adapter = hiddenDangerPointQueryAdapter
                }
            }
            tvTypeName.text = titleName
            // The !! holds because the isNotEmpty check passed. The schema response arrives in
            // getTableFieldData, which triggers the first query.
            queryBaseControlService.getSchemaList(elementTableName!!, this)
        } else {
            ToastTintUtils.error("数据异常")
        }
    }


    fun initViewEvent() {
        // Pull-to-refresh restarts at page 1, and pull-up advances pageNo before requesting. Both
        // keep the current filters and pass isLoading false, while the first query and
        // filter-driven queries pass true.
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            getQueryServer(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            pageNo++
            getQueryServer(false)
        }
    }

    /**
     * A non-empty page 1 replaces the list and later pages append. An empty page 1 clears the list
     * and shows "暂无数据". An empty later page keeps the rows, for example 20 rows after two full
     * pages, and shows "没有更多数据了".
     */
    override fun getHiddenDangerPoint(hiddenDangerPointDataList: List<HiddenDangerPointData>?) {
        if(CollectionUtils.isNotEmpty(hiddenDangerPointDataList)){
            if(pageNo == 1){
                hiddenDangerPointList.clear()
                hiddenDangerPointList.addAll(hiddenDangerPointDataList!!)
                hiddenDangerPointQueryAdapter.notifyDataSetChanged()
            }else{
                hiddenDangerPointList.addAll(hiddenDangerPointDataList!!)
                hiddenDangerPointQueryAdapter.notifyDataSetChanged()
            }
        }else{
            if(pageNo == 1){
                hiddenDangerPointList.clear()
                hiddenDangerPointQueryAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            }else{
                ToastUtil.show("没有更多数据了")
            }
        }

        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Follows the same replace, append and empty rules as getHiddenDangerPoint, applied to
     * monitoring points.
     */
    override fun getMonitoringPoints(monitoringPointsDataList: List<MonitoringPointsData>?) {
        if(CollectionUtils.isNotEmpty(monitoringPointsDataList)){
            if(pageNo == 1){
                monitorPointDataList.clear()
                monitorPointDataList.addAll(monitoringPointsDataList!!)
                monitoringPointsAdapter.notifyDataSetChanged()
            }else{
                monitorPointDataList.addAll(monitoringPointsDataList!!)
                monitoringPointsAdapter.notifyDataSetChanged()
            }
        }else{
            if(pageNo == 1){
                monitorPointDataList.clear()
                monitoringPointsAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            }else{
                ToastUtil.show("没有更多数据了")
            }
        }

        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Follows the same replace, append and empty rules as getHiddenDangerPoint, applied to risk
     * zones.
     */
    override fun getRiskZone(riskZoneDataList: List<RiskZoneNewData>?) {
        if(CollectionUtils.isNotEmpty(riskZoneDataList)){
            if(pageNo == 1){
                riskZoneDataLists.clear()
                riskZoneDataLists.addAll(riskZoneDataList!!)
                riskListInfoAdapter.notifyDataSetChanged()
            }else{
                riskZoneDataLists.addAll(riskZoneDataList!!)
                riskListInfoAdapter.notifyDataSetChanged()
            }
        }else{
            if(pageNo == 1){
                riskZoneDataLists.clear()
                riskListInfoAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            }else{
                ToastUtil.show("没有更多数据了")
            }
        }

        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Makes sure a non-empty fieldsMap has a "geometry" entry by writing into the schema's own
     * map, then stores the schema and builds the initial attribute filter. An empty or null
     * fieldsMap is stored unchanged.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            schemaInfoData!!.fieldsMap?.let {
                if (MapUtils.isNotEmpty(it)) {
                    // Looks only for the exact key "geometry"; an empty result means the key is
                    // absent, so the entry is added.
                    val filter = it.filterKeys { key ->
                        key.equals("geometry")
                    }
                    if (MapUtils.isEmpty(filter)) {
                        val new = Pair("geometry", "几何对象")
                        it[new.first] = new.second
                    }
                }
            }
        }
        this.schemaInfoData = schemaInfoData

        // Uses the user's own divisions when present; otherwise it loads the division table stored
        // under the fixed code "510000". getDivisionsCode then turns the chosen table into a
        // filter clause.
        val userDivisionsTable =
            if (ObjectUtils.isNotEmpty(UserDivisionsUtils.getInstance().getUserDivisions(mContext))) {
                UserDivisionsUtils.getInstance().getUserDivisions(mContext)
            } else {
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
            }
        val attFilter_s = UserDivisionsUtils.getInstance().getDivisionsCode(userDivisionsTable!!)
        // Four outcomes. For keyword "a'b" with a division clause D, the filter is "(name like
        // '%a''b%' or placeName like '%a''b%') and D". A keyword alone gives just the two like
        // terms. D alone is used as is. With neither, the filter is null.
        val attFilter: String? = if (StringUtils.isNotEmpty(attFilter_s)) {
            if(StringUtils.isNotEmpty(keyWord)){
                "(name like '%$filterKeyWord%' or placeName like '%$filterKeyWord%') and $attFilter_s"
            }
            else{
                attFilter_s
            }
        } else {
            if(StringUtils.isNotEmpty(keyWord)){
                "name like '%$filterKeyWord%' or placeName like '%$filterKeyWord%'"
            }
            else{
                null
            }
        }

        this.attFilter = attFilter
        LogPrintUtils.d("---要素查询请求参数-->>" + attFilter)
        // 发起请求
        getQueryServer(true)
    }

    /**
     * Sends a request built from the current page, filters and schema. Results return to this
     * object through whichever result callback matches the layer.
     */
    private fun getQueryServer(isLoading: Boolean) {
        queryBaseControlService.getQueryByServer(
            pageSize,
            pageNo,
            attFilter,
            geoFilter,
            schemaInfoData,
            this,
            isLoading
        )
    }

    /**
     * Filter-panel output replaces both filters. A panel clause is combined with the keyword when
     * one exists. With no panel clause, the keyword terms are used alone and the division clause
     * is left out. Only when there is neither a panel clause nor a keyword does the division
     * clause apply. An empty geoFilter clears any earlier geometry, and the query restarts at page
     * 1 with loading shown.
     */
    override fun getFilterResultData(titleFilterData: TitleFilterData) {
        val attFilter = if (StringUtils.isNotEmpty(titleFilterData.attFilter)) {
            if(StringUtils.isNotEmpty(keyWord)){
                "(name like '%$filterKeyWord%' or placeName like '%$filterKeyWord%') and ${titleFilterData.attFilter}"
            }else{
                titleFilterData.attFilter
            }
        } else {
            if(StringUtils.isNotEmpty(keyWord)){
                "name like '%$filterKeyWord%' or placeName like '%$filterKeyWord%'"
            }else{
                // Uses the same division-source choice as getTableFieldData: the user's divisions
                // first, then the table stored under the fixed code.
                val userDivisionsTable =
                    if (ObjectUtils.isNotEmpty(UserDivisionsUtils.getInstance().getUserDivisions(mContext))) {
                        UserDivisionsUtils.getInstance().getUserDivisions(mContext)
                    } else {
                        administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
                    }
                val attFilter_s = UserDivisionsUtils.getInstance().getDivisionsCode(userDivisionsTable!!)
                val attFilter: String? = if (StringUtils.isNotEmpty(attFilter_s)) {
                    attFilter_s
                } else {
                    null
                }
                attFilter
            }
        }
        this.attFilter = attFilter

        val geoFilter = if (ObjectUtils.isNotEmpty(titleFilterData.geoFilter)) {
            titleFilterData.geoFilter
        } else {
            null
        }
        this.geoFilter = geoFilter
        pageNo = 1
        getQueryServer(true)
    }

    /**
     * Applies a follow change made elsewhere to the rows of the current layer. Type 0 sets
     * attention to the inverse of isOrNot and leaves staffAttentionId alone. Type 1 sets attention
     * to isOrNot and copies staffAttentionId from followInfo, or null when followInfo is missing.
     * Any other type, or an empty dataId, is ignored.
     */
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent){
        when(attentionInfoEvent.attentionType){
            0->{
                if(StringUtils.isNotEmpty(attentionInfoEvent.dataId) && StringUtils.isNotEmpty(elementTableName)){
                    when(elementTableName){
                        "riskzone" -> {
                            // fromIterable followed by subscribe without a scheduler runs
                            // synchronously, so every row with a matching _id is updated before
                            // notifyDataSetChanged redraws the list.
                            Observable.fromIterable(riskZoneDataLists).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = !attentionInfoEvent.isOrNot
                            }
                            riskListInfoAdapter.notifyDataSetChanged()
                        }
                        "geomonitor" -> {
                            Observable.fromIterable(monitorPointDataList).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = !attentionInfoEvent.isOrNot
                            }
                            monitoringPointsAdapter.notifyDataSetChanged()
                        }
                        "geohazard" -> {
                            Observable.fromIterable(hiddenDangerPointList).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = !attentionInfoEvent.isOrNot
                            }
                            hiddenDangerPointQueryAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            1->{
                if(StringUtils.isNotEmpty(attentionInfoEvent.dataId) && StringUtils.isNotEmpty(elementTableName)){
                    when(elementTableName){
                        "riskzone" -> {
                            // Same lookup as the type 0 branch, but it also records the follow
                            // record id, so later unfollow actions can refer to it.
                            Observable.fromIterable(riskZoneDataLists).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = attentionInfoEvent.isOrNot
                                it.staffAttentionId = if(ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)){
                                    attentionInfoEvent.followInfo!!.staffAttentionId
                                }else{
                                    null
                                }
                            }
                            riskListInfoAdapter.notifyDataSetChanged()
                        }
                        "geomonitor" -> {
                            Observable.fromIterable(monitorPointDataList).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = attentionInfoEvent.isOrNot
                                it.staffAttentionId = if(ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)){
                                    attentionInfoEvent.followInfo!!.staffAttentionId
                                }else{
                                    null
                                }
                            }
                            monitoringPointsAdapter.notifyDataSetChanged()
                        }
                        "geohazard" -> {
                            Observable.fromIterable(hiddenDangerPointList).filter {
                                it._id == attentionInfoEvent.dataId
                            }.subscribe {
                                it.isAttention = attentionInfoEvent.isOrNot
                                it.staffAttentionId = if(ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)){
                                    attentionInfoEvent.followInfo!!.staffAttentionId
                                }else{
                                    null
                                }
                            }
                            hiddenDangerPointQueryAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands over the row position, its current state, and the list and adapter, so the follow
     * service can change the row and redraw it.
     */
    override fun setMonitoringPointsItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: MonitoringPointsData) {
        focusOnNearbyControlService.updateMonitoringPointsStatus(position,currentStatus,itemData,monitorPointDataList,monitoringPointsAdapter)
    }

    /**
     * Opens the detail page with the item and the current schema as Serializable extras.
     */
    override fun setMonitoringPointsItemViewClick(position: Int, itemData: MonitoringPointsData) {
        ARouter.getInstance().build("/ProfessionalWarningModule/MonitoringPointsDetails")
            .withSerializable("monitoringPointsData",itemData)
            .withSerializable("schemaInfoData",schemaInfoData)
            .navigation()
    }

    /**
     * Delegates in the same way as the monitoring-point attention click, using the hidden danger
     * list and adapter.
     */
    override fun setItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: HiddenDangerPointData) {
        focusOnNearbyControlService.updateHiddenDangerPointStatus(position,currentStatus,itemData,hiddenDangerPointList,hiddenDangerPointQueryAdapter)
    }

    /**
     * Passes the item under the extra key "monitoringPointsData" together with the schema.
     */
    override fun setItemViewClick(position: Int, itemData: HiddenDangerPointData) {
        ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPointDetails")
            .withSerializable("monitoringPointsData",itemData)
            .withSerializable("schemaInfoData",schemaInfoData)
            .navigation()
    }

    /**
     * Delegates in the same way as the other attention clicks, using the risk zone list and
     * adapter.
     */
    override fun setRiskZoneItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: RiskZoneNewData) {
        focusOnNearbyControlService.updateRiskZoneDataStatus(position,currentStatus,itemData,riskZoneDataLists,riskListInfoAdapter)
    }

    /**
     * Passes the risk zone under "riskZoneData" along with the schema.
     */
    override fun setRiskZoneItemViewClick(position: Int, itemData: RiskZoneNewData) {
        ARouter.getInstance().build("/RealTimeEarlyModule/RiskZoneDetails")
            .withSerializable("riskZoneData",itemData)
            .withSerializable("schemaInfoData",schemaInfoData)
            .navigation()
    }

    //查看二维码
    override fun setItemQRCodeClick(position: Int, itemData: HiddenDangerPointData) {
        // The item's _id goes into the URL built by WebHtmlPageTag.getQRCode, which is sent to the
        // QR page along with a title extra.
        val id = itemData._id
        ARouter.getInstance().build("/SettingModule/RQCode")
            .withString("QRCodeUrl", WebHtmlPageTag.getQRCode("geohazard", id))
            .withString("title", "隐患点")
            .navigation()
    }
}
