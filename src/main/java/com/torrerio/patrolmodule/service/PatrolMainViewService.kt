/*
 * Drives a pull-to-refresh patrol list that shows local not-uploaded records first and then pages
 * of server records. getDailyPatrolTableList loads the local part. getServerDataList asks
 * GetUploadedControlService for a server page, and the answer comes back through
 * getDailPatrolServerData, since this service is passed in as its callback. pageNo and dataList
 * are shared by all these paths: page 1 rebuilds the list, and later pages append to it. The
 * adapter holds the same dataList, so the list is mutated in place and then notifyDataSetChanged
 * is called.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.patrolmodule.adapter.PatrolListAdapter
import com.torrerio.patrolmodule.api.GetDailPatrolServerData
import com.torrerio.patrolmodule.service.uploaded.GetUploadedControlService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import dev.utils.common.CollectionUtils

class PatrolMainViewService(private val mContext: Context,
                            private val rl_none_data: RelativeLayout,
                            private val smartLayout: SmartRefreshLayout
) : AppService(mContext), GetDailPatrolServerData{
    //分页大小
    private val pageSize:Int = 10
    //当前分页
    private var pageNo:Int = 1
    //获取服务器数据 业务类
    private val getUploadedControlService:GetUploadedControlService = GetUploadedControlService(mContext, this)
    //数据集合
    private var dataList:MutableList<DailyPatrolTable> = mutableListOf()
    /**
     * The adapter keeps this exact list instance, so dataList must be cleared and refilled, never
     * replaced with a new list.
     */
    private var patrolListAdapter:PatrolListAdapter = PatrolListAdapter(mContext, dataList)
    private val patrolMainControlService:PatrolMainControlService = PatrolMainControlService(mContext)

    fun initView(mListView:ListView) {
        mListView.adapter = patrolListAdapter
    }

    /**
     * 初始化，下拉刷新、上拉加载
     */
    fun initViewEvent() {
        // Refresh resets to page 1 and reloads both the local and server parts. Load-more only
        // advances pageNo and fetches the next server page.
        smartLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            pageNo = 1
            getDailyPatrolTableList(false)
        } //下拉刷新
        smartLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            pageNo += 1
            getServerDataList(false)
        } //上拉加载
    }

    fun getDailyPatrolTableList(isLoading: Boolean){
        // 本地缓存数据 和 服务器数据 次序不鞥写
        if(patrolMainControlService.isExistNotUpload()){
            val notUploadList = patrolMainControlService.getNotUploadList()
            // On page 1 the list is rebuilt from the local records. On later pages the local
            // records are appended again.
            if (pageNo==1){
                dataList.clear()
                dataList.addAll(notUploadList)
            } else {
                dataList.addAll(notUploadList)
            }
            //p判断 本地缓存数据是否小于一页
            if (dataList.size < pageSize){
                getServerDataList(isLoading)
            }else{
                patrolListAdapter.notifyDataSetChanged()
                rl_none_data.visibility = View.GONE
                // 本页服务器数据尚未请求，上拉加载时再请求该页
                pageNo -= 1
                smartLayout.finishRefresh()
            }
        } else{
            getServerDataList(isLoading)
        }
    }

    private fun getServerDataList(isLoading: Boolean){
        getUploadedControlService.getUploadedByServer(isLoading,pageNo,pageSize)
    }

    override fun getDailPatrolServerData(dailyPatrolTableList: MutableList<DailyPatrolTable>?) {
        if (CollectionUtils.isNotEmpty(dailyPatrolTableList)){
            //判断本地是否有缓存数据
            if(patrolMainControlService.isExistNotUpload()){
                // When local records exist, the list was already cleared and refilled with them,
                // so server rows are only appended after them.
                dataList.addAll(dailyPatrolTableList!!)
            }else{
                if (pageNo==1){
                    dataList.clear()
                    dataList.addAll(dailyPatrolTableList!!)
                }else{
                    dataList.addAll(dailyPatrolTableList!!)
                }
            }
            patrolListAdapter.notifyDataSetChanged()
            rl_none_data.visibility = View.GONE
        } else {
            // An empty first page with no local records clears the list and shows the empty-data
            // view. An empty later page only shows the "no more data" toast.
            if (pageNo==1){
                //服务器没数据，本地数据也没数据，
                if (!patrolMainControlService.isExistNotUpload()){
                    dataList.clear()
                    patrolListAdapter.notifyDataSetChanged()
                    rl_none_data.visibility = View.VISIBLE
                }else{
                    patrolListAdapter.notifyDataSetChanged()
                    rl_none_data.visibility = View.GONE
                }
            }else{
                ToastUtil.show("没有更多数据了")
            }
        }
        // Both indicators are finished, since this callback serves refresh and load-more alike.
        smartLayout.finishRefresh()
        smartLayout.finishLoadMore()
    }

}
