/*
 * Drives a paged risk-zone list on a ListView. Pull-to-refresh and load-more gestures become page
 * requests posted on the event bus, and the pages that come back through showListData are merged
 * into the one dataList the adapter reads. Tapping a row opens the details screen with that zone
 * and the last schema info. Follow toggles go out through AttentionUtils, and their results come
 * back in getAttentionInfoEventResult, which updates the matching rows in place. initView attaches
 * the adapter and listeners, so gestures and taps do nothing until it has run.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.realtimeearlymodule.activity.RiskZoneDetailsActivity
import com.torrerio.realtimeearlymodule.adapter.RiskListInfoAdapter
import com.torrerio.realtimeearlymodule.entity.event.PageChangeEvent
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent
import com.torrerio.realtimeearlymodule.entity.event.RiskFollowEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable

class MeteorologicalViewService(mContext: Context, private val mListView: ListView) : AppService(mContext) {
    /**
     * The adapter holds this same list, so it is always changed in place and never reassigned;
     * notifyDataSetChanged then picks up every change.
     */
    private val dataList = mutableListOf<RiskZoneNewData>()
    private val mContext: Context = mContext
    private val riskListInfoAdapter = RiskListInfoAdapter(mContext, dataList)
    /**
     * Set from each RealTimeEvent and forwarded when a row is opened; it stays null until the
     * first event arrives.
     */
    private var data: SchemaInfoData?=null
    /**
     * Gestures move this counter forward, then the page number echoed in each RealTimeEvent
     * overwrites it, so the server's reply is the source of truth.
     */
    private var pageNo = 1
    private val pageSize = 10
    private val followService= FollowService(mContext)

    fun initView(smartRefreshLayout: SmartRefreshLayout) {
        mListView.adapter = riskListInfoAdapter
        setOnLoadAndRefreshListener(mListView, smartRefreshLayout)
        setOnListViewOnClick(mListView)
    }

    /**
     * Page 1 replaces the rows and ends the refresh animation, and later pages append and end
     * load-more. For example, refresh and two load-mores post pages 1, 2 and 3; if page 3 comes
     * back empty, the rows from pages 1 and 2 stay and the "no more data" toast shows.
     */
    fun showListData(realTimeEvent: RealTimeEvent, smartLayout: SmartRefreshLayout){
        if (ObjectUtils.isNotEmpty(realTimeEvent)) {
            val realTimeWarningDataList = realTimeEvent.realTimeWarningDataList
            data = realTimeEvent.data
            pageNo = realTimeEvent.pageNo
            if (CollectionUtils.isNotEmpty(realTimeWarningDataList)) {
                if (pageNo == 1) {
                    dataList.clear()
                    dataList.addAll(realTimeWarningDataList)
                    smartLayout.finishRefresh()
                } else {
                    dataList.addAll(realTimeWarningDataList)
                    smartLayout.finishLoadMore()
                }
            } else {
                // An empty first page clears old rows so a new query never shows stale results.
                if (pageNo == 1) {
                    dataList.clear()
                    ToastTintUtils.normal("暂无数据")
                    smartLayout.finishRefresh()
                } else {
                    ToastTintUtils.normal("没有更多数据")
                    smartLayout.finishLoadMore()
                }
            }
            // This runs in every branch, including an empty page 1, so a cleared list is redrawn
            // too.
            riskListInfoAdapter.notifyDataSetChanged()
        }
    }

    fun setOnLoadAndRefreshListener(list_view: ListView, smartLayout: SmartRefreshLayout) {
        // A single event object is shared by both listeners and changed before each post, so
        // subscribers should read page and size when they receive it.
        val pageChangeEvent= PageChangeEvent::class.java.newInstance()
        smartLayout.setOnRefreshListener {
            pageNo = 1

            pageChangeEvent.page=pageNo
            pageChangeEvent.size=pageSize
            EventBusUtils.post(pageChangeEvent)
        }
        smartLayout.setOnLoadMoreListener {
            // Nothing caps this counter; paging ends only through the empty-page branch of
            // showListData.
            pageNo++

            pageChangeEvent.page=pageNo
            pageChangeEvent.size=pageSize
            EventBusUtils.post(pageChangeEvent)
        }
    }

    /**
     * 设置listview点击类型
     *
     * @param list_view
     */
    private fun setOnListViewOnClick(list_view: ListView) {
        // The tapped zone and the current schema info are passed as Serializable extras under
        // riskZoneData and schemaInfoData; the schema extra may be null.
        list_view.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val newsInfo = dataList[position]
                if (CollectionUtils.isNotEmpty(dataList)) {
                    val intent = Intent(mContext, RiskZoneDetailsActivity::class.java)
                    intent.putExtra("riskZoneData", newsInfo as Serializable)
                    intent.putExtra("schemaInfoData", data as Serializable?)
                    mContext.startActivity(intent)
                }
            }
    }

    /**
     * 判断是否关注
     */
    fun followOrNot(riskFollowEvent: RiskFollowEvent){
        if (ObjectUtils.isNotEmpty(riskFollowEvent)){
            // Type 0 cancels a follow and needs the row's staffAttentionId as well as its _id. Any
            // other value adds a follow by _id alone.
            if (riskFollowEvent.attentionType==0){
                AttentionUtils.cancelAttention("3",
                    riskFollowEvent.riskZoneNewData.staffAttentionId,
                    riskFollowEvent.riskZoneNewData._id,
                    followService)
            }else{
                AttentionUtils.addAttention("3",
                riskFollowEvent.riskZoneNewData._id,followService)
            }
        }
    }


    /**
     * 处理关注点击事件的回调结果
     */
    fun getAttentionInfoEventResult(attentionInfoEvent: AttentionInfoEvent){
        // Results arrive after the request completes, so rows are found again by _id, and every
        // row sharing that id is updated.
        when(attentionInfoEvent.attentionType){
            0->{
                if(StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                    val listRiskZone=dataList.filter { it._id==attentionInfoEvent.dataId }
                    if (CollectionUtils.isNotEmpty(listRiskZone)){
                        listRiskZone.forEach {
                            // For a cancel result, attention takes the inverse of isOrNot. For an
                            // add result, it takes isOrNot directly.
                            it.isAttention=!attentionInfoEvent.isOrNot
                        }
                        riskListInfoAdapter?.notifyDataSetChanged()
                    }
                }
            }
            1->{
                if(StringUtils.isNotEmpty(attentionInfoEvent.dataId)){
                    val listRiskZone=dataList.filter { it._id==attentionInfoEvent.dataId }
                    if (CollectionUtils.isNotEmpty(listRiskZone)){
                        listRiskZone.forEach {
                            it.isAttention=attentionInfoEvent.isOrNot
                            // The returned staffAttentionId is stored so a later cancel from
                            // followOrNot can send it; it becomes null when no followInfo came
                            // back.
                            it.staffAttentionId=if(ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)){
                                attentionInfoEvent.followInfo!!.staffAttentionId
                            }else{
                                null
                            }
                        }
                        riskListInfoAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
