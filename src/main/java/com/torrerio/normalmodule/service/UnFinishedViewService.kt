/*
 * Shows a paged list of task news records and reloads it when the user refreshes, scrolls for
 * more, or applies a filter. Each load goes through FinishedControlService with the current page
 * index and the optional attFilter condition. Its callback fills dataList, which the adapter
 * shares, and then updates the empty layout, the title count and the refresh indicators.
 * initListView must run first, because it attaches the adapter and the refresh listeners before
 * the first load. Filter results arrive through getFilterResultData, since this instance is the
 * listener handed to NormalFilterService.
 */
package com.torrerio.normalmodule.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.normalmodule.adapter.TaskNewsAdapter
import com.torrerio.normalmodule.api.GetTaskNewsBack
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.LogPrintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class UnFinishedViewService(
    private val mContext: Context,
    private val llFinishedFail: RelativeLayout,
    private val mListView: ListView,
    private val smartRefreshLayout: SmartRefreshLayout,
    private val activity: Activity,
    private val tvTitle: TextView,
    private val tvLevel: TextView
) : AppService(mContext), GetFilterResultData {

    private val rxDialogLoading = RxDialogLoading(mContext)

    private val pageSize = 10
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more raises it
     * by one.
     */
    private var pageIndex = 1
    private val taskDetailsControlService = FinishedControlService(mContext)
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged to redraw the rows.
     */
    private val dataList: MutableList<TaskNewsInfo> = ArrayList()
    private val taskNewsAdapter = TaskNewsAdapter(mContext, dataList, true)

    /**
     * Condition text appended to the query; null means no extra condition.
     */
    var attFilter: String? = null

    val normalFilterService = NormalFilterService(mContext, this)

    fun initListView() {
        //预警等级
        if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) {
            // Provincial users start with a grade restriction, and getFilterResultData keeps it
            // while the level label still shows the text set below.
            attFilter = " and WarningGrade in (C4,C3)"
            tvLevel.text = "红色预警,橙色预警"
        }
        mListView.adapter = taskNewsAdapter
        initView()
        initData(false)
    }


    /**
     * 初始化数据
     */
    fun initData(Processing: Boolean) {
        taskDetailsControlService.getTaskNewsInfo(Processing, pageIndex, attFilter,    object: GetTaskNewsBack {
                override fun getTaskNewsBack(
                    taskNewsList: List<TaskNewsInfo>?,
                    total: Int,
                    readState: Boolean
                ) {
                    if (CollectionUtils.isNotEmpty(taskNewsList)) {
                        llFinishedFail.visibility = View.GONE
                        // Page 1 replaces the list and later pages append, so a first page of 10
                        // rows followed by a second of 10 leaves 20 rows.
                        dataList.apply { if (pageIndex == 1) clear(); addAll(taskNewsList!!) }
                        taskNewsAdapter.notifyDataSetChanged()
                    } else if (pageIndex == 1) {
                        llFinishedFail.visibility = View.VISIBLE
                        dataList.clear()
                        taskNewsAdapter.notifyDataSetChanged()
                    } else {
                        llFinishedFail.visibility = View.GONE
                        ToastUtil.show("没有更多数据")
                    }
                    // The count shown is the total passed to the callback, not the number of rows
                    // loaded so far.
                    tvTitle.text = "未处理($total)"
                    // Both indicators are finished because the same callback serves
                    // pull-to-refresh and load-more.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                }

            })
        // Every initData call sets this listener again, replacing the previous one, and the
        // clicked position indexes dataList directly.
        mListView.setOnItemClickListener { parent, view, position, id ->
            var taskNewsInfo = dataList[position]
            // Records whose warningType equals the fixed type text open the routed page with their
            // zip file fields and id; all others open TaskDetailsActivity with the whole record.
            if (StringUtils.isNotEmpty(taskNewsInfo.WarningType) && taskNewsInfo.WarningType == "灾情上报") {
                val bundle = Bundle()
                bundle.putString("zipFileId", taskNewsInfo.zipFileId)
                bundle.putString("zipFileName", taskNewsInfo.zipFileName)
                bundle.putString("informationId",taskNewsInfo._id)
                bundle.putString("zipFileDownloadUrl",taskNewsInfo.zipFileDownloadUrl)
                ARouter.getInstance()
                    .build("/PatrolModule/DisasterAudit")
                    .withBundle("bundle", bundle)
                    .navigation()
            } else {
                val intent = Intent(activity, TaskDetailsActivity::class.java)
                intent.putExtra("YHDBH", dataList[position])
                activity.startActivity(intent)
            }
        }
    }

    fun initView() {
        smartRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            initData(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            pageIndex++
            initData(false)
        }
    }

    /**
     * 刷新
     */
    fun updateNews(upLoadDataEvent: Boolean) {
        // Reloads at the current pageIndex without resetting it to 1.
        if (upLoadDataEvent) initData(false)
    }

    override fun getFilterResultData(titleFilterData: TitleFilterData) {
        LogPrintUtils.jsonTag("筛选对象返回", GsonUtils.beanToString(titleFilterData))
        // A filter with an empty attFilter clears the filter's own condition; otherwise the text
        // is prefixed with "and" so it follows the existing query.
        attFilter = if (ObjectUtils.isNotEmpty(titleFilterData)) {
            if (StringUtils.isNotEmpty(titleFilterData.attFilter)) "and ${titleFilterData.attFilter}"
            else null
        } else null
        // Keeps the provincial grade restriction when the label still shows that text and the new
        // filter sets no WarningGrade condition of its own.
        if (tvLevel.text.contains("红色预警") && attFilter?.contains("WarningGrade") != true) {
            attFilter = if (StringUtils.isNotEmpty(attFilter)) "$attFilter and WarningGrade in (C4,C3)"
            else " and WarningGrade in (C4,C3)"
        }
        pageIndex = 1
        initData(false)
    }
}
