/*
 * Drives the project list screen. It fetches pages of PromulgateEntity through
 * PromulgateProjectControlService and copies each response into the shared dataList that backs
 * promulgateAdapter. It also opens ProjectDetailActivity when a row is tapped. Every fetch reads
 * the shared pageNo and pageSize fields, which the refresh and load-more listeners change before
 * they fetch.
 * initView separately builds a two-page NoScrollViewPager over PromulgateFragment and
 * AcceptanceFragment.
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
import com.torrerio.projectmanagementmodule.adapter.FragmentAdapter
import com.torrerio.projectmanagementmodule.adapter.PromulgateAdapter
import com.torrerio.projectmanagementmodule.api.PromulgateCallBack
import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest
import com.torrerio.projectmanagementmodule.fragment.AcceptanceFragment
import com.torrerio.projectmanagementmodule.fragment.PromulgateFragment
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager

class ProjectManagementViewService(private val mContext: Context) : AppService(mContext) {
    private val promulgateProjectControlService: PromulgateProjectControlService = PromulgateProjectControlService(mContext)
    val selectConditionPopuService = SelectConditionPopuService(mContext)
    /**
     * promulgateAdapter is built on this exact list instance, so callbacks refill it in place with
     * clear and addAll rather than assigning a new list, which the adapter would never see.
     */
    private val dataList:MutableList<PromulgateEntity> = mutableListOf()//数据集合
    private val promulgateAdapter = PromulgateAdapter(mContext, dataList)//适配器
    /**
     * fragment列表
     */
    private val fragmentList: MutableList<AppFragment> = arrayListOf()
    /**
     * Starts at 1. Pull-to-refresh resets it to 1 and load-more adds 1, so the second load-more
     * fetches page 3.
     */
    private var pageNo = 1//页码
    private val pageSize = 10//每页条数

    fun initPageData(
        conditionRequest: ConditionRequest,
        list_view: ListView,
        smartLayout: SmartRefreshLayout
    ) {
        // The refresh and click listeners are attached before the first request is sent, so they
        // are already in place when the first page arrives.
        setOnLoadAndRefreshListener(conditionRequest, list_view, smartLayout)//上拉加载，下拉刷新
        setOnListViewOnClick(list_view)//设置列表点击事件
        getDataByHttp(conditionRequest, list_view, smartLayout)
    }

    /**
     * 先初始化请求一次数据
     */
    fun initData(
        supportFragmentManager: FragmentManager,
        mViewPager: NoScrollViewPager,
        tvPromulgateInfo: TextView,
        tvAcceptanceInfo: TextView,
        indicator1: View,
        indicator2: View
    ) {
        // Four empty strings in the ConditionRequest mean no filter. Rows appear on screen only
        // once getDataByHttp has attached promulgateAdapter to a ListView, because this callback
        // never sets an adapter.
        promulgateProjectControlService.getPromulgateDataList(
            ConditionRequest("", "", "", ""),//查询条件，无条件直接传空字符串
            pageNo,//页码（默认传1）
            pageSize,//每页条数（默认传10）
            object : PromulgateCallBack {//数据回调
                override fun getPromulgateData(promulgateList: List<PromulgateEntity>) {
                    dataList.clear()
                    dataList.addAll(promulgateList)
                    promulgateAdapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * 根据用户选择，对列表刷新
     */
    fun getDataByHttp(conditionRequest: ConditionRequest, list_view: ListView, smartLayout: SmartRefreshLayout?) {
        promulgateProjectControlService.getPromulgateDataList(
            conditionRequest,//查询条件，无条件直接传空字符串
            pageNo,//页码（默认传1）
            pageSize,//每页条数（默认传10）
            object : PromulgateCallBack {//数据回调
                // Page 1 replaces the whole list and ends the refresh; a later page is appended
                // and ends the load-more.
                override fun getPromulgateData(promulgateList: List<PromulgateEntity>) {
                    if (pageNo == 1) {
                        dataList.clear()
                        smartLayout?.finishRefresh()
                    } else {
                        smartLayout?.finishLoadMore()
                    }
                    dataList.addAll(promulgateList)
                    // The adapter is attached inside the callback, so the ListView has no adapter
                    // until the first response arrives; reassigning the same adapter on later
                    // responses keeps it bound.
                    list_view.adapter = promulgateAdapter
                    promulgateAdapter.notifyDataSetChanged()
                }
            }
        )
    }


    /**
     * 监听上拉加载，下拉刷新
     */
    private fun setOnLoadAndRefreshListener(conditionRequest: ConditionRequest, list_view: ListView, smartLayout: SmartRefreshLayout?) {
        //下拉刷新
        smartLayout?.setOnRefreshListener {
            // Back to the first page, fetched for the same condition.
            pageNo = 1
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }


        //监听上拉加载动作
        smartLayout?.setOnLoadMoreListener {
            pageNo += 1
            getDataByHttp(conditionRequest, list_view, smartLayout)
        }
    }

    /**
     * 监听列表点击动作
     */
    private fun setOnListViewOnClick(list_view: ListView) {
        list_view.setOnItemClickListener { adapterView, view, index, l ->
            val promulgateEntity = dataList[index]
            val intent = Intent(mContext, ProjectDetailActivity::class.java)
            // The detail screen receives the project id as a String extra under the key
            // "projectid".
            // The entity's Kotlin properties keep the server's capitalised names.
            intent.putExtra("projectid",promulgateEntity.ProjectId.toString())
            mContext.startActivity(intent)
        }
    }

    /**
     * 初始化视图
     */
    fun initView(
        fragmentManager: FragmentManager,
        mViewPager: NoScrollViewPager,
        tvPromulgate: TextView,
        tvAcceptance: TextView,
        indicator1: View,
        indicator2: View
    ) {


        /**
         * fragment列表添加数据
         */
        fragmentList.add(PromulgateFragment())
        // Insertion order sets the pager positions: 0 is PromulgateFragment and 1 is
        // AcceptanceFragment. fragmentList is never cleared, so each call to initView appends two
        // more fragments.
        fragmentList.add(AcceptanceFragment())

        mViewPager.setNoScroll(false)//ViewPager允许滚动





        val mAdapter = FragmentAdapter(fragmentManager, fragmentList)
        mViewPager.setAdapter(mAdapter)

        // The listener receives both tab labels and both indicators so it can reflect the selected
        // page on them.
        mViewPager.addOnPageChangeListener(
            TabOnPageChangeListener(
                tvPromulgate,
                tvAcceptance,
                indicator1,
                indicator2
            )
        )
        // With only two pages, a limit of 2 keeps both fragments retained while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(2)






    }


}
