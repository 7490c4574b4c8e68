/*
 * Shows evacuated personnel in a ListView with pull-to-refresh and load-more, backed by
 * LeavePersonControlService. The service owns a single mutable dataList that the adapter also
 * holds, so every response changes that list in place and then notifies the adapter. The pageNo
 * field is shared between the refresh and load-more listeners and decides whether a response
 * replaces or extends the list. initViewPage wires the listeners first and then loads page 1.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.realtimeearlymodule.adapter.LeavePersonInfoAdapter
import com.torrerio.realtimeearlymodule.api.LeavePersonCallBack
import com.torrerio.realtimeearlymodule.entity.obj.LeavePersonInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

/**
 * @Info 撤离人员信息展示的Service
 */
class LeavePersonViewService (private val mContext: Context) : AppService(mContext) {
    private val leavePersonControlService = LeavePersonControlService(mContext)
    /**
     * The adapter is built on this same list instance, so the list must be cleared and filled,
     * never reassigned.
     */
    private val dataList: MutableList<LeavePersonInfo> = ArrayList()
    private val leavePersonInfoAdapter = LeavePersonInfoAdapter(mContext, dataList)
    /**
     * Starts at 1. Refresh resets it to 1, and load-more increments it before each request.
     */
    private var pageNo = 1
    private val pageSize = 10

    fun initViewPage(smartRefreshLayout:SmartRefreshLayout,lvLeave:ListView){
        this.setOnLoadAndRefreshListener(lvLeave, smartRefreshLayout)
        this.setOnListViewOnClick(lvLeave)
        this.getDataByHttp(lvLeave, smartRefreshLayout)
    }

    /**
     * 从服务端获取撤离人员数据
     */
    fun getDataByHttp(list_view: ListView, smartLayout: SmartRefreshLayout) {
        // The callback uses the page number captured when the request was sent, so a refresh or
        // load-more fired in between does not change which branch runs.
        val requestPageNo = pageNo
        leavePersonControlService.getLeavePersonList(requestPageNo, pageSize,object: LeavePersonCallBack{
            override fun getLeavePersonList(leavePersonInfoList: List<LeavePersonInfo>) {
                /*
                     判断：1、如果列表中有数据
                     2、有数据，但是不是显示第一页的数据，表示上拉加载；如果是第一页，但是需要刷新，因此先清楚之前的数据，再添加新数据
                     判断：1、列表中无数据
                     2、不显示第一页；第一页
                  */
                if (CollectionUtils.isNotEmpty(leavePersonInfoList)) {
                    // Page 1 replaces the list, for example after a pull-to-refresh, while later
                    // pages are appended.
                    if (requestPageNo == 1) {
                        //第一页，需要刷新，就把之前的数据清空，并添加新数据
                        dataList.clear()
                        dataList.addAll(leavePersonInfoList)

                        //刷新结束
                        smartLayout.finishRefresh()
                    } else {
                        //不是第一页，直接添加数据就好
                        dataList.addAll(leavePersonInfoList)

                        smartLayout.finishLoadMore()
                    }
                } else {
                    //如果是第一页，没有数据，则说明服务端没有撤离人员数据
                    if (requestPageNo == 1) {
                        // Page 1 coming back empty ends the refresh and clears any earlier rows.
                        dataList.clear()
                        ToastTintUtils.normal("暂无值班人员数据")
                        smartLayout.finishRefresh()
                    } else {
                        ToastTintUtils.normal("没有更多数据")
                        pageNo = requestPageNo - 1
                        smartLayout.finishLoadMore()
                    }
                }
                // The adapter is attached once, on the first response, and then notified of the
                // change.
                if (list_view.adapter !== leavePersonInfoAdapter) list_view.setAdapter(leavePersonInfoAdapter)
                leavePersonInfoAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 刷新时改变刷新状态和监听
     */
    fun setOnLoadAndRefreshListener(list_view: ListView, smartLayout: SmartRefreshLayout){
        smartLayout.setOnRefreshListener {
                // Resetting to 1 makes the callback's first-page branch clear and reload the list.
                refreshLayout -> pageNo = 1
            getDataByHttp(list_view, smartLayout)
        }
        smartLayout.setOnLoadMoreListener {
                // A page that comes back empty steps pageNo back, so the next load-more asks for
                // it again.
                refreshLayout -> pageNo++
            getDataByHttp(list_view, smartLayout)
        }
    }

    /**
     * 设置ListView的点击事件
     */
    private fun setOnListViewOnClick(list_view: ListView) {
        // The position indexes dataList directly, which lines up with the rows because the adapter
        // holds the same list.
        list_view.setOnItemClickListener { parent, view, position, id ->
            val info = dataList[position]
        }
    }
}
