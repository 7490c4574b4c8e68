/*
 * Drives a paged list of enterprises. initView wires refresh handling and row clicks, then fetches
 * the current page through CreditControlService. The callback merges each result into dataList,
 * which CreditAdapter shares, and ends the SmartRefreshLayout's refresh or load-more state.
 * Tapping a row opens CreditDetailActivity for that enterprise.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity
import com.torrerio.creditsystemmodule.adapter.CreditAdapter
import com.torrerio.creditsystemmodule.api.CreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class CreditViewService(private val mContext: Context) : AppService(mContext) {
    private val creditControlService = CreditControlService(mContext)
    /**
     * This is the same list object the adapter reads, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private val dataList = ArrayList<CreditEntity>()
    private val creditAdapter = CreditAdapter(mContext, dataList)
    private var pageNo = 1
    private val pageSize = 10

    fun initView(creditCondition: CreditCondition, smartLayout: SmartRefreshLayout, mListView: ListView) {
        setOnLoadAndRefreshListener(creditCondition, mListView, smartLayout)
        setOnListViewOnClick(mListView)
        // Runs after the listeners are set, so a click on the first results already resolves to an
        // entry in dataList.
        getDataByHttp(creditCondition, mListView, smartLayout)
    }

    private fun setOnLoadAndRefreshListener(creditCondition: CreditCondition, listView: ListView, smartLayout: SmartRefreshLayout){
    }

    private fun getDataByHttp(conditionRequest: CreditCondition, listView: ListView, smartLayout: SmartRefreshLayout){
        creditControlService.getCreditData(conditionRequest, pageNo, pageSize, object :CreditSystemCallBack{
            override fun creditDataList(creditList: List<CreditEntity>) {
                if (CollectionUtils.isNotEmpty(creditList)) {
                    // Page 1 replaces the list and ends refresh; later pages append and end
                    // load-more. For example, 10 rows on page 1 followed by 3 on page 2 leave 13
                    // rows.
                    if (pageNo == 1) {
                        dataList.clear()
                        dataList.addAll(creditList)
                        smartLayout.finishRefresh()
                    } else {
                        dataList.addAll(creditList)
                        smartLayout.finishLoadMore()
                    }
                } else if (pageNo == 1) {
                    ToastTintUtils.normal("暂无公示项目数据")
                    smartLayout.finishRefresh()
                } else {
                    ToastTintUtils.normal("没有更多数据")
                    smartLayout.finishLoadMore()
                }
                // The adapter is set again on every result and then told to redraw.
                listView.adapter = creditAdapter
                creditAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setOnListViewOnClick(listView: ListView) {
        listView.setOnItemClickListener { _, _, position, _ ->
            val creditEntity: CreditEntity = dataList[position]
            val intent = Intent(mContext, CreditDetailActivity::class.java)
            // The id is sent as a string, together with a fixed Credit marker extra.
            intent.putExtra("EnterpriseId", creditEntity.EnterpriseId.toString())
            intent.putExtra("Credit", "Credit")
            mContext.startActivity(intent)
        }
    }
}
