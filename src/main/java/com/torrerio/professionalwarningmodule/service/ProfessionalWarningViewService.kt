/*
 * Shows a paged list of current professional warnings and four per-grade warning counters, and
 * keeps both in step with the user's filters. initView stores the counters and requests the
 * counts. It then binds the list and asks for the geohazard field schema. The schema callback
 * builds the division filter and loads page 1. Pull-to-refresh, load-more and the filter callback
 * all change the shared pageNo, attFilter and geoFilter, then request again. Results either
 * replace or extend monitorPointDataList, which the adapter renders in place.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.professionalwarningmodule.activity.ProfessionalWarningDetailsActivity
import com.torrerio.professionalwarningmodule.adapter.ProfessionalWarningAdapter
import com.torrerio.professionalwarningmodule.api.GetCurrentWarningResult
import com.torrerio.professionalwarningmodule.api.GetProfessionalWarningCountData
import com.torrerio.professionalwarningmodule.entity.response.GetWarningGradeData
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.publicfiltermodule.service.ElementFilterService
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.GetSchemaDataService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import dev.utils.LogPrintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.MapUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * Acts as the callback for schema, filter, list and count requests, so every network result comes
 * back into one of the overridden methods below.
 */
class ProfessionalWarningViewService(private val mContext: Context,
                                     private val smartRefreshLayout: SmartRefreshLayout,
                                     private val listView: ListView) : AppService(mContext),
    GetTableFieldData, GetFilterResultData, GetCurrentWarningResult, GetProfessionalWarningCountData {

    /**
     * 每页的条数
     */
    private val pageSize = 10

    /**
     * 当前是第几页
     */
    private var pageNo = 1

    /**
     * 属性过滤条件
     */
    private var attFilter: String? = null
    /**
     * Holds the last schema result; item clicks pass it to the detail screen, so it is null until
     * getTableFieldData has run.
     */
    private var schemaInfoData: SchemaInfoData? = null
    /**
     * Stays null until a filter result supplies one; only list queries send it, count queries do
     * not.
     */
    private var geoFilter: GeoFilter? = null

    /**
     * 红色警报数据
     */
    private var tvRedNum: TextView? = null

    /**
     * 橙色警报数据
     */
    private var tvOrangeNum: TextView? = null

    /**
     * 黄色警报数据
     */
    private var tvYellowNum: TextView? = null

    /**
     * 蓝色警报数据
     */
    private var tvBlueNum: TextView? = null

    /**
     * 管辖区的数据库
     */
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

    /**
     * Shared with the adapter by reference, so it is always changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val monitorPointDataList: MutableList<HiddenDangerPointData> = ArrayList()

    private val professionalWarningAdapter = ProfessionalWarningAdapter(mContext, monitorPointDataList)

    private val professionalWarningControlService = ProfessionalWarningControlService(mContext)

    private val getSchemaDataService = GetSchemaDataService(mContext)

    /**
     * Public so the hosting screen can open filtering; it is built with this service as listener,
     * so chosen filters arrive in getFilterResultData.
     */
    val elementFilterService = ElementFilterService(mContext, this)

    /**
     * 初始化View
     */
    fun initView(tvRedNum: TextView, tvOrangeNum: TextView, tvYellowNum: TextView, tvBlueNum: TextView) {
        this.tvRedNum = tvRedNum
        this.tvOrangeNum = tvOrangeNum
        this.tvYellowNum = tvYellowNum
        this.tvBlueNum = tvBlueNum
        // The first count request goes out before the schema callback sets attFilter, so it uses
        // whatever attFilter holds at that moment, null on first call.
        professionalWarningControlService.getServerByProfessionalWarning(attFilter, this)
        initListView()
        getServerData()
    }

    /**
     * 初始化ListView
     */
    private fun initListView() {
        listView.adapter = professionalWarningAdapter
        // The click position indexes monitorPointDataList directly, which works because the
        // adapter shows that same list in the same order.
        listView.setOnItemClickListener { _, _, position, _ ->
            val monitoringPointsData = monitorPointDataList[position]
            val intent = Intent(mContext, ProfessionalWarningDetailsActivity::class.java)
            intent.putExtra("monitoringPointsData", monitoringPointsData)
            intent.putExtra("schemaInfoData", schemaInfoData)
            mContext.startActivity(intent)
        }
    }

    /**
     * 初始化View的事件
     */
    fun initViewEvent() {
        // Refresh and load-more pass false for isLoading, while the schema and filter paths pass
        // true.
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            getQueryServer(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // pageNo is raised before the request, so getCurrentWarningResultData sees a page
            // above 1 and appends; for example, page 2 with 10 rows grows the list from 10 to 20.
            pageNo += 1
            getQueryServer(false)
        }
    }

    /**
     * 获取地质灾害点的字段信息
     */
    private fun getServerData() {
        // The reply arrives in getTableFieldData, which is what starts the first list query.
        getSchemaDataService.getSchemaDataByServer("geohazard", this)
    }

    /**
     * 获取网络的分页数据
     */
    private fun getQueryServer(isLoading: Boolean) {
        professionalWarningControlService.getServerByCurrentWarning(pageSize, pageNo, attFilter, geoFilter, isLoading, this)
    }

    /**
     * 获取字段的返回值
     */
    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        // Ensures the schema's field map has a "geometry" key so spatial filtering can offer it;
        // nothing is added when the map is null or empty.
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {
            val fieldsMap = schemaInfoData!!.fieldsMap
            if (MapUtils.isNotEmpty(fieldsMap)) {
                val map = fieldsMap!!.filterKeys {
                    it == "geometry"
                }
                if (MapUtils.isEmpty(map)) {
                    // 要增加空间关系过滤字段
                    fieldsMap["geometry"] = "几何对象"
                }
            }
        }
        // Stored even when null or empty, so a later item click may pass a null schema.
        this.schemaInfoData = schemaInfoData
        // 用户未配置行政区划时使用默认区划
        val userDivisions = if (ObjectUtils.isNotEmpty(UserDivisionsUtils.getInstance().getUserDivisions(mContext))) {
            UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        } else {
            administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode("510000")
        }
        // userDivisions is forced non-null here, so a failed default lookup throws instead of
        // querying without a filter.
        val divisionsCode = UserDivisionsUtils.getInstance().getDivisionsCode(userDivisions!!)
        // Overwrites any earlier attFilter with the division code; the first list query is
        // therefore scoped to the user's divisions.
        attFilter = divisionsCode
        getQueryServer(true)
    }

    /**
     * 筛选返回的对象
     */
    override fun getFilterResultData(titleFilterData: TitleFilterData) {
        LogPrintUtils.jsonTag("筛选对象返回", GsonUtils.beanToString(titleFilterData))
        // A missing or blank attribute filter becomes null, so clearing the filter sends no
        // attribute condition at all.
        this.attFilter = if (ObjectUtils.isNotEmpty(titleFilterData)) {
            if (StringUtils.isNotEmpty(titleFilterData.attFilter)) {
                titleFilterData.attFilter.toString()
            } else {
                null
            }
        } else {
            null
        }
        this.geoFilter = if (ObjectUtils.isNotEmpty(titleFilterData)) {
            if (ObjectUtils.isNotEmpty(titleFilterData.geoFilter)) {
                titleFilterData.geoFilter
            } else {
                null
            }
        } else {
            null
        }
        // 筛选后重新分页
        pageNo = 1
        // Runs with pageNo already reset to 1, so the result replaces the list instead of
        // appending to stale rows.
        getQueryServer(true)
        // Counts are refreshed with the new attFilter only; geoFilter is not part of this call.
        professionalWarningControlService.getServerByProfessionalWarning(attFilter, this)
    }

    /**
     * 专业预警 当前预警的返回数据
     */
    override fun getCurrentWarningResultData(currentWarningDataList: MutableList<HiddenDangerPointData>?) {
        // Page 1 replaces the list and a later page appends. An empty page 1 clears the list and
        // shows "no data". An empty later page leaves rows untouched and shows "no more data".
        if (CollectionUtils.isNotEmpty(currentWarningDataList)) {
            if (pageNo == 1) {
                monitorPointDataList.clear()
                monitorPointDataList.addAll(currentWarningDataList!!)
                professionalWarningAdapter.notifyDataSetChanged()
            } else {
                monitorPointDataList.addAll(currentWarningDataList!!)
                professionalWarningAdapter.notifyDataSetChanged()
            }
        } else {
            if (pageNo == 1) {
                monitorPointDataList.clear()
                professionalWarningAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                pageNo -= 1
                ToastUtil.show("没有更多数据了")
            }
        }
        // Both finishers are called whichever gesture started the request; this also covers calls
        // that came from the filter or schema paths.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * 设定成关注点 或者取消关注
     */
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent) {
        // Updates every loaded row whose _id matches dataId and redraws; any other attentionType,
        // or an empty dataId, changes nothing.
        when(attentionInfoEvent.attentionType) {
            0 -> {
                // Type 0 stores the inverse of isOrNot as the attention flag and leaves
                // staffAttentionId as it was.
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    val filter = monitorPointDataList.filter {
                        it._id == attentionInfoEvent.dataId
                    }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        for (i in filter) {
                            i.isAttention = !attentionInfoEvent.isOrNot
                        }
                        professionalWarningAdapter.notifyDataSetChanged()
                    }
                }
            }
            // Type 1 stores isOrNot directly and copies staffAttentionId from followInfo, or
            // clears it when followInfo is empty.
            1 -> {
                if (StringUtils.isNotEmpty(attentionInfoEvent.dataId)) {
                    val filter = monitorPointDataList.filter {
                        it._id == attentionInfoEvent.dataId
                    }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        for (i in filter) {
                            i.isAttention = attentionInfoEvent.isOrNot
                            i.staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                                attentionInfoEvent.followInfo!!.staffAttentionId
                            } else {
                                null
                            }
                        }
                        professionalWarningAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 获取网络的专业预警总数
     */
    override fun getProfessionalWarningCount(warningGradeDataList: List<GetWarningGradeData>?) { // the interface hands on a List
        // Grades map as C1 blue, C2 yellow, C3 orange, C4 red. All four counters start at "0" and
        // each entry writes only its own counter, so a grade absent from the list, or a null or
        // empty list, shows zero. An unrecognised grade is skipped.
        tvBlueNum?.text = "0"
        tvYellowNum?.text = "0"
        tvOrangeNum?.text = "0"
        tvRedNum?.text = "0"
        if (CollectionUtils.isNotEmpty(warningGradeDataList)) {
            for (dataList in warningGradeDataList!!) {
                when (dataList.WarningGrade) {
                    "C1" -> {
                        tvBlueNum?.text = dataList.count.toString()
                    }
                    "C2" -> {
                        tvYellowNum?.text = dataList.count.toString()
                    }
                    "C3" -> {
                        tvOrangeNum?.text = dataList.count.toString()
                    }
                    "C4" -> {
                        tvRedNum?.text = dataList.count.toString()
                    }
                }
            }
        }
    }
}
