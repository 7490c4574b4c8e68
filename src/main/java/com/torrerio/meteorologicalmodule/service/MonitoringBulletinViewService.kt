/*
 * Binds the monitoring-bulletin list to a ListView with pull-to-refresh and load-more. initAdapter
 * attaches the refresh listeners and the adapter. initData then loads the schema, stores it and
 * requests page 1 with the loading flag set. Refresh resets pageNo to 1 and load-more advances it,
 * and both query again with the stored schema. Results come back to getProfessionExpressDataList,
 * because this class passes itself as the listener.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.widget.ListView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.meteorologicalmodule.adapter.ProfessionExpressAdapter
import com.torrerio.meteorologicalmodule.api.GetProfessionExpress
import com.torrerio.meteorologicalmodule.api.GetProfessionExpressData
import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.CollectionUtils

class MonitoringBulletinViewService(
    private val mContext: Context,
    private val smartRefreshLayout: SmartRefreshLayout,
    private val listView: ListView
) : AppService(mContext), GetProfessionExpressData {

    private var schemaInfoData: SchemaInfoData? = null

    private val monitoringBulletinControlService = MonitoringBulletinControlService(mContext)

    private val pageZie = 10
    /**
     * Current page, shared by the refresh listeners and the result handler, which uses it to
     * decide between replacing the list and appending to it.
     */
    private var pageNo = 1

    /**
     * The adapter holds this same list instance, so the list is changed in place and
     * notifyDataSetChanged redraws it.
     */
    private val professionExpressDataList: MutableList<ProfessionExpressData> = arrayListOf()
    private val professionExpressAdapter: ProfessionExpressAdapter =
        ProfessionExpressAdapter(mContext, professionExpressDataList)

    fun initAdapter() {
        setSmartRefreshLayout()
        listView.adapter = professionExpressAdapter
    }

    /**
     * 初始化 smartRefreshLayout
     */
    private fun setSmartRefreshLayout() {
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            // A pull before initData has stored a schema sends a null schema, which getQueryInfo
            // answers with an error toast and no request.
            setQueryInfo(false)
        }.setOnLoadMoreListener {
            pageNo += 1
            setQueryInfo(false)
        }
    }

    fun initData() {
        monitoringBulletinControlService.getSchemaList(object : GetProfessionExpress {
            override fun getProfessionExpressResult(data: SchemaInfoData) {
                this@MonitoringBulletinViewService.schemaInfoData = data
                /**
                 * 设置查询参数
                 */
                setQueryInfo(true)
            }
        })
    }

    /**
     * 设置查询参数
     */
    private fun setQueryInfo(isLoading: Boolean) {
        monitoringBulletinControlService.getQueryInfo(
            pageZie,
            pageNo,
            isLoading,
            schemaInfoData,
            this@MonitoringBulletinViewService
        )
    }

    /**
     * 获取专业公报列表数据
     */
    override fun getProfessionExpressDataList(professionExpressDataList1: MutableList<ProfessionExpressData>?) {
        if (CollectionUtils.isNotEmpty(professionExpressDataList1)) {
            val oldProfessionExpressDataList = this.professionExpressDataList
            // Page 1 replaces the list and later pages append to it; after pages 1 and 2 of ten
            // rows each, the list holds twenty items.
            if (pageNo == 1) {
                oldProfessionExpressDataList.clear()
            }
            oldProfessionExpressDataList.addAll(professionExpressDataList1!!)
        } else {
            // A null or empty result on page 1 clears the list and shows the no-data toast; on
            // later pages the rows stay, the no-more-data toast shows and pageNo steps back, so
            // the next load-more asks for the same page again.
            if (pageNo == 1) {
                ToastUtil.show("暂无数据")
                this.professionExpressDataList.clear()
            } else {
                ToastUtil.show("没有更多数据")
                pageNo -= 1
            }

        }
        // Both indicators are finished whichever gesture started the request, and only then is the
        // adapter notified.
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
        professionExpressAdapter.notifyDataSetChanged()
    }
}
