/*
 * Drives the paged project list screen and its two-tab pager. initPageData wires refresh,
 * load-more and item-click listeners to a ListView and SmartRefreshLayout, then fetches the first
 * page through AcceptanceCheckProjectControlService. The shared pageNo decides on each response
 * whether dataList is replaced or extended. dataList is the same list the adapter reads, so
 * changes show after notifyDataSetChanged. initView separately fills the pager with the two tab
 * fragments.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity
import com.torrerio.projectmanagementmodule.adapter.AcceptanceAdapter
import com.torrerio.projectmanagementmodule.adapter.FragmentAdapter
import com.torrerio.projectmanagementmodule.api.AcceptanceCallBack
import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.projectmanagementmodule.fragment.AcceptanceFragment
import com.torrerio.projectmanagementmodule.fragment.PromulgateFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class AcceptanceCheckProjectViewService(private val mContext: Context) : AppService(mContext) {
    private val acceptanceProjectControlService = AcceptanceCheckProjectControlService(mContext)
    /**
     * Handed by reference to AcceptanceAdapter, so every clear and addAll below changes exactly
     * what the list shows.
     */
    private val dataList: MutableList<AcceptanceEntity> = ArrayList()
    private val acceptanceAdapter = AcceptanceAdapter(mContext, dataList)
    private val fragmentList: MutableList<AppFragment> = ArrayList()
    /**
     * pageNo starts at 1, is reset to 1 by pull-to-refresh and increased by load-more; the
     * callback reads it when the response arrives, not when the request was sent.
     */
    private var pageNo = 1
    private val pageSize = 10
    fun initPageData(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        // The listeners capture this conditionRequest, so every later refresh and load-more reuses
        // the same filter.
        setOnLoadAndRefreshListener(conditionRequest, list_view, smartLayout)
        setOnListViewOnClick(list_view)
        getDataByHttp(conditionRequest, list_view, smartLayout)
    }

    fun getDataByHttp(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        acceptanceProjectControlService.getAcceptanceDataList(
            conditionRequest,
            pageNo,
            pageSize,
            object : AcceptanceCallBack {
                override fun getAcceptanceData(promulgateList: List<AcceptanceEntity>) {
                    // Page 1 replaces the list and later pages append to it; for example, after
                    // pages 1 and 2 of 10 rows each, dataList holds 20 rows. An empty first page
                    // clears dataList, and any empty page shows a toast whose text depends on
                    // whether it was the first page.
                    if (CollectionUtils.isNotEmpty(promulgateList)) {
                        if (pageNo == 1) {
                            dataList.clear()
                            dataList.addAll(promulgateList)
                            smartLayout.finishRefresh()
                        } else {
                            dataList.addAll(promulgateList)
                            smartLayout.finishLoadMore()
                        }
                    } else {
                        if (pageNo == 1) {
                            dataList.clear()
                            ToastTintUtils.normal("暂无公示项目数据")
                            smartLayout.finishRefresh()
                        } else {
                            ToastTintUtils.normal("没有更多数据")
                            smartLayout.finishLoadMore()
                        }
                    }
                    // The adapter is set on the first response only, so a load-more keeps the
                    // scroll position, and the finish call above ends whichever spinner, refresh
                    // or load-more, started this request.
                    if (list_view.adapter !== acceptanceAdapter) {
                        list_view.adapter = acceptanceAdapter
                    }
                    acceptanceAdapter.notifyDataSetChanged()
                }
            })
    }

    fun setOnLoadAndRefreshListener(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        smartLayout.setOnRefreshListener { refreshLayout ->
            pageNo=1
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }
        smartLayout.setOnLoadMoreListener { refreshLayout ->
            pageNo++
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }
    }

    private fun setOnListViewOnClick(list_view: ListView) {
        list_view.setOnItemClickListener { parent, view, position, id ->
            val promulgateEntity = dataList[position]
            val intent = Intent(mContext, ProjectDetailActivity::class.java)
            // projectId is turned into a string and passed under the "projectid" extra for
            // ProjectDetailActivity.
            // The entity's Kotlin properties keep the server's capitalised names.
            intent.putExtra("projectid", promulgateEntity.ProjectId.toString())
            mContext.startActivity(intent)
        }
    }

    fun initView(
        fragmentManager: FragmentManager,
        mViewPager: NoScrollViewPager,
        tvPromulgate: TextView,
        tvAcceptance: TextView,
        indicator1: View,
        indicator2: View
    ) {
        // Each call appends two fragments, PromulgateFragment at index 0 and AcceptanceFragment at
        // index 1, so calling initView again would add duplicate pages.
        fragmentList.add(PromulgateFragment())
        fragmentList.add(AcceptanceFragment())
        mViewPager.setNoScroll(false)
        //给ViewPager设置适配器
        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(
            TabOnPageChangeListener(
                tvPromulgate,
                tvAcceptance,
                indicator1,
                indicator2
            )
        )
        // A limit of 2 keeps both pages of the pager created while switching between them.
        mViewPager.offscreenPageLimit = 2
    }

}
