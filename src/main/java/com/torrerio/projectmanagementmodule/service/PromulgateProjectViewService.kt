/*
 * Drives a paged list of published projects shown in a ListView inside a SmartRefreshLayout.
 * initPageData sets up the pull-to-refresh and load-more listeners and the item clicks, then
 * fetches the first page. Each fetch asks PromulgateProjectControlService for page pageNo. Its
 * callback then either replaces or extends dataList, which the adapter renders. pageNo is the
 * state shared between the listeners and the callback, so each listener sets it before calling
 * getDataByHttp.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity
import com.torrerio.projectmanagementmodule.adapter.PromulgateAdapter
import com.torrerio.projectmanagementmodule.api.PromulgateCallBack
import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class PromulgateProjectViewService(private val mContext: Context) : AppService(mContext) {

    /**
     * 控制层service
     */
    private val promulgateProjectControlService = PromulgateProjectControlService(mContext)

    /**
     * 适配器数据
     */
    private val dataList = mutableListOf<PromulgateEntity>()
    /**
     * The adapter is built over this same dataList instance, so every clear or addAll below
     * changes what it shows once notifyDataSetChanged runs.
     */
    private val promulgateAdapter = PromulgateAdapter(mContext, dataList)

    /**
     * One-based page counter: initPageData and refresh reset it to 1, load-more increments it,
     * and the callback reads it to choose between replacing and appending.
     */
    private var pageNo = 1
    private val pageSize = 10

    ///初始化页面数据
    fun initPageData(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        // The listeners are registered before the first request so the refresh and load-more
        // gestures have handlers from the start.
        setOnLoadAndRefreshListener(conditionRequest, list_view, smartLayout)
        setOnListViewOnClick(list_view)
        // Each call, such as one for a new search condition, starts again at the first page.
        pageNo = 1
        getDataByHttp(conditionRequest, list_view, smartLayout)
    }

    /*从服务器获取数据*/
    fun getDataByHttp(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        // Sends the filter with the current pageNo and the fixed pageSize of 10; the resulting
        // list comes back through PromulgateCallBack.
        promulgateProjectControlService.getPromulgateDataList(
            conditionRequest,
            pageNo,
            pageSize,
            object : PromulgateCallBack {
                override fun getPromulgateData(promulgateList: List<PromulgateEntity>) {
                    // An empty list takes the else branch: page 1 shows a no-data toast, later
                    // pages a no-more-data toast, and in both cases the matching refresh or
                    // load-more animation is finished.
                    if (CollectionUtils.isNotEmpty(promulgateList)) {
                        //有数据
                        if (pageNo == 1) {
                            //发布项目列表为第一页数据，则清空原数据
                            dataList.clear()
                            // Clearing first on page 1 means a refresh never keeps rows from
                            // earlier pages.
                            dataList.addAll(promulgateList)
                            //刷新完成
                            smartLayout.finishRefresh()
                        } else {
                            // Pages are appended in order, e.g. a refresh followed by two
                            // load-mores that each return ten entries leaves 30 entries in
                            // dataList.
                            dataList.addAll(promulgateList)
                            //加载完成
                            smartLayout.finishLoadMore()
                        }
                    } else {
                        if (pageNo == 1) {
                            dataList.clear()
                            ToastTintUtils.normal("暂无公示项目数据")
                            smartLayout.finishRefresh()
                        } else {
                            ToastTintUtils.normal("没有更多数据")
                            //加载完成
                            smartLayout.finishLoadMore()
                        }
                    }
                    //填充数据
                    if (list_view.adapter !== promulgateAdapter) {
                        list_view.setAdapter(promulgateAdapter)
                    }
                    // Runs in every branch after dataList has been updated, so the list view
                    // reflects its current contents.
                    promulgateAdapter.notifyDataSetChanged()
                }
            })
    }

    /*设置刷新监听*/
    fun setOnLoadAndRefreshListener(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        smartLayout.setOnRefreshListener {
            // Resetting to 1 makes the callback clear dataList before adding the fresh first page.
            pageNo = 1
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }
        smartLayout.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more after a refresh asks for page
            // 2.
            pageNo++
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }
    }


    /*设置点击*/
    private fun setOnListViewOnClick(list_view: ListView) {
        // position indexes dataList directly, which lines up with the adapter rows because both
        // use the same list.
        list_view.setOnItemClickListener { _, _, position, _ ->
            val promulgateEntity = dataList[position]
            val intent = Intent(mContext, ProjectDetailActivity::class.java)
            // The project id is passed as a string under the key "projectid" for
            // ProjectDetailActivity to read.
            // The entity's Kotlin properties keep the server's capitalised names.
            intent.putExtra("projectid", promulgateEntity.ProjectId.toString())
            mContext.startActivity(intent)
        }
    }
}
