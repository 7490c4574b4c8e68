/*
 * Drives the finished-task list: it pages TaskNewsInfo records from FinishedControlService into a
 * ListView through TaskNewsAdapter, with pull-to-refresh and load-more from SmartRefreshLayout.
 * pageIndex and dataList are shared by every fetch: page 1 replaces the list, later pages append,
 * and an empty first page shows llFinishedFail. attFilter is the extra query clause sent with each
 * fetch; initListView may seed a default for provincial users, and getFilterResultData rebuilds it
 * from NormalFilterService results before reloading. initListView must run first, since it
 * attaches the adapter and the refresh listeners.
 */
package com.torrerio.normalmodule.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView.OnItemClickListener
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

class FinishedViewService(private val mContext: Context,
                          private val llFinishedFail: RelativeLayout,
                          private val mListView: ListView,
                          private val smartRefreshLayout: SmartRefreshLayout,
                          private val activity: Activity,
                          private val tvTitle: TextView,
                          private val tvLevel:TextView,
                          private val tvType:TextView
) : AppService(mContext), GetFilterResultData {
    private val rxDialogLoading = RxDialogLoading(mContext)
    private val pageSize = 10
    /**
     * One-based page number: refresh resets it to 1 and load-more increments it before fetching.
     */
    private var pageIndex = 1
    private val taskDetailsControlService = FinishedControlService(mContext)
    var attFilter:String?=null
    private val dataList: MutableList<TaskNewsInfo> = arrayListOf()
    /**
     * Passing this as the callback routes the filter panel's result into getFilterResultData.
     */
    val filterService = NormalFilterService(mContext,this)
    /**
     * The adapter holds dataList itself, so the list is changed in place and then notified rather
     * than replaced.
     */
    private val taskNewsAdapter = TaskNewsAdapter(mContext, dataList, true)

    fun initListView() {
        // Provincial users start filtered to grades C4 and C3 with the '处理完毕' type, and the labels
        // are set to match so getFilterResultData can later re-add these clauses.
        if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) {
            attFilter = " and WarningGrade in (C4,C3) and ProcessingType ='处理完毕'"
            tvLevel.text = "红色预警,橙色预警"
            tvType.text = "处理完毕"
        }
        mListView.adapter = taskNewsAdapter
        initView()
        initData(true)
    }


    fun initData(Processing: Boolean) {
        // Every caller passes true for Processing; the response arrives through GetTaskNewsBack.
        taskDetailsControlService.getTaskNewsInfo(Processing, pageIndex, attFilter,object : GetTaskNewsBack {
            override fun getTaskNewsBack(
                taskNewsList: List<TaskNewsInfo>?,
                total: Int,
                readState: Boolean
            ) {
                if (CollectionUtils.isNotEmpty(taskNewsList)) {
                    llFinishedFail.visibility = View.GONE
                    if (pageIndex == 1) {
                        dataList.clear()
                    }
                    // isNotEmpty has already ruled out null here.
                    dataList.addAll(taskNewsList!!)
                    taskNewsAdapter.notifyDataSetChanged()
                } else {
                    // An empty first page clears old rows and shows the empty layout; an empty
                    // later page keeps the rows and only shows a toast.
                    if (pageIndex == 1) {
                        llFinishedFail.visibility = View.VISIBLE
                        dataList.clear()
                        taskNewsAdapter.notifyDataSetChanged()
                    } else {
                        llFinishedFail.visibility = View.GONE
                        ToastUtil.show("没有更多数据")
                    }
                }
                // The title shows the server's total count, not dataList.size.
                tvTitle.text = "已处理($total)"
                // Both finish calls run so that whichever gesture started the fetch stops its
                // indicator.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
        })
        // The listener reads dataList when tapped, so it sees rows appended after it was set.
        mListView.onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val taskNewsInfo = dataList[position]
                // Entries of type '灾情上报' open the ARouter audit page with their file and event
                // fields; all others open TaskDetailsActivity.
                if (StringUtils.isNotEmpty(taskNewsInfo.WarningType) && taskNewsInfo.WarningType=="灾情上报"){
                    val bundle = Bundle()
                    bundle.putString("zipFileId", taskNewsInfo.zipFileId)
                    bundle.putString("zipFileName", taskNewsInfo.zipFileName)
                    bundle.putString("informationId", taskNewsInfo.EventId)
                    bundle.putString("zipFileDownloadUrl", taskNewsInfo.zipFileDownloadUrl)
                    bundle.putSerializable("processing", taskNewsInfo.Processing)
                    bundle.putString("processingMethod", taskNewsInfo.ProcessingMethod)
                      ARouter.getInstance().build("/PatrolModule/DisasterAudit")
                        .withBundle("bundle",bundle)
                        .navigation()
                }else{
                    val intent = Intent(activity, TaskDetailsActivity::class.java)
                    // putExtra needs TaskNewsInfo to be Serializable or Parcelable for this object
                    // to travel in the Intent.
                    intent.putExtra("YHDBH", dataList[position])
                    activity.startActivity(intent)
                }
            }
    }

    fun initView() {
        smartRefreshLayout.setOnRefreshListener {
            pageIndex=1
            initData(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            pageIndex++
            initData(true)
        }
    }

    /**
     * Reloads with the current pageIndex, so on page 1 the list is replaced and on later pages
     * results are appended.
     */
    fun updateNews(upLoadDataEvent: Boolean) {
        if (upLoadDataEvent) {
            initData(true)
        }
    }

    override fun getFilterResultData(titleFilterData: TitleFilterData) {
        LogPrintUtils.jsonTag("筛选对象返回",GsonUtils.beanToString(titleFilterData))
        // A missing or empty filter sets attFilter to null, which also drops any provincial
        // default clause.
        attFilter = if (ObjectUtils.isNotEmpty(titleFilterData)) {
            if (StringUtils.isNotEmpty(titleFilterData.attFilter)) {
                "and " + titleFilterData.attFilter
            } else {
                null
            }
        } else {
            null
        }
        // Example: filter "A=1" with tvLevel "红色预警,橙色预警" gives "and A=1 and WarningGrade in
        // (C4,C3)", and then " and ProcessingType ='处理完毕'" if tvType shows '处理完毕' and no
        // ProcessingType clause exists.
        if (StringUtils.isNotEmpty(attFilter)){
            val text = tvLevel.text
           if (text.contains("红色预警")){
               if (!attFilter!!.contains("WarningGrade")) {
                   attFilter += " and WarningGrade in (C4,C3)"
               }
           }
        }
        if (StringUtils.isNotEmpty(attFilter)){
            val text = tvType.text
            if (text.contains("处理完毕")){
                if (!attFilter!!.contains("ProcessingType")) {
                    attFilter += " and ProcessingType ='处理完毕'"
                }
            }
        }
        pageIndex = 1
        initData(true)
    }
}
