/*
 * Shows a paged list of successful hedging cases in a ListView, with pull-to-refresh and
 * load-more, filtered by administrative division, warning grade, sensor type and a list of event
 * ids. Each filter is kept as a SQL-like clause string in adCode, disasterType or equipmentType.
 * These are merged into attFilter and sent with pageSize and pageNo to
 * SuccessWarningCaseStudyControlService, with this instance passed as the callback for
 * getSuccessfulHedgingCaseResult. Callers run initView so the adapter is attached, then
 * initViewEvent to wire the refresh layout. Every filter change resets pageNo to 1, so the next
 * result replaces the list instead of appending to it.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.earlywarningmodule.service.EquipmentTypeSelectedService
import com.torrerio.earlywarningmodule.service.WarningLevelSelectedService
import com.torrerio.professionalwarningmodule.adapter.SuccessfulHedgingCaseAdapter
import com.torrerio.professionalwarningmodule.api.GetSuccessfulHedgingCase
import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData
import com.torrerio.sinfcloud.basecomponent.api.GetFixedSuccessEvents
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * Implements the table field data, fixed success events and hedging case callbacks, so the
 * services it calls report back to it. administrativeDivisionsTable, when given, sets the starting
 * division clause. ids is inserted verbatim into "EventId in (...)", so it is expected as a
 * comma-separated list.
 */
class SuccessWarningCaseStudyViewService(
    private val mContext: Context,
    private val smartRefreshLayout: SmartRefreshLayout,
    private val listView: ListView,
    private val administrativeDivisionsTable: AdministrativeDivisionsTable?,
    private var ids: String?,
) : AppService(mContext), GetTableFieldData, GetFixedSuccessEvents, GetSuccessfulHedgingCase {
    //查询类型，1、属性分类 0在线分类
    private val queryType = 1;

    /**
     * Holds the outer instance so the anonymous selection listeners can pass this service as the
     * result callback; a bare this inside them would mean the listener object.
     */
    private var _this: SuccessWarningCaseStudyViewService = this;

    /**
     * Passed as is to getQueryInfo together with attFilter.
     */
    private var geoFilter: GeoFilter? = null;

    /**
     * Rows requested per page, so pageNo 3 asks for the third block of 20.
     */
    private val pageSize = 20;

    /**
     * 1-based page counter. The value 1 makes the next result replace the list, and any higher
     * value makes it append.
     */
    private var pageNo = 1;

    /**
     * Combined filter clause sent with each query. It is null before any filter is built and empty
     * when getAttFilter finds nothing selected.
     */
    private var attFilter: String? = null;

    /**
     * Stored by getTableFieldData and forwarded unchanged by getQueryServer.
     */
    private var schemaInfoData: SchemaInfoData? = null;

    //区域过滤条件
    private var adCode: String? = null;

    //预警等级过滤条件
    private var disasterType: String? = null;

    //设备类型过滤条件
    private var equipmentType: String? = null;

    /**
     * Backing list shared with the adapter. It is mutated in place and the adapter is notified, so
     * the reference itself must not be replaced.
     */
    private val successfulHedgingCaseDataList = mutableListOf<SuccessfulHedgingCaseData>()
    private val professionalWarningAdapter = SuccessfulHedgingCaseAdapter(mContext, successfulHedgingCaseDataList);
    /**
     * Runs the paged queries and receives this instance as the GetSuccessfulHedgingCase callback.
     */
    private val successWarningCaseStudyViewService = SuccessWarningCaseStudyControlService(mContext)

    /**
     * 获取GIS传递的获取过滤数据图层id
     */
    private val getSchemaDataService: GetSchemaDataService = GetSchemaDataService(mContext)

    /**
     * 过滤行政区域
     */
    private val administrativeDivisionsService: AdministrativeAreaService = AdministrativeAreaService(mContext)

    /**
     * 过滤预警等级
     */
    private val warningLevelSelectedService: WarningLevelSelectedService = WarningLevelSelectedService(mContext)

    /**
     * 过滤设备类型
     */
    private val equipmentTypeSelectedService: EquipmentTypeSelectedService = EquipmentTypeSelectedService(mContext)

    /**
     * Must run before any result arrives so that notifyDataSetChanged reaches an attached adapter.
     */
    fun initView() {
        listView.adapter = professionalWarningAdapter;
    }

    /**
     * Both listeners reuse the current filter state. Refresh restarts at page 1, while load-more
     * advances pageNo before querying. Because queryType is fixed at 1, both go through
     * getFieldData.
     */
    fun initViewEvent() {
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1;
            if (queryType == 1) {
                getFieldData();
            } else if (queryType == 0) {
                getQueryServer(false)
            }
        }
        smartRefreshLayout.setOnLoadMoreListener {
            pageNo++;
            if (queryType == 1) {
                getFieldData();
            } else if (queryType == 0) {
                getQueryServer(false)
            }
        }
    }

    /**
     * 获取hiddenPointIds
     */
    fun getSuccessEventHiddenPointIds() {
        // Passes this as the callback, so the answer is expected in fixedSuccessEvents.
        getSchemaDataService.getSuccessEventHiddenPointIds(ids, this);
    }

    /**
     * Initial load. With queryType 1 it builds the filter and fetches the current page directly,
     * while the 0 branch first requests the schema, whose answer lands in getTableFieldData.
     */
    fun getServerData() {
        if (queryType == 1) {
            getFieldData();
        } else if (queryType == 0) {
            getSchemaDataService.getSchemaDataByServer("warningMessages", this)
        }
    }

    /**
     * Online-query path that sends the schema, attFilter and geoFilter with the current page.
     * isLoading is passed through unchanged.
     */
    private fun getQueryServer(isLoading: Boolean) {
        successWarningCaseStudyViewService.getQueryInfo(
            pageSize,
            pageNo,
            isLoading,
            schemaInfoData,
            attFilter,
            geoFilter,
            this
        )
    }

    override fun fixedSuccessEvents(hiddenPointIds: String) {
        if (StringUtils.isNotEmpty(hiddenPointIds)) {

        }
    }

    /**
     * Stores the schema, then builds attFilter from the division table and ids alone. It then
     * issues the first query with isLoading true.
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        this.schemaInfoData = schemaInfoData;
        if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
            administrativeDivisionsTable?.let { administrativeDivisions ->
                // Maps the division level to a field name and, together with the division name, to
                // a clause: level 2 with name "A" gives "city = 'A'". Level 1, any other level, a
                // null level or a blank name all give null.
                adCode = UserDivisionsUtils.getInstance().getDivisionLevel(administrativeDivisions.level)?.let {
                    when (it) {
                        1 -> {
                            //当属性label等于省传递为null
                            null;
                        }
                        2 -> {
                            //当属性label等于市传递为city
                            "city";
                        }
                        3 -> {
                            //当属性label等于区传递为district
                            "district";
                        }
                        4 -> {
                            //当属性label等于镇传递为town
                            "town";
                        }
                        else -> {
                            //非法adcode
                            null;
                        }
                    }
                }?.let { fieldName ->
                    if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
                        administrativeDivisionsTable?.name?.let { desc ->
                            if (StringUtils.isNotEmpty(desc)) {
                                if (StringUtils.isNotEmpty(fieldName)) {
                                    "$fieldName = '$desc'"
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
                // Starts from the division clause and ANDs the ids onto it, giving e.g. "city =
                // 'A' and EventId in (1,2)", or just "EventId in (1,2)" when adCode is null.
                attFilter = adCode;
                if (StringUtils.isNotEmpty(ids)) {
                    attFilter = if (StringUtils.isNotEmpty(adCode)) "$adCode and EventId in ($ids)" else "EventId in ($ids)";
                }
                LogUtil.i("---请求参数-->>$attFilter");
            }
        } else {
            // With no division table, attFilter keeps its previous value unless ids are present.
            if (StringUtils.isNotEmpty(ids)) {
                attFilter = "EventId in ($ids)";
            }
        }

        getQueryServer(true)
    }

    /**
     * 获取过滤数据
     */
    private fun getFieldData() {
        // Derives the starting division clause as getTableFieldData does, unless one is already
        // set, then merges it with the warning-grade, sensor-type and ids clauses via getAttFilter.
        // It then fetches the current page with isLoading true.
        if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
            administrativeDivisionsTable?.let { administrativeDivisions ->
                adCode = adCode ?: UserDivisionsUtils.getInstance().getDivisionLevel(administrativeDivisions.level)?.let {
                    when (it) {
                        1 -> {
                            //当属性label等于省传递为null
                            null;
                        }
                        2 -> {
                            //当属性label等于市传递为city
                            "city";
                        }
                        3 -> {
                            //当属性label等于区传递为district
                            "district";
                        }
                        4 -> {
                            //当属性label等于镇传递为town
                            "town";
                        }
                        else -> {
                            //非法adcode
                            null;
                        }
                    }
                }?.let { fieldName ->
                    if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
                        administrativeDivisionsTable?.name?.let { desc ->
                            if (StringUtils.isNotEmpty(desc)) {
                                if (StringUtils.isNotEmpty(fieldName)) {
                                    "$fieldName = '$desc'"
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
                getAttFilter()
                LogUtil.i("---请求参数-->>$attFilter");
            }
        } else {
            getAttFilter()
        }

        successWarningCaseStudyViewService.getSuccessEventData(pageSize, pageNo, true, attFilter, this)
    }

    /**
     * Merges one page of results. Page 1 replaces the list and later pages append to it. An empty
     * page 1 clears the list and shows a no-data toast, while an empty later page steps pageNo back
     * and shows a no-more-data toast.
     */
    override fun getSuccessfulHedgingCaseResult(successfulHedgingCaseDatas: List<SuccessfulHedgingCaseData>?) { // the interface hands on a List
        if (CollectionUtils.isNotEmpty(successfulHedgingCaseDatas)) {
            if (pageNo == 1) {
                successfulHedgingCaseDataList.clear()
                // The !! holds because isNotEmpty has already ruled out null.
                successfulHedgingCaseDataList.addAll(successfulHedgingCaseDatas!!)
                professionalWarningAdapter.notifyDataSetChanged()
            } else {
                successfulHedgingCaseDataList.addAll(successfulHedgingCaseDatas!!)
                professionalWarningAdapter.notifyDataSetChanged()
            }
        } else {
            if (pageNo == 1) {
                successfulHedgingCaseDataList.clear()
                professionalWarningAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                pageNo -= 1
                ToastUtil.show("没有更多数据了")
            }
        }
        // Both calls run whichever action triggered the query, so neither the refresh nor the
        // load-more indicator is left spinning.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * 过滤行政区域
     */
    fun filterAdministrative(tvText: TextView?, ivIcon: ImageView?, dropView: View) {
        // Opens the division picker, seeded with the user's divisions. On each selection it
        // rebuilds adCode, recomputes attFilter and reloads from page 1.
        administrativeDivisionsService.getAdInfo(
            tvText,
            ivIcon,
            dropView,
            UserDivisionsUtils.getInstance().getUserDivisions(mContext),
            object : GetAdministrativeDivisionsSelected {
                // triple carries the chosen division (possibly null), a label string and the
                // division level as an int.
                override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the callback hands on a null geometry too (nullable, as the interface has it)
                    var administrativeDivisionsTable = triple.first;
                    if (queryType == 1) {
                        var code: String? = null;
                        // The level sets the argument given to StringUtils.substring: 2, 4 or 6.
                        // Level 4 keeps the whole adcode, and any other level yields null.
                        code = when (triple.third) {
                            1 -> {
                                StringUtils.substring(triple.first?.adcode, 2)
                            }
                            2 -> {
                                StringUtils.substring(triple.first?.adcode, 4)
                            }
                            3 -> {
                                StringUtils.substring(triple.first?.adcode, 6)
                            }
                            4 -> {
                                triple.first?.adcode
                            }
                            else -> {
                                null
                            }
                        }
                        // The kept code becomes a prefix match, so code "51" gives "adcode like
                        // '51%' ". When no division is chosen, adCode becomes empty and
                        // getAttFilter leaves it out.
                        adCode = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) "adcode like '$code%' " else ""
                    } else if (queryType == 0) {
                        // The online path builds an equality clause on the level's field name
                        // instead of a prefix match, using the same mapping as getTableFieldData.
                        adCode = triple.third.let {
                                when (it) {
                                    1 -> {
                                        //当属性label等于省传递为null
                                        null;
                                    }
                                    2 -> {
                                        //当属性label等于市传递为city
                                        "city";
                                    }
                                    3 -> {
                                        //当属性label等于区传递为district
                                        "district";
                                    }
                                    4 -> {
                                        //当属性label等于镇传递为town
                                        "town";
                                    }
                                    else -> {
                                        //非法adcode
                                        null;
                                    }
                                }
                            }?.let { fieldName ->
                                if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
                                    administrativeDivisionsTable?.name?.let { desc ->
                                        if (StringUtils.isNotEmpty(desc)) {
                                            if (StringUtils.isNotEmpty(fieldName)) {
                                                "$fieldName = '$desc'"
                                            } else {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                    }
                                } else {
                                    null
                                }
                            }
                    }
                    // Order matters here. adCode must be set before getAttFilter merges it, and
                    // pageNo must be reset before the query so the result replaces the list rather
                    // than appending to it.
                    getAttFilter()
                    pageNo = 1
                    if (queryType == 1) {
                        successWarningCaseStudyViewService.getSuccessEventData(pageSize, pageNo, true, attFilter, _this)
                    } else if (queryType == 0) {
                        getQueryServer(false)
                    }
                }
            })
    }

    /**
     * 过滤预警等级
     */
    fun warningLevelFilter(tvText: TextView?, ivIcon: ImageView?, dropView: View) {
        warningLevelSelectedService.initObjectTypeData(dropView, tvText, ivIcon, object : GetObjectTypeSelected {
            override fun getObjectTypeSelected(ids: String?) {
                // The selected grades become "WarningGrade in (ids)", and an empty selection
                // clears this part of the filter. The parameter ids shadows the class field ids
                // inside this listener.
                disasterType = if (StringUtils.isNotEmpty(ids)) {
                    "WarningGrade in ($ids)"
                } else {
                    null
                }
                getAttFilter()
                pageNo = 1
                if (queryType == 1) {
                    successWarningCaseStudyViewService.getSuccessEventData(pageSize, pageNo, true, attFilter, _this)
                } else if (queryType == 0) {
                    getQueryServer(false)
                }
            }
        })
    }

    /**
     * 过滤设备类型
     */
    fun equipmentTypeFilter(tvText: TextView?, ivIcon: ImageView?, dropView: View) {
        equipmentTypeSelectedService.initObjectTypeData(dropView, tvText, ivIcon, object : GetObjectTypeSelected {
            override fun getObjectTypeSelected(ids: String?) {
                // The sensor clause uses the SensorType field for attribute queries and the YQLX
                // field for online ones. An empty selection clears it.
                if (queryType == 1) {
                    equipmentType = if (StringUtils.isNotEmpty(ids)) {
                        "SensorType in ($ids)"
                    } else {
                        null
                    }
                } else if (queryType == 0) {
                    equipmentType = if (StringUtils.isNotEmpty(ids)) {
                        "YQLX in ($ids)"
                    } else {
                        null
                    }
                }
                getAttFilter()
                pageNo = 1
                if (queryType == 1) {
                    successWarningCaseStudyViewService.getSuccessEventData(pageSize, pageNo, true, attFilter, _this)
                } else if (queryType == 0) {
                    getQueryServer(false)
                }
            }
        })
    }

    /**
     * 获取参数
     */
    private fun getAttFilter() {
        // Prefixes each non-empty clause with "and ", then cuts the first three characters, which
        // leaves a leading space. For example, adCode "adcode like '51%' " with disasterType
        // "WarningGrade in (1)" builds "and adcode like '51%' and WarningGrade in (1) ", which is
        // cut to " adcode like '51%' and WarningGrade in (1) ". With nothing selected, attFilter
        // stays "" rather than null.
        attFilter = "";
        if (StringUtils.isNotEmpty(adCode)) {
            attFilter += "and $adCode "
        }
        if (StringUtils.isNotEmpty(disasterType)) {
            attFilter += "and $disasterType "
        }
        if (StringUtils.isNotEmpty(equipmentType)) {
            attFilter += "and $equipmentType "
        }
        // The ids clause is always appended last and has no trailing space, unlike the clauses
        // before it.
        if (StringUtils.isNotEmpty(ids)) {
            attFilter += "and EventId in ($ids)"
        }
        if (StringUtils.isNotEmpty(attFilter)) {
            attFilter = attFilter?.substring(3, attFilter!!.length)
        }
    }

}
