/*
 * Shows lost-credit enterprises in a ListView inside a SmartRefreshLayout. initView wires row
 * clicks and issues the first request through LostCreditSystemControlService. Each callback either
 * replaces or extends the shared dataList that the adapter reads, then closes the refresh or
 * load-more indicator that matches the page. Clicking a row opens CreditDetailActivity for that
 * enterprise.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import android.content.Intent
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity
import com.torrerio.creditsystemmodule.adapter.LostCreditAdapter
import com.torrerio.creditsystemmodule.api.LostCreditSystemCallBack
import com.torrerio.creditsystemmodule.entity.obj.LostCreditCondition
import com.torrerio.creditsystemmodule.entity.obj.LostCreditEntity
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class LostCreditSystemViewService(private val mContext: Context) : AppService(mContext) {

    private val lostCreditControlService = LostCreditSystemControlService(mContext)
    /**
     * This exact list instance backs creditAdapter. It must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private val dataList = mutableListOf<LostCreditEntity>()
    private val creditAdapter = LostCreditAdapter(mContext, dataList)

    /**
     * A value of 1 means a response replaces the list. Any higher value means the response is
     * appended.
     */
    private var pageNo = 1
    private val pageSize = 10

    fun initView(creditCondition: LostCreditCondition, smartLayout: SmartRefreshLayout, mListView: ListView) {
        setOnLoadAndRefreshListener(creditCondition, mListView, smartLayout)
        setOnListViewOnClick(mListView)
        getDataByHttp(creditCondition, mListView, smartLayout)
    }

    private fun getDataByHttp(conditionRequest: LostCreditCondition, listView: ListView, smartLayout: SmartRefreshLayout) {
        lostCreditControlService.getCreditData(conditionRequest, pageNo, pageSize, object : LostCreditSystemCallBack {
            override fun lostCreditDataList(creditList: List<LostCreditEntity>) {
                if (CollectionUtils.isNotEmpty(creditList)) {
                    // For example, a first page of 10 rows clears and refills the list, and a
                    // second page of 10 rows then brings it to 20.
                    if (pageNo == 1) {
                        dataList.clear()
                        dataList.addAll(creditList)
                        smartLayout.finishRefresh()
                    } else {
                        dataList.addAll(creditList)
                        smartLayout.finishLoadMore()
                    }
                } else {
                    // An empty response leaves dataList untouched, so rows already shown stay
                    // visible. The toast and the finished indicator still tell the user nothing
                    // new came back.
                    if (pageNo == 1) {
                        ToastTintUtils.normal("暂无公示项目数据")
                        smartLayout.finishRefresh()
                    } else {
                        ToastTintUtils.normal("没有更多数据")
                        smartLayout.finishLoadMore()
                    }
                }
                // The adapter is attached on every response, which also covers the first one.
                // notifyDataSetChanged then redraws from dataList.
                listView.adapter = creditAdapter
                creditAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setOnLoadAndRefreshListener(creditCondition: LostCreditCondition, listView: ListView, smartLayout: SmartRefreshLayout?) {
    }

    private fun setOnListViewOnClick(listView: ListView) {
        listView.setOnItemClickListener { parent, view, position, id ->
            val creditEntity = dataList[position]
            val intent = Intent(mContext, CreditDetailActivity::class.java)
            intent.putExtra("EnterpriseId", creditEntity.EnterpriseId.toString())
            // This extra marks the detail request as the lost-credit kind, alongside the
            // enterprise id.
            intent.putExtra("Credit", "LostCredit")
            mContext.startActivity(intent)
        }
    }
}
