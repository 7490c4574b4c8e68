/*
 * Drives a paged list of NotificationMessage items shown in a ListView inside a
 * SmartRefreshLayout. initPageData attaches the pull listeners and the row click handler, then
 * fetches the first page through NotificationMessageControlService. The shared pageNo decides what
 * each reply does: page 1 replaces dataList, later pages append to it, and every reply ends the
 * matching refresh or load-more animation.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.ondutymodule.activity.ImportantFileActivity
import com.torrerio.ondutymodule.adapter.NotificationMessageAdapter
import com.torrerio.ondutymodule.api.NotificationMessageCallBack
import com.torrerio.ondutymodule.entity.obj.NotificationMessage
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

class NotificationMessageViewService(private val mContext: Context) : AppService(mContext) {

    private val notificationMessageControlService = NotificationMessageControlService(mContext)

    private val dataList: MutableList<NotificationMessage>  = ArrayList()
    private val notificationMessageAdapter = NotificationMessageAdapter(mContext,dataList)

    /**
     * 1-based page index read by getDataByHttp when it sends a request; pull-to-refresh sets it
     * back to 1 and load-more adds one before fetching.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * Relies on pageNo still being 1, so the first fetch is handled as a refresh and fills the
     * empty list.
     */
    fun initPageData(mListview: ListView,smartLayout : SmartRefreshLayout){
        setOnLoadAndRefreshListener(mListview,smartLayout)
        setOnListViewOnClick(mListview)
        getDataByHttp(mListview,smartLayout)
    }

    fun getDataByHttp(list_view : ListView,smartLayout : SmartRefreshLayout) {

        notificationMessageControlService.getPromulgateDataList(pageNo,pageSize,object :
            NotificationMessageCallBack {
            override fun notificationMessageList(notificationMessageList: List<NotificationMessage>) {

                if (CollectionUtils.isNotEmpty(notificationMessageList)) {
                    // Example: after a refresh pageNo is 1 and ten rows replace the list; one
                    // load-more sets it to 2 and the next ten are appended, giving twenty rows.
                    if (pageNo == 1) {
                        dataList!!.clear()
                        dataList.addAll(notificationMessageList!!)
                        smartLayout.finishRefresh()
                    } else {
                        dataList!!.addAll(notificationMessageList!!)
                        smartLayout.finishLoadMore()
                    }
                } else {
                    // An empty reply leaves dataList unchanged and only shows a toast, with
                    // different text for the first page and for later pages.
                    if (pageNo == 1) {
                        ToastTintUtils.normal("暂无公示项目数据")
                        smartLayout.finishRefresh()
                    } else {
                        ToastTintUtils.normal("没有更多数据")
                        smartLayout.finishLoadMore()
                    }
                }
                if (list_view.adapter == null) {
                    list_view.setAdapter(notificationMessageAdapter)
                }
                notificationMessageAdapter!!.notifyDataSetChanged()
            }
        })
    }


    /**
     * Both handlers change pageNo before calling getDataByHttp, because both the request and the
     * reply handling read it.
     */
    fun setOnLoadAndRefreshListener(list_view : ListView,smartLayout : SmartRefreshLayout){
        smartLayout.setOnRefreshListener {
            pageNo = 1
            getDataByHttp(list_view,smartLayout)
        }
        smartLayout.setOnLoadMoreListener {
            pageNo++
            getDataByHttp(list_view,smartLayout)
        }
    }


    private fun setOnListViewOnClick(list_view : ListView) {

        list_view!!.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(mContext, ImportantFileActivity::class.java)
            intent.putExtra("projectid","")
            mContext.startActivity(intent)
        }
    }


}
