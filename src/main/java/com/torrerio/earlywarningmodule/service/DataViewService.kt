/*
 * Runs a paged, pull-to-refresh list of hidden-danger points. It passes itself to
 * DataControlService as the GetHiddenDangerPointData listener, so every query comes back through
 * getHiddenDangerPointData. initAdapter must run first, because it stores the schema that each
 * query and detail intent uses, binds the adapter and starts the first load. Refresh, load-more
 * and setTitleFilterData only set pageNo before querying, and the callback uses pageNo to decide
 * whether to replace or append rows. That callback also posts the total count on the shared
 * TitleResultEvent.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.earlywarningmodule.activity.ProfessionMonitorDetailsActivity
import com.torrerio.earlywarningmodule.adapter.HiddenDangerPointAdapter
import com.torrerio.earlywarningmodule.api.GetHiddenDangerPointData
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.entity.request.MonitoringPointsRequestData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.CollectionUtils

import java.io.Serializable

/**
 * 数据列表控制
 */
class DataViewService(
    private val mContext: Context, private val smartRefreshLayout: SmartRefreshLayout, private val listView: ListView, private val titleResultEvent: TitleResultEvent
) : AppService(mContext), GetHiddenDangerPointData {

    /**
     * 方案信息数据
     */
    private var schemaInfoData: SchemaInfoData? = null

    /**
     * 请求参数（由控件传入）
     */
    private var titleFilterData: TitleFilterData? = null

    /**
     * 数据控制服务
     */
    private val dataControlService = DataControlService(mContext, this)

    /**
     * 每页数量
     */
    private val pageSize = 10

    /**
     * 当前页数
     */
    private var pageNo = 1

    /**
     * 隐患点列表数据
     */
    private val hiddenDangerPointDataList: MutableList<HiddenDangerPointData> = mutableListOf()

    /**
     * 列表适配对象
     */
    private val hiddenDangerPointAdapter = HiddenDangerPointAdapter(mContext, hiddenDangerPointDataList)

    /**
     * 页面事件初始化
     */
    fun initViewEvent() {
        // Refresh resets to page 1 so the callback replaces the list rather than appending to it.
        smartRefreshLayout.setOnRefreshListener {
            //刷新数据
            pageNo = 1
            getQueryInfo(false)
        }
        // Load-more advances pageNo before querying, and the callback appends that page to the
        // rows already shown.
        smartRefreshLayout.setOnLoadMoreListener {
            //增加页数，并且获取下一页数据
            pageNo += 1
            getQueryInfo(false)
        }
    }

    /**
     * 适配数据
     */
    fun initAdapter(data: SchemaInfoData) {
        schemaInfoData = data
        listView.adapter = hiddenDangerPointAdapter

        /** 列表跳转详情页 */
        listView.setOnItemClickListener { _, _, position, _ ->
            if (CollectionUtils.isNotEmpty(hiddenDangerPointDataList)) {
                val detailIntent = Intent(mContext, ProfessionMonitorDetailsActivity::class.java)
                // The position indexes straight into the backing list, which the adapter displays
                // in the same order.
                detailIntent.putExtra("Item", hiddenDangerPointDataList[position])
                // The cast selects the Serializable overload of putExtra for the schema.
                detailIntent.putExtra("SchemaInfoData", schemaInfoData as Serializable?)
                mContext.startActivity(detailIntent)
            }
        }
        /** 列表初始数据（首次查询“无条件”筛选） */
        getQueryInfo(true)
    }

    /**
     * 查询数据
     */
    private fun getQueryInfo(isLoading: Boolean) {
        // Before setTitleFilterData is called, titleFilterData is null and both filters pass as
        // null; the first query from initAdapter is the only one that passes true for isLoading.
        dataControlService.getHiddenDangerPoint(pageSize, pageNo, isLoading, schemaInfoData, titleFilterData?.attFilter, titleFilterData?.geoFilter)
    }

    /**
     * 隐患点列表数据回调
     */
    override fun getHiddenDangerPointData(dataPair: Pair<List<HiddenDangerPointData>?, Int>) { // the callback hands on a read-only List

        /** 发送数量改变事件 */
        titleResultEvent.hiddenDangerPoint = dataPair.second
        // The count is posted before the rows are handled, so it goes out even when the page is
        // empty.
        EventBusUtils.post(titleResultEvent)

        /** 展示 - 数据列表 */
        val dataList = dataPair.first
        if (CollectionUtils.isNotEmpty(dataList)) {
            // Page 1 replaces the rows and later pages append; for example, on page 3 up to 10 new
            // rows follow the 20 already shown.
            if (pageNo == 1) {
                hiddenDangerPointDataList.clear()
            }
            hiddenDangerPointDataList.addAll(dataList!!)
            hiddenDangerPointAdapter.notifyDataSetChanged()
        } else {
            // An empty first page clears the list and says there is no data, while an empty later
            // page leaves the rows as they are and only reports that no more exist.
            if (pageNo == 1) {
                hiddenDangerPointDataList.clear()
                hiddenDangerPointAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                ToastUtil.show("没有更多数据")
            }
        }
        // Both the refresh and load-more indicators are stopped, whichever one started the
        // request.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * 设置 过滤参数
     */
    fun setTitleFilterData(titleFilterData: TitleFilterData) {
        this.titleFilterData = titleFilterData
        // A new filter restarts at page 1 so its results replace the old rows.
        pageNo = 1
        getQueryInfo(false)
    }

    /**
     * 设置 监测点过滤参数
     */
    fun setMonitoringPointsData(monitoringPointsRequestData: MonitoringPointsRequestData) {
        // This monitoring-point query always asks for page 1 with 10 items, and it passes
        // titleResultEvent along with the request.
        dataControlService.getMonitoringPoints(10, 1, false, monitoringPointsRequestData, null, null, titleResultEvent)
    }

}
