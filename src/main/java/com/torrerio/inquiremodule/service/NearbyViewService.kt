/*
 * Runs a paged search for records of several tables near the device's current position and shows
 * them in one ListView, with a grid of menu entries choosing the table. A tap on a menu entry, or
 * the default set up by initMenuView, puts that table's adapter on the list and asks
 * queryBaseControlService for the table's schema. The schema comes back through getTableFieldData,
 * which fills in missing display fields, builds the keyword and position filters, resets to page 1
 * and starts the query through nearbyControlService. Results do not return through that call: a
 * host passes them in as events to getServerResult, which replaces or appends rows in the
 * per-table list. Pull-to-refresh and load-more reuse the schema and filters stored by the last
 * schema callback, while adapter callbacks send attention changes to focusOnNearbyControlService
 * and open detail screens through ARouter.
 */
package com.torrerio.inquiremodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.content.Context
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.inquiremodule.adapter.MonitoringPointsAdapter
import com.torrerio.inquiremodule.adapter.NearbyMenuAdapter
import com.torrerio.inquiremodule.adapter.ProjectAdapter
import com.torrerio.inquiremodule.adapter.SuccessfulHedgingNearbyAdapter
import com.torrerio.inquiremodule.api.MonitoringPointsItemClick
import com.torrerio.inquiremodule.api.ProjectItemClick
import com.torrerio.inquiremodule.api.SuccessfulHedgingItemClick
import com.torrerio.inquiremodule.entity.event.NearbyResultDataEvent
import com.torrerio.inquiremodule.entity.obj.NearbyMenuData
import com.torrerio.professionalwarningmodule.adapter.DangerAdapter
import com.torrerio.professionalwarningmodule.adapter.DisasterAdapter
import com.torrerio.professionalwarningmodule.adapter.HiddenDangerPointSingleAdapter
import com.torrerio.professionalwarningmodule.adapter.RiskZoneNewAdapter
import com.torrerio.professionalwarningmodule.api.DangerItemClick
import com.torrerio.professionalwarningmodule.api.DisasterItemClick
import com.torrerio.professionalwarningmodule.api.RiskZoneItemClick
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.api.HiddenDangerPointItemClick
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable

/**
 * The refresh layout, list and grid belong to the host screen and are only wired up here. keyWord
 * is fixed for the whole lifetime: it feeds both the attribute filter and the monitoring adapter.
 * The class implements every adapter callback interface so that each adapter built below can be
 * handed `this`.
 */
class NearbyViewService(
    private val mContext: Context,
    private val smartRefreshLayout: SmartRefreshLayout, private val listView: ListView,
    private val myGridView: MyGridView, private val keyWord: String?
) : AppService(mContext), GetTableFieldData, DisasterItemClick, DangerItemClick,
    RiskZoneItemClick, MonitoringPointsItemClick, ProjectItemClick,
    SuccessfulHedgingItemClick, HiddenDangerPointItemClick {

    companion object {
        const val TEST_LOCATION = false
    }

    /**
     * Assigned only in the getTableFieldData subscriber and null until the first schema arrives;
     * it is sent with every query and attached to each detail navigation as an extra.
     */
    private var schemaInfoData: SchemaInfoData? = null

    /**
     * Rows per page requested from the server for every table.
     */
    private val pageSize = 10
    /**
     * One-based page cursor shared by all tables. It is set to 1 on refresh and on each new
     * schema, and incremented on load-more. getServerResult reads it to choose between replacing
     * rows (page 1) and appending them.
     */
    private var pageNo = 1

    //属性过滤条件
    private var attFilter: String? = null
    /**
     * Fetches table schemas; its answer comes back through getTableFieldData on this instance.
     */
    private val queryBaseControlService: QueryBaseControlService = QueryBaseControlService(mContext)
    /**
     * Read only inside setGeoFilter, so each query uses the position captured when the last schema
     * arrived.
     */
    private val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)
    /**
     * One FollowService instance is shared by the query service and the attention service below.
     */
    private val followService: FollowService = FollowService(mContext)
    private val nearbyControlService: NearbyControlService =
        NearbyControlService(mContext, followService)
    private val focusOnNearbyControlService: FocusOnNearbyControlService =
        FocusOnNearbyControlService(
            mContext,
            followService
        )


    //菜单初始化
    private val getNearbyMenuDataService: GetNearbyMenuDataService =
        GetNearbyMenuDataService(mContext)
    /**
     * Filled at most once, on the first initMenuView call, and shared by the grid adapter and the
     * tap handler through position index.
     */
    private val nearbyMenuDataListInfo: MutableList<NearbyMenuData> =
        mutableListOf()
    /**
     * The selected menu entry; its tableName decides which list getAttentionInfoEventResult
     * updates.
     */
    private var nearbyMenuData: NearbyMenuData? = null

    //隐患点
    private val hiddenDangerPointDataList: MutableList<HiddenDangerPointData> =
        mutableListOf()
    /**
     * Each adapter is built over a list that this class only clears and refills in place and never
     * replaces, so notifyDataSetChanged on the adapter is enough to show new rows.
     */
    private val hiddenDangerPointNearbyAdapter: HiddenDangerPointSingleAdapter =
        HiddenDangerPointSingleAdapter(
            mContext, hiddenDangerPointDataList, this
        )

    //灾情系统
    private val disasterDataList: MutableList<DisasterData> =
        mutableListOf()
    /**
     * Receives rows for tableName "geodisaster" in getServerResult.
     */
    private val disasterAdapter: DisasterAdapter =
        DisasterAdapter(
            mContext, disasterDataList, this
        )

    //险情
    private val dangerDataList: MutableList<DangerData> = mutableListOf()
    /**
     * Receives rows for tableName "geodangerous".
     */
    private val dangerAdapter: DangerAdapter =
        DangerAdapter(mContext, dangerDataList, this)

    //风险区
    private val riskZoneNewDataList: MutableList<RiskZoneNewData> =
        mutableListOf()
    /**
     * Receives rows for tableName "riskzone".
     */
    private val riskZoneNewAdapter: RiskZoneNewAdapter =
        RiskZoneNewAdapter(
            mContext, riskZoneNewDataList, this
        )

    //监测点
    private val monitoringPointsDataList: MutableList<MonitoringPointsData> =
        mutableListOf()
    /**
     * Unlike the other adapters, this one also receives the search keyword.
     */
    private val monitoringPointsAdapter: MonitoringPointsAdapter =
        MonitoringPointsAdapter(
            mContext, monitoringPointsDataList, keyWord, this
        )

    //项目
    private val projectDataList: MutableList<ProjectNewData> =
        mutableListOf()
    /**
     * Receives rows for tableName "project".
     */
    private val projectAdapter: ProjectAdapter =
        ProjectAdapter(
            mContext, projectDataList, this
        )

    //成功避险
    private val successfulHedgingDataList: MutableList<SuccessfulHedgingData> =
        mutableListOf()
    /**
     * Receives rows for tableName "riskoffReport".
     */
    private val successfulHedgingAdapter: SuccessfulHedgingNearbyAdapter =
        SuccessfulHedgingNearbyAdapter(
            mContext, successfulHedgingDataList, this
        )


    //最近的Geometry
    private var geoFilter: GeoFilter? = null


    /**
     * Sets up the menu grid and the default table, then starts the first schema request; the query
     * itself follows only when the schema callback fires.
     */
    fun initMenuView() {
        // The guard keeps repeated calls from adding the menu entries a second time.
        if (CollectionUtils.isEmpty(nearbyMenuDataListInfo)) {
            nearbyMenuDataListInfo.addAll(getNearbyMenuDataService.initNearbyMenuData())
        }

        // A new grid adapter is built on every call, over the same shared entry list.
        val nearbyMenuAdapter = NearbyMenuAdapter(mContext, nearbyMenuDataListInfo)
        myGridView.adapter = nearbyMenuAdapter
        // A tap switches the list to the entry's adapter and then always requests that table's
        // schema, which leads to a fresh page-1 query. A tableName that matches no branch leaves
        // the previous adapter on the list but still requests the schema.
        myGridView.onItemClickListener =
            OnItemClickListener { _, _, position, _ ->
                nearbyMenuData = nearbyMenuDataListInfo[position]

                // The rows already held by the chosen adapter stay visible until the new query's
                // page 1 replaces them.
                when (nearbyMenuData?.tableName) {
                    "project" -> {
                        listView.adapter = projectAdapter
                    }

                    //风险区
                    "riskzone" -> {
                        listView.adapter = riskZoneNewAdapter
                    }

                    //隐患点
                    "geohazard" -> {
                        listView.adapter = hiddenDangerPointNearbyAdapter
                    }

                    //监测点
                    "geomonitor" -> {
                        listView.adapter = monitoringPointsAdapter
                    }

                    //险情
                    "geodangerous" -> {
                        listView.adapter = dangerAdapter
                    }

                    //灾情
                    "geodisaster" -> {
                        listView.adapter = disasterAdapter
                    }

                    //成功避险
                    "riskoffReport" -> {
                        listView.adapter = successfulHedgingAdapter
                    }
                }
                // nearbyMenuData was assigned from the list just above, so the !! cannot hit null
                // here.
                getSchemaInfo(nearbyMenuData!!.tableName)
            }

        // Before any tap, entry 0 becomes nearbyMenuData, which attention events read, while the
        // adapter and schema request are set directly for "geohazard".
        nearbyMenuData = nearbyMenuDataListInfo[0]
        listView.adapter = hiddenDangerPointNearbyAdapter

        // This is the request that leads to the first query of the screen.
        getSchemaInfo("geohazard")
    }

    /**
     * 获取Schema
     *
     */
    private fun getSchemaInfo(tableName: String) {
        // Passes this instance as the GetTableFieldData callback, so the schema arrives in
        // getTableFieldData.
        queryBaseControlService.getSchemaList(tableName, this)
    }

    /**
     * 事件处理
     */
    fun initViewEvent() {
        // Refresh sets pageNo back to 1 so that getServerResult replaces the current rows instead
        // of appending to them. It passes isLoading false, whereas a new schema passes true.
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            getQueryServer(false)
        }
        // Load-more advances the cursor before querying, so the response is appended. For example,
        // after page 1 is shown, pageNo becomes 2 and the returned rows are added after the
        // existing ones.
        smartRefreshLayout.setOnLoadMoreListener {
            pageNo++
            getQueryServer(false)
        }
    }

    /**
     * 获取到结构体回调
     * @param schemaInfoData SchemaInfoData
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        // A null or empty schema is dropped without querying, so the list keeps its old contents.
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            // With no scheduler set, RxJava runs just, map and subscribe synchronously on the
            // calling thread. The map step edits the schema's own fieldsMap in place, and the
            // subscriber then stores the schema and builds the filters. For example, keyWord
            // O'Neil has its quote doubled, giving the filter name like '%O''Neil%' or placeName
            // like '%O''Neil%'.
            Observable.just(schemaInfoData!!).map { schemaInfo: SchemaInfoData ->
                schemaInfo.fieldsMap?.let { fields: MutableMap<String, Any?>? -> // the schema's map holds nullable values
                    if (MapUtils.isNotEmpty(fields)) {
                        //没有geometry字段时补充该字段

                        if (MapUtils.isEmpty(fields?.filterKeys { x: String ->
                                x == "geometry"
                            })) {
                            // The filterKeys check is a key-presence test, so an existing
                            // "geometry" entry, even one with a null value, is left as it is; only
                            // a missing key gets this fixed label.
                            fields?.put(
                                "geometry",
                                "\u51e0\u4f55\u5bf9\u8c61"
                            )
                        }

                        // Only the "project" schema gets these two extra entries, each added under
                        // the same rule: only when its key is absent.
                        if (schemaInfo.tableName == "project") {
                            if (MapUtils.isEmpty(fields?.filterKeys { x: String ->
                                    x == "XMJZQK"
                                })) {
                                // Added under the key XMJZQK as it stands, with a fixed label.
                                fields?.put(
                                    "XMJZQK",
                                    "\u9879\u76ee\u8d44\u91d1\u60c5\u51b5"
                                )
                            }

                            if (MapUtils.isEmpty(fields?.filterKeys { x: String ->
                                    x == "placeName"
                                })) {
                                // placeName is also the second column in the keyword filter built
                                // below.
                                fields?.put(
                                    "placeName",
                                    "\u9879\u76ee\u5168\u79f0"
                                )
                            }
                        }
                    }
                }
                // Returns the same instance it received, now carrying the added entries.
                return@map schemaInfo
            }.subscribe { schemaInfo: SchemaInfoData? ->
                this.schemaInfoData = schemaInfo
                //xxx like '%xx%' or yyy like '%xxx%'
                attFilter = if (StringUtils.isNotEmpty(keyWord)) {
                    //单引号转义，避免关键字破坏过滤语句
                    val escapedKeyWord = keyWord.orEmpty().replace("'", "''")
                    "name like '%" + escapedKeyWord + "%' or placeName like '%" + escapedKeyWord + "%'"
                } else {
                    // A null or empty keyword means no attribute filter is sent.
                    null
                }
                // Captures the current position now; refresh and load-more keep using it until the
                // next schema callback.
                setGeoFilter()

                // Each new schema starts from the first page, with isLoading true.
                pageNo = 1
                getQueryServer(true)
            }
        }
    }

    /**
     * 进行查询服务
     */
    private fun getQueryServer(isLoading: Boolean) {
        // Sends the current shared state. The rows do not come back from this call but arrive
        // later through getServerResult.
        nearbyControlService.getNearbyQueryByServer(
            pageSize, pageNo, attFilter, geoFilter, schemaInfoData, isLoading
        )
    }


    /**
     * 以当前定位的经纬度构建附近查询条件
     */
    private fun setGeoFilter() {
        // Class.newInstance needs an accessible no-argument constructor and throws if the class
        // has none.
        val geoFilter = GeoFilter::class.java.newInstance()
        // Searches with relation "near" and maxDistance 3 around the point built below.
        geoFilter.maxDistance = 3
        geoFilter.relation = "near"
        val geometry = GeometryFilter::class.java.newInstance()
        geometry.type = "Point"
        val coordinates: MutableList<Double> = mutableListOf()
        // The order is longitude then latitude, the GeoJSON order for a "Point". For example,
        // longitude 104.06 and latitude 30.67 give [104.06, 30.67].
        coordinates.add(locationGpsInfoService.locationGpsOrNetWorkTable.longitude)
        coordinates.add(locationGpsInfoService.locationGpsOrNetWorkTable.latitude)

        geometry.coordinates = coordinates
        geoFilter.geometry = geometry
        // The field is replaced only once the filter is fully built.
        this.geoFilter = geoFilter
    }


    /**
     * 附近查询结果获取
     */
    fun getServerResult(nearbyResultDataEvent: NearbyResultDataEvent) {

        // The branch is chosen by the event's tableName, not by the current menu selection, so a
        // late result for another table still refills that table's list. A tableName that matches
        // no branch changes nothing, and the refresh and load-more indicators are not finished.
        when (nearbyResultDataEvent.tableName) {
            "geodisaster" -> {
                // The argument to addAll is evaluated first. On page 1 that clears the list and
                // then yields the new rows, so the list ends up holding only page 1; on later
                // pages the rows are appended after the existing ones.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.disasterDataList)) {
                    disasterDataList.addAll(
                        if (pageNo == 1) {
                            disasterDataList.clear()
                            nearbyResultDataEvent.disasterDataList!!
                        } else nearbyResultDataEvent.disasterDataList!!
                    )

                    disasterAdapter.notifyDataSetChanged()
                } else {
                    // An empty page 1 empties the list and shows one message. An empty later page
                    // keeps the rows and shows a different message.
                    if (pageNo == 1) {
                        disasterDataList.clear()
                        disasterAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u707e\u60c5\u70b9\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                // Both indicators are closed every time, because the result does not say whether a
                // refresh or a load-more started the query.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "riskoffReport" -> {
                // Same replace-or-append rule as the disaster branch, applied to the
                // successful-hedging rows.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.successfulHedgingDataList)) {
                    successfulHedgingDataList.addAll(
                        if (pageNo == 1) {
                            successfulHedgingDataList.clear()
                            nearbyResultDataEvent.successfulHedgingDataList!!
                        } else nearbyResultDataEvent.successfulHedgingDataList!!
                    )

                    successfulHedgingAdapter.notifyDataSetChanged()
                } else {
                    // Only the page-1 message differs per table; the later-page message is the
                    // same in every branch.
                    if (pageNo == 1) {
                        successfulHedgingDataList.clear()
                        successfulHedgingAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u6210\u529f\u907f\u9669\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "riskzone" -> {
                // Same rule for risk-zone rows.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.riskZoneNewDataList)) {
                    riskZoneNewDataList.addAll(
                        if (pageNo == 1) {
                            riskZoneNewDataList.clear()
                            nearbyResultDataEvent.riskZoneNewDataList!!
                        } else nearbyResultDataEvent.riskZoneNewDataList!!
                    )

                    riskZoneNewAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        riskZoneNewDataList.clear()
                        riskZoneNewAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u98ce\u9669\u533a\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "project" -> {
                // Same rule for project rows.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.projectNewDataList)) {
                    projectDataList.addAll(
                        if (pageNo == 1) {
                            projectDataList.clear()
                            nearbyResultDataEvent.projectNewDataList!!
                        } else nearbyResultDataEvent.projectNewDataList!!
                    )

                    projectAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        projectDataList.clear()
                        projectAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u9879\u76ee\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "geomonitor" -> {
                // Same rule for monitoring-point rows.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.monitoringPointsDataList)) {
                    monitoringPointsDataList.addAll(
                        if (pageNo == 1) {
                            monitoringPointsDataList.clear()
                            nearbyResultDataEvent.monitoringPointsDataList!!
                        } else nearbyResultDataEvent.monitoringPointsDataList!!
                    )

                    monitoringPointsAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        monitoringPointsDataList.clear()
                        monitoringPointsAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u76d1\u6d4b\u70b9\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "geohazard" -> {
                // Same rule for hidden-danger-point rows, the table shown by default.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.hiddenDangerPointDataList)) {
                    hiddenDangerPointDataList.addAll(
                        if (pageNo == 1) {
                            hiddenDangerPointDataList.clear()
                            nearbyResultDataEvent.hiddenDangerPointDataList!!
                        } else nearbyResultDataEvent.hiddenDangerPointDataList!!
                    )

                    hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        hiddenDangerPointDataList.clear()
                        hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u9690\u60a3\u70b9\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }

            "geodangerous" -> {
                // Same rule for danger rows.
                if (CollectionUtils.isNotEmpty(nearbyResultDataEvent.dangerDataList)) {
                    dangerDataList.addAll(
                        if (pageNo == 1) {
                            dangerDataList.clear()
                            nearbyResultDataEvent.dangerDataList!!
                        } else nearbyResultDataEvent.dangerDataList!!
                    )

                    dangerAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        dangerDataList.clear()
                        dangerAdapter.notifyDataSetChanged()
                        ToastTintUtils.normal("\u6682\u65e0\u9669\u60c5\u70b9\u6570\u636e")
                    } else {
                        ToastTintUtils.normal("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86")
                    }
                }
                // As in every branch, both indicators are finished whether or not rows arrived.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * 全局关注eventBuss
     */
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent) {
        // Type 0 and type 1 are handled; any other attentionType is ignored. Only the list of the
        // currently selected menu table is searched, so an item held in another table's list keeps
        // its old flag.
        when (attentionInfoEvent.attentionType) {
            //取消关注
            0 -> {
                // An empty dataId cannot match a row, so nothing is done.
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    when (nearbyMenuData?.tableName) {
                        "project" -> {
                            // fromIterable runs synchronously and sets every row whose _id equals
                            // dataId, not just the first. In this type 0 branch the flag is the
                            // inverse of isOrNot: isOrNot true gives isAttention false.
                            Observable.fromIterable(projectDataList)
                                .filter { x: ProjectNewData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: ProjectNewData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            // Because the subscription has already finished, the adapter refresh
                            // sees the updated rows.
                            projectAdapter.notifyDataSetChanged()
                        }

                        //风险区
                        "riskzone" -> {
                            // Same inverse-flag update for risk-zone rows.
                            Observable.fromIterable(riskZoneNewDataList)
                                .filter { x: RiskZoneNewData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: RiskZoneNewData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            riskZoneNewAdapter.notifyDataSetChanged()
                        }

                        //隐患点
                        "geohazard" -> {
                            // Same inverse-flag update for hidden-danger-point rows.
                            Observable.fromIterable(hiddenDangerPointDataList)
                                .filter { x: HiddenDangerPointData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: HiddenDangerPointData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                        }

                        //监测点
                        "geomonitor" -> {
                            // Same inverse-flag update for monitoring-point rows.
                            Observable.fromIterable(monitoringPointsDataList)
                                .filter { x: MonitoringPointsData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: MonitoringPointsData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            monitoringPointsAdapter.notifyDataSetChanged()
                        }

                        //险情
                        "geodangerous" -> {
                            // Same inverse-flag update for danger rows.
                            Observable.fromIterable(dangerDataList)
                                .filter { x: DangerData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: DangerData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            dangerAdapter.notifyDataSetChanged()
                        }

                        //灾情
                        "geodisaster" -> {
                            // Same inverse-flag update for disaster rows.
                            Observable.fromIterable(disasterDataList)
                                .filter { x: DisasterData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: DisasterData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            disasterAdapter.notifyDataSetChanged()
                        }

                        //成功避险
                        "riskoffReport" -> {
                            // Same inverse-flag update for successful-hedging rows.
                            Observable.fromIterable(successfulHedgingDataList)
                                .filter { x: SuccessfulHedgingData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: SuccessfulHedgingData ->
                                    x.isAttention = !attentionInfoEvent.isOrNot
                                }
                            successfulHedgingAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            //添加关注
            1 -> {
                // Type 1 copies isOrNot directly and also records the follow record id, which type
                // 0 leaves unchanged.
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    when (nearbyMenuData?.tableName) {
                        "project" -> {
                            // Every row with a matching _id is updated, as in the type 0 branch.
                            Observable.fromIterable(projectDataList)
                                .filter { x: ProjectNewData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: ProjectNewData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    // Without followInfo the row's staffAttentionId is cleared to
                                    // null, not kept.
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            projectAdapter.notifyDataSetChanged()
                        }

                        //风险区
                        "riskzone" -> {
                            // Same direct-flag and id update for risk-zone rows.
                            Observable.fromIterable(riskZoneNewDataList)
                                .filter { x: RiskZoneNewData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: RiskZoneNewData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            riskZoneNewAdapter.notifyDataSetChanged()
                        }

                        //隐患点
                        "geohazard" -> {
                            // Same update for hidden-danger-point rows.
                            Observable.fromIterable(hiddenDangerPointDataList)
                                .filter { x: HiddenDangerPointData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: HiddenDangerPointData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                        }

                        //监测点
                        "geomonitor" -> {
                            // Same update for monitoring-point rows.
                            Observable.fromIterable(monitoringPointsDataList)
                                .filter { x: MonitoringPointsData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: MonitoringPointsData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            monitoringPointsAdapter.notifyDataSetChanged()
                        }

                        //险情
                        "geodangerous" -> {
                            // Same update for danger rows.
                            Observable.fromIterable(dangerDataList)
                                .filter { x: DangerData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: DangerData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            dangerAdapter.notifyDataSetChanged()
                        }

                        //灾情
                        "geodisaster" -> {
                            // Same update for disaster rows.
                            Observable.fromIterable(disasterDataList)
                                .filter { x: DisasterData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: DisasterData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            disasterAdapter.notifyDataSetChanged()
                        }

                        //成功避险
                        "riskoffReport" -> {
                            // Same update for successful-hedging rows.
                            Observable.fromIterable(successfulHedgingDataList)
                                .filter { x: SuccessfulHedgingData ->
                                    x._id == attentionInfoEvent.dataId
                                }.subscribe { x: SuccessfulHedgingData ->
                                    x.isAttention = attentionInfoEvent.isOrNot
                                    x.staffAttentionId = if (ObjectUtils.isNotEmpty(
                                            attentionInfoEvent.followInfo
                                        )
                                    ) {
                                        attentionInfoEvent.followInfo!!.staffAttentionId
                                    } else {
                                        null
                                    }
                                }
                            successfulHedgingAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    //Fragment设置关注的回调事件
    override fun setDisasterItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: DisasterData
    ) {
        // Hands over the backing list and its adapter along with the row, so the attention service
        // works on the same objects this screen displays.
        focusOnNearbyControlService.updateDisasterDataStatus(
            position, currentStatus, itemData, disasterDataList, disasterAdapter
        )
    }

    //Fragment灾情item点击事件监听回调
    override fun setDisasterItemViewClick(position: Int, itemData: DisasterData) {
        // The detail screen receives the current schema, which is null if no schema callback has
        // arrived yet.
        ARouter.getInstance()
            .build("/ProfessionalWarningModule/DisasterDetails")
            .withSerializable("schemaInfoData", schemaInfoData)
            .withSerializable("disasterData", itemData).navigation()
    }

    //Fragment设置关注的回调事件
    override fun setDangerItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: DangerData
    ) {
        focusOnNearbyControlService.updateDangerDataStatus(
            position, currentStatus, itemData, dangerDataList, dangerAdapter
        )
    }

    //Fragment险情item点击事件监听回调
    override fun setDangerItemViewClick(position: Int, itemData: DangerData) {
        // Opens the same route as a disaster row, but passes the row under the key "dangerData"
        // instead of "disasterData".
        ARouter.getInstance()
            .build("/ProfessionalWarningModule/DisasterDetails")
            .withSerializable("schemaInfoData", schemaInfoData)
            .withSerializable("dangerData", itemData).navigation()
    }

    //Fragment设置关注的回调事件
    override fun setRiskZoneItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: RiskZoneNewData
    ) {
        // Same hand-off of list and adapter for risk-zone rows.
        focusOnNearbyControlService.updateRiskZoneDataStatus(
            position, currentStatus, itemData, riskZoneNewDataList, riskZoneNewAdapter
        )
    }

    //Fragment风险区item点击事件监听回调
    override fun setRiskZoneItemViewClick(position: Int, itemData: RiskZoneNewData) {
        // Risk zones open a route in a different module from the other detail screens.
        ARouter.getInstance()
            .build("/RealTimeEarlyModule/RiskZoneDetails")
            .withSerializable("schemaInfoData", schemaInfoData)
            .withSerializable("riskZoneData", itemData).navigation()
    }


    //Fragment设置关注的回调事件
    override fun setMonitoringPointsItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: MonitoringPointsData
    ) {
        // Same hand-off for monitoring-point rows.
        focusOnNearbyControlService.updateMonitoringPointsStatus(
            position, currentStatus, itemData, monitoringPointsDataList, monitoringPointsAdapter
        )
    }

    //Fragment监测点item点击事件监听回调
    override fun setMonitoringPointsItemViewClick(position: Int, itemData: MonitoringPointsData) {
        // Extras are matched by key, so the order in which they are added does not matter.
        ARouter.getInstance()
            .build("/ProfessionalWarningModule/MonitoringPointsDetails")
            .withSerializable("monitoringPointsData", itemData)
            .withSerializable("schemaInfoData", schemaInfoData).navigation()
    }

    //Fragment设置关注的回调事件
    override fun setProjectItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: ProjectNewData
    ) {
        // Same hand-off for project rows.
        focusOnNearbyControlService.updateProjectStatus(
            position, currentStatus, itemData, projectDataList, projectAdapter
        )
    }

    //Fragment项目item点击事件监听回调
    override fun setProjectItemViewClick(position: Int, itemData: ProjectNewData) {
        // Projects open a web page instead of a native screen. The URL is built from
        // HttpConfigTag.server, the row's _id and the stored token, for example
        // /h5/projectDetail?id=abc&access_token= followed by the token.
        ARouter.getInstance().build("/WebViewModule/WebViewMain")
            .withString(
                "webUrl",
                "http://${HttpConfigTag.server("203.0.113.10:12000")}/h5/projectDetail?id=" + itemData._id + "&access_token=" + SharedUtils.getString(
                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                )
            ).navigation()
    }

    //Fragment设置关注的回调事件
    override fun setSuccessfulHedgingItemOnAttentionClick(
        position: Int, currentStatus: Boolean, itemData: SuccessfulHedgingData
    ) {
        // Same hand-off for successful-hedging rows.
        focusOnNearbyControlService.updateSuccessfulHedgingStatus(
            position, currentStatus, itemData, successfulHedgingDataList, successfulHedgingAdapter
        )
    }

    //Fragment成功避险item点击事件监听回调
    override fun setSuccessfulHedgingItemViewClick(position: Int, itemData: SuccessfulHedgingData) {
        // Passes the schema and the row, as the other native detail screens do.
        ARouter.getInstance()
            .build("/ProfessionalWarningModule/SuccessfulHedgingDetails")
            .withSerializable("schemaInfoData", schemaInfoData)
            .withSerializable("successfulHedgingData", itemData)
            .navigation()
    }

    //Fragment设置二维码的回调事件
    override fun setItemQRCodeClick(position: Int, itemData: HiddenDangerPointData) {
        // The QR address is built from the table name "geohazard" and the row's _id; the title is
        // a fixed string.
        val id = itemData._id
        ARouter.getInstance().build("/SettingModule/RQCode")
            .withString(
                "QRCodeUrl",
                WebHtmlPageTag.getQRCode(
                    "geohazard", id
                )
            ).withString("title", "\u9690\u60a3\u70b9").navigation()
    }

    /**
     * Same hand-off of list and adapter for hidden-danger-point rows.
     */
    override fun setItemOnAttentionClick(position: Int, currentStatus: Boolean, itemData: HiddenDangerPointData) {
        focusOnNearbyControlService.updateHiddenDangerPointStatus(
            position, currentStatus, itemData, hiddenDangerPointDataList, hiddenDangerPointNearbyAdapter
        )
    }

    /**
     * The hidden-danger-point row is passed under the key "monitoringPointsData", so the receiving
     * screen must read it under that key.
     */
    override fun setItemViewClick(position: Int, itemData: HiddenDangerPointData) {
        ARouter.getInstance()
            .build("/ProfessionalWarningModule/HiddenDangerPointDetails")
            .withSerializable("monitoringPointsData", itemData)
            .withSerializable("schemaInfoData", schemaInfoData).navigation()
    }
}
