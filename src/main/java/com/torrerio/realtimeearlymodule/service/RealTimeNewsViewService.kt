/*
 * Drives a pull-to-refresh news list by wiring SmartRefreshLayout's refresh and load-more gestures
 * to page requests through RealTimeNewsControlService. Each returned page is merged into dataList,
 * which NewsInfoAdapter displays. pageNo is state shared by the listeners and the response
 * handler: refresh resets it to 1 and replaces the rows, while load-more increments it and
 * appends. initView attaches the listeners first and then requests the first page.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.realtimeearlymodule.adapter.NewsInfoAdapter
import com.torrerio.realtimeearlymodule.api.NewsInfoCallBack
import com.torrerio.realtimeearlymodule.entity.obj.NewsInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class RealTimeNewsViewService(private val mContext: Context) : AppService(mContext) {

    private val realTimeNewsControlService: RealTimeNewsControlService = RealTimeNewsControlService(mContext)
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned. Changes show up only after notifyDataSetChanged.
     */
    private val dataList: MutableList<NewsInfo> = mutableListOf()
    private val newsInfoAdapter: NewsInfoAdapter = NewsInfoAdapter(mContext, dataList)
    /**
     * The value is captured when a request is sent, so each response is handled for the page it
     * asked for.
     */
    private var pageNo = 1
    private val pageSize = 10

    fun initView(smartRefreshLayout: SmartRefreshLayout, mListView: ListView) {
        //1.设置下拉刷新和 上拉加载监听事件
        setOnLoadAndRefreshListener(mListView, smartRefreshLayout)
        //2.ListView Item点击事件
        setOnListViewOnClick(mListView)
        getDataByHttp(mListView, smartRefreshLayout)
    }

    fun getDataByHttp(list_view: ListView, smartLayout: SmartRefreshLayout) {
        val requestPage = pageNo
        realTimeNewsControlService.getNewsInfoList(requestPage, pageSize, object : NewsInfoCallBack {

            // The parameter type matches NewsInfoCallBack's.
            override fun getNewsInfoList(newsInfoList: List<NewsInfo>) {
                if (CollectionUtils.isNotEmpty(newsInfoList)) {
                    // Page 1 means a refresh, so old rows are cleared before the new page is
                    // added.
                    if (requestPage == 1) {//说明是刷新
                        dataList.clear()
                        dataList.addAll(newsInfoList)
                        smartLayout.finishRefresh()
                    } else {
                        dataList.addAll(newsInfoList)//说明是加载
                        smartLayout.finishLoadMore()
                    }
                } else {
                    // An empty first page stops the spinner and clears the rows shown; an empty
                    // later page stops the spinner and steps pageNo back.
                    if (requestPage == 1) {
                        dataList.clear()
                        ToastTintUtils.normal("暂无公示项目数据")
                        smartLayout.finishRefresh()
                    } else {
                        ToastTintUtils.normal("没有更多数据")
                        pageNo = requestPage - 1
                        smartLayout.finishLoadMore()
                    }
                }
                //设置界面的显示数据
                // The adapter is bound on the first reply only, and then notified of the change.
                if (list_view.adapter !== newsInfoAdapter) list_view.adapter = newsInfoAdapter
                newsInfoAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 设置下拉刷新 上拉加载监听事件
     */
    fun setOnLoadAndRefreshListener(list_view: ListView, smartLayout: SmartRefreshLayout) {
        //1.设置下拉刷新监听
        smartLayout.setOnRefreshListener {
            //1.1 重新设置当前页码值为 1
            pageNo = 1
            //1.2 开始重新调取数据
            getDataByHttp(list_view, smartLayout)
        }
        //2.设置上拉加载监听
        smartLayout.setOnLoadMoreListener {
            // Load-more advances the page before requesting it. For example, after page 1 the next
            // pull asks for page 2 with pageSize 10, and that result is appended.
            pageNo += 1
            getDataByHttp(list_view, smartLayout)
        }
    }

    /**
     * 设置ListView点击事件
     *
     * @param list_view
     */
    private fun setOnListViewOnClick(list_view: ListView) {
        // The tapped position indexes dataList directly, because the adapter is built on that same
        // list and keeps its order.
        list_view.setOnItemClickListener { parent, view, position, id ->
            val info = dataList.get(position);
        }
    }
}
