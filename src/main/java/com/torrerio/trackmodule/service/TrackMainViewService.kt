/*
 * Runs the trajectory list screen: it keeps one shared list of TrajectoryTable rows, shows it in
 * the ListView through TrackMainAdapter, and fills it from locally stored rows and from server
 * pages. The rows come through TrackMainControlService, and server-built rows are added after any
 * local ones. The SmartRefreshLayout listeners reset or advance pageNo and go back through
 * getTableData or getServerData. Batch mode, select all, upload and delete change flags through
 * the control service, and the views change only when its callbacks report success. initView must
 * run first, because trackMainAdapter stays null until then and several callbacks dereference it
 * with !!.
 */
package com.torrerio.trackmodule.service

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.dao.TrajectoryTableDao
import com.torrerio.databaselibrary.table.TrajectoryTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.trackmodule.R
import com.torrerio.trackmodule.adapter.TrackMainAdapter
import com.torrerio.trackmodule.api.GetBatchOrCheck
import com.torrerio.trackmodule.api.GetTrackInfoBack
import com.torrerio.trackmodule.api.GetUploadResult
import com.torrerio.trackmodule.entity.event.AdapterCheckEvent
import com.torrerio.trackmodule.entity.event.UploadResultEvent
import com.torrerio.trackmodule.entity.response.TrackInfo
import com.tamsiree.rxkit.view.RxToast
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble
import net.lemonsoft.lemonhello.LemonHello
import net.lemonsoft.lemonhello.LemonHelloAction

/**
 * Describe: 数据采集主页面 service 层
 */
class TrackMainViewService(private val mContext: Context, private val listView: ListView, private val smartLayout: SmartRefreshLayout) : AppService(mContext) {

    /**
     * Null until initView runs; callbacks that use !! on it assume initView has already been
     * called.
     */
    var trackMainAdapter: TrackMainAdapter? = null

    // 采集列表集合
    private val trajectoryTableList = ArrayList<TrajectoryTable>()

    // 每页数据
    private val pageSize = 10

    // 页码
    private var pageNo = 1

    /**
     * This one loading dialog is passed to the server service, so both classes show and hide the
     * same instance.
     */
    private val rxDialogLoading = RxDialogLoading(mContext)

    // 轨迹表 dao 对象
    val trajectoryTableDao = TrajectoryTableDao(mContext)

    // 用户工号
    private val userNumber: String = SharedUtils.getString("userName")

    /**
     * Kotlin initializes properties in declaration order, so this must stay above
     * trackMainControlService, which receives it together with trajectoryTableDao and userNumber.
     */
    private val trackMainServerService = TrackMainServerService(mContext, rxDialogLoading)

    // 采集服务类
    var trackMainControlService = TrackMainControlService(mContext, trajectoryTableDao, userNumber, trackMainServerService)

    /**
     *  下拉刷新与上拉加载
     */
    fun initViewEvent() {
        // A pull-down refresh restarts at page 1 and reloads local rows first; getTableData
        // decides whether the server is also queried.
        smartLayout.setOnRefreshListener {
            pageNo = 1
            getTableData()
        }

        // pageNo goes up before the request, so the callback sees the page just requested (second
        // load-more asks for page 3).
        smartLayout.setOnLoadMoreListener {
            pageNo++
            getServerData()
        }
    }

    fun initView() {
        // 初始化列表
        trackMainAdapter = TrackMainAdapter(mContext, trajectoryTableList, this)

        listView.adapter = trackMainAdapter

        getTableData()
    }

    /**
     *  获取服务端数据
     */
    fun getServerData() {
        // Requests one page of pageSize (10) records for the current pageNo; the list is changed
        // only inside the callback.
        trackMainControlService.getTrackInfoList(pageNo, pageSize, object : GetTrackInfoBack {
            override fun getTrackInfo(infoList: List<TrackInfo>?) {
                if (CollectionUtils.isNotEmpty(infoList)) {
                    // On page 1 the list is cleared only when no local rows exist, because
                    // getTableData has already put the local rows at the head and they must stay
                    // ahead of the server rows.
                    if (pageNo == 1 && !trackMainControlService.isExistPatList) {
                        trajectoryTableList.clear()
                    }

                    infoList!!.forEach {
                        // Each server record is copied into a new TrajectoryTable with only these
                        // four fields, and trajectoryStatus is set to 1 for every server-built
                        // row.
                        val trajectoryTable = TrajectoryTable().apply {
                            spaceInfo = it.spaceInfo
                            createTime = it.createTime
                            createPerson = it.createPerson
                            trajectoryDescribe = it.trajectoryDescribe
                            trajectoryStatus = 1
                        }

                        trajectoryTableList.add(trajectoryTable)

                        trackMainAdapter?.notifyDataSetChanged()
                    }
                } else {

                    // An empty first page still redraws so a list cleared or filled by
                    // getTableData is shown; an empty later page means the end was reached.
                    if (pageNo == 1) { // 说明这个时候集合里面没数据
                        if (!trackMainControlService.isExistPatList) {
                            trajectoryTableList.clear()
                        }
                        trackMainAdapter?.notifyDataSetChanged()
                    } else {
                        ToastUtil.show("没有更多数据了")
                    }
                    // An empty or failed page is not counted, so the next load-more asks for it
                    // again.
                    pageNo--
                }

                // Both finishers run on every response, whichever gesture started it, so neither
                // spinner is left running.
                smartLayout.finishRefresh()

                smartLayout.finishLoadMore()
            }

        })
    }

    /**
     *  获取数据表
     */
    fun getTableData() {
        // Example: 4 local rows is fewer than pageSize 10, so page 1 is also fetched and appended
        // after them; 12 local rows fill the screen, so no request is made and refresh/load-more
        // are finished here.
        if (trackMainControlService.isExistPatList) {
            trajectoryTableList.clear()

            trajectoryTableList.addAll(trackMainControlService.trajectoryList)

            if (trajectoryTableList.size < pageSize) {
                getServerData()
            } else {
                pageNo = 0

                trackMainAdapter?.notifyDataSetChanged()

                smartLayout.finishRefresh()

                smartLayout.finishLoadMore()
            }

        } else {
            getServerData()
        }
    }

    /**
     *  进入批量
     */
    fun isBatchSelect(ll_batch: LinearLayout,ll_handle: LinearLayout,ll_batch_operation: LinearLayout) {
        // Batch mode is only entered when local rows exist, since only they can be selected,
        // uploaded or deleted.
        if (trackMainControlService.isExistPatList) {
            trackMainControlService.selectBatch(trajectoryTableList, true, object : GetBatchOrCheck {
                override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                    if (status) {
                        trackMainAdapter!!.notifyDataSetChanged()
                        ll_batch.visibility = View.GONE
                        ll_handle.visibility = View.VISIBLE
                        ll_batch_operation.visibility = View.VISIBLE
                    }
                }

            })
        } else {
            RxToast.error("当前不存在采集数据")
        }
    }

    /**
     *  取消批量
     */
    fun cancelSelect(ll_batch: LinearLayout, ll_handle: LinearLayout, ll_batch_operation: LinearLayout, ll_select: LinearLayout) {
        // Two steps in order: the batch flag is turned off first, then in its callback every row
        // is unselected; the bars return to normal only if both report success.
        trackMainControlService.selectBatch(trajectoryTableList, false, object : GetBatchOrCheck {
            override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                if (status) {
                    trackMainControlService.selectAll(trajectoryTableList, false, object : GetBatchOrCheck {
                        override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                            if (status) {
                                trackMainAdapter!!.notifyDataSetChanged()
                                ll_batch.visibility = View.VISIBLE
                                ll_handle.visibility = View.GONE
                                ll_batch_operation.visibility = View.GONE
                                ll_select.visibility = View.GONE
                            }
                        }
                    })
                }
            }

        })
    }

    /**
     *  批量上传
     */
    fun batchUpload() {
        // Upload needs a network connection and at least one checked row; the real upload only
        // starts after the user confirms in the dialog.
        if (NetworkUtil.isConnected(mContext)) { // 当前处于在线状态
            if (trackMainControlService.isCheck) {

                LemonHello.getInformationHello(getResourcesString(R.string.important_hint), getResourcesString(R.string.upload_batch_hint))
                    .addAction(LemonHelloAction(getResourcesString(R.string.dialog_cancel_text)) { helloView, _, _ ->
                        helloView.hide()
                    })
                    .addAction(LemonHelloAction(getResourcesString(R.string.dialog_ok_text), Color.RED) { helloView, _, _ ->
                        helloView.hide()
                        trackMainControlService.batchUpload()
                    })
                    .show(mContext)
            } else {
                RxToast.error("请先选择需要上传的数据")
            }

        } else {
            RxToast.error("当前处理离线状态无法进行数据上传")
        }
    }

    /**
     *  批量删除
     */
    fun batchDelete(ll_batch: LinearLayout, ll_handle: LinearLayout, ll_batch_operation: LinearLayout, ll_select: LinearLayout, total: TextView,
                    result: TextView) {
        // Deletion needs at least one checked row and a confirmation; the checked rows are read
        // inside the confirm action, so they reflect the selection at that moment.
        if (trackMainControlService.isCheck) {
            LemonHello.getWarningHello(getResourcesString(R.string.important_hint), getResourcesString(R.string.delete_hint_content))
                .addAction(LemonHelloAction(getResourcesString(R.string.dialog_cancel_text)) { helloView, _, _ ->
                    helloView.hide()
                })
                .addAction(LemonHelloAction(getResourcesString(R.string.dialog_ok_text), Color.RED) { helloView, _, _ ->
                    helloView.hide()

                    val checkList = trackMainControlService.checkList
                    if (trackMainControlService.deletedBatch(checkList)) {
                        LemonBubble.showRight(mContext, getResourcesString(R.string.delete_success), 1500)

                        // After a successful delete the list is rebuilt from the control service's
                        // local rows instead of removing items one by one.
                        val assemblyPatList = trackMainControlService.trajectoryList

                        if (CollectionUtils.isNotEmpty(assemblyPatList)) {
                            trajectoryTableList.clear()

                            trajectoryTableList.addAll(assemblyPatList)

                            // 更新数据
                            trackMainAdapter!!.notifyDataSetChanged()

                            // 更新总数量
                            total.text = "${assemblyPatList.size}"

                            // The selected count comes back as a string and is compared with "0":
                            // e.g. "3" keeps the selection bar visible with 3, while "0" hides it
                            // and clears the text.
                            if (trackMainControlService.getSelectByUserNumber() != "0") {
                                ll_select.visibility = View.VISIBLE

                                result.text = trackMainControlService.getSelectByUserNumber()
                            } else {
                                ll_select.visibility = View.GONE

                                result.text = ""
                            }
                        } else {
                            // No local rows remain, so batch mode is left completely: the batch
                            // button returns, the handle and operation bars hide, and the total
                            // shows 0.
                            trajectoryTableList.clear()
                            // 更新数据
                            trackMainAdapter!!.notifyDataSetChanged()

                            ll_batch.visibility = View.VISIBLE

                            ll_handle.visibility = View.GONE

                            ll_batch_operation.visibility = View.GONE

                            total.text = "0"

                            ll_select.visibility = View.GONE

                            result.text = ""
                        }
                    }

                })
                .show(mContext)
        } else {
            RxToast.error("请先选择需要删除的数据")
        }
    }

    /**
     *  全选
     */
    fun selectAll(title: TextView, ll_select: LinearLayout, selectText: TextView) {
        // The title text is the toggle state. If it shows the reverse-select label, everything is
        // currently selected, so all rows are unselected and the label goes back to select-all.
        if (title.text == getResourcesString(R.string.reverse_select_all)) { // 代表全选
            trackMainControlService.selectAll(trajectoryTableList, false, object : GetBatchOrCheck {
                override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                    if (status) {
                        trackMainAdapter!!.notifyDataSetChanged()

                        ll_select.visibility = View.GONE

                        selectText.text = ""

                        title.text = getResourcesString(R.string.select_all)
                    }
                }
            })
        } else { // 代表全不选
            // Selects every row and shows how many the callback returned, e.g. 7 rows gives "7",
            // then switches the title to the reverse-select label.
            trackMainControlService.selectAll(trajectoryTableList, true, object : GetBatchOrCheck {
                override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                    if (status) {
                        trackMainAdapter!!.notifyDataSetChanged()

                        ll_select.visibility = View.VISIBLE

                        selectText.text = "${infoList?.size}"

                        title.text = getResourcesString(R.string.reverse_select_all)
                    }
                }
            })
        }
    }

    /**
     *  选择未上传数据
     */
    fun selectAllNotUpload(ll_select: LinearLayout, selectText: TextView, tv_all_election: TextView) {
        // Replaces the whole list with the rows the callback returns, so the screen then shows
        // only what the control service chose for this mode.
        trackMainControlService.selectAllNotUpload(true, object : GetBatchOrCheck {
            override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                if (status) {
                    trajectoryTableList.clear()
                    trajectoryTableList.addAll(infoList!!)
                    trackMainAdapter!!.notifyDataSetChanged()
                    ll_select.visibility = View.VISIBLE

                    selectText.text = trackMainControlService.getSelectByUserNumber()

                    // The title switches to the reverse-select label only when getSelectIsCount
                    // reports true, so the next selectAll call unselects everything.
                    if (trackMainControlService.selectIsCount) {
                        tv_all_election.text = getResourcesString(R.string.reverse_select_all)
                    }
                }
            }
        })
    }

    /**
     *
     * 退出当前页面
     */
    fun finishActivity(activity: AppCompatActivity) {
        // With local rows present, batch mode is turned off and all rows are unselected before
        // finishing; if either callback reports false the activity stays open.
        if (trackMainControlService.isExistPatList) {
            trackMainControlService.selectBatch(trajectoryTableList, false, object : GetBatchOrCheck {
                override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                    if (status) {
                        trackMainControlService.selectAll(trajectoryTableList, false, object : GetBatchOrCheck {
                            override fun getBatchOrCheck(status: Boolean, infoList: List<TrajectoryTable>?) {
                                if(status) {
                                    activity.finish()
                                }
                            }
                        })
                    }
                }

            })
        } else {
            activity.finish()
        }
    }

    fun adapterCheck(adapterCheckEvent: AdapterCheckEvent) {
        if (ObjectUtils.isNotEmpty(adapterCheckEvent)) {
            adapterCheckEvent.isUpdate
        }
    }

    /**
     *  接收上传结果
     */
    fun uploadResult(uploadResultEvent: UploadResultEvent) {
        // Events with no result text are ignored; otherwise the control service interprets the
        // result and reports whether local data changed.
        if (ObjectUtils.isNotEmpty(uploadResultEvent) && StringUtils.isNotEmpty(uploadResultEvent.result)) {
            trackMainControlService.getServerResult(uploadResultEvent.result, object : GetUploadResult {
                override fun getUploadResult(isUpdate: Boolean, trajectoryList: List<TrajectoryTable>?) {
                    if (isUpdate) {
                        // On success the list is reloaded through getTableData so local rows and
                        // any needed server page are shown again.
                        pageNo = 1
                        getTableData()

                        LemonBubble.showRight(mContext, getResourcesString(R.string.upload_success_hint), 1500)
                    } else {
                        LemonBubble.showError(mContext, getResourcesString(R.string.upload_failure_hint), 1500)
                    }
                }

            })
        }
    }

    /**
     *  更新轨迹数据
     */
    fun updateTrackName(trajectoryTable: TrajectoryTable?) {
        // Empty or null rows are skipped, so update is only called with a non-null
        // TrajectoryTable.
        if (ObjectUtils.isNotEmpty(trajectoryTable)) {
            trackMainControlService.update(trajectoryTable!!)
        }
    }
}
