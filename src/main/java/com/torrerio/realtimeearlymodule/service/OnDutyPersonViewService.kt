/*
 * Drives a paged ListView of on-duty personnel inside a SmartRefreshLayout. initViewPage wires the
 * refresh, load-more and item-click listeners, then fetches the first page. Every fetch goes
 * through getDataByHttp, which asks OnDutyPersonControlService for page pageNo of pageSize rows.
 * Its callback either replaces or extends the shared dataList that the adapter renders. pageNo is
 * the only paging state: the listeners set it before each fetch, and the callback uses the value
 * its request was sent with to choose between refresh and load-more handling.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.realtimeearlymodule.adapter.OnDutyPersonAdapter
import com.torrerio.realtimeearlymodule.api.OnDutyPersonCallBack
import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class OnDutyPersonViewService(private val mContext: Context) : AppService(mContext) {

    private val onDutyPersonControlService = OnDutyPersonControlService(mContext)
    /**
     * Backing list shared by reference with the adapter. It is changed in place, so the adapter
     * shows the changes after notifyDataSetChanged.
     */
    private val dataList = mutableListOf<OnDutyPersonInfo>()
    private val onDutyPersonAdapter = OnDutyPersonAdapter(mContext, dataList)
    /**
     * Page index starting at 1. Page 1 means a refresh that replaces the list, and any higher page
     * appends to it.
     */
    private var pageNo = 1
    private val pageSize = 10

    /**
     * @param smartRefreshLayout
     * @desc 初始化值班人员
     */
    fun initViewPage(smartRefreshLayout: SmartRefreshLayout, lvPerson: ListView) {
        setOnLoadAndRefreshListener(lvPerson, smartRefreshLayout)
        setOnListViewOnClick(lvPerson)
        getDataByHttp(lvPerson, smartRefreshLayout)
    }


    /**
     * @param list_view
     * @desc 根据网络请求的数据进行赋值
     */
    fun getDataByHttp(list_view: ListView, smartLayout: SmartRefreshLayout) {
        val requestPageNo = pageNo
        onDutyPersonControlService.getOnDutyPersonList(
            requestPageNo,
            pageSize,
            object : OnDutyPersonCallBack {
                // The page number captured when the request was sent decides the branch, so a
                // refresh or load-more fired in between does not change it.
                override fun getOnDutyPersonList(onDutyPersonInfoList: List<OnDutyPersonInfo>) {
                    if (CollectionUtils.isNotEmpty(onDutyPersonInfoList)) {
                        // The first page clears the old rows before adding. For example, a refresh
                        // after loading pages 1 to 3 (30 rows) leaves only the new rows of page 1.
                        if (requestPageNo == 1) {
                            dataList.clear()
                            dataList.addAll(onDutyPersonInfoList)
                            smartLayout.finishRefresh()
                        } else {
                            dataList.addAll(onDutyPersonInfoList)
                            smartLayout.finishLoadMore()
                        }
                    } else {
                        // An empty result still ends the matching refresh or load-more indicator.
                        // The toast differs: with page 1 there is no data at all and the old rows
                        // are cleared, while later pages mean there are no more rows and the page
                        // steps back.
                        if (requestPageNo == 1) {
                            dataList.clear()
                            ToastTintUtils.normal("暂无值班人员数据")
                            smartLayout.finishRefresh()
                        } else {
                            ToastTintUtils.normal("没有更多数据")
                            pageNo = requestPageNo - 1
                            smartLayout.finishLoadMore()
                        }
                    }
                    // The adapter is set once on the first response and then notified, so the list
                    // shows dataList from the very first fetch onward.
                    if (list_view.adapter !== onDutyPersonAdapter) {
                        list_view.setAdapter(onDutyPersonAdapter)
                    }
                    onDutyPersonAdapter.notifyDataSetChanged()

                }
            })

    }


    /**
     * @param smartLayout
     * @desc 设置刷新监听器
     */
    fun setOnLoadAndRefreshListener(list_view: ListView, smartLayout: SmartRefreshLayout) {
        smartLayout.setOnRefreshListener {
            pageNo = 1
            getDataByHttp(list_view, smartLayout)

        }
        smartLayout.setOnLoadMoreListener {
            // The page is advanced before fetching. For example, after pages 1 and 2 are loaded, a
            // load-more requests page 3.
            pageNo++
            getDataByHttp(list_view, smartLayout)
        }
    }


    /**
     * @param list_view
     * @desc 设置listview 每一个item的点击事件
     */
    private fun setOnListViewOnClick(list_view: ListView) {
        list_view.setOnItemClickListener { _, _, position, _ ->
            val onDutyPersonInfo = dataList[position]

        }
    }


}
