package com.torrerio.normalmodule.service

import com.torrerio.configlibrary.http.HttpConfigTag
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.normalmodule.R
import com.torrerio.normalmodule.activity.NormalMainActivity
import com.torrerio.normalmodule.adapter.BriefingRecyclerViewAdapter
import com.torrerio.normalmodule.adapter.NoticeRecyclerViewAdapter
import com.torrerio.normalmodule.adapter.TaskNewsRecyclerViewAdapter
import com.torrerio.normalmodule.api.AnnouncementResult
import com.torrerio.normalmodule.api.BriefingResult
import com.torrerio.normalmodule.api.GetNewTaskNewsBack
import com.torrerio.normalmodule.api.StringResult
import com.torrerio.normalmodule.entity.event.NewsCountEvent
import com.torrerio.normalmodule.entity.response.BriefingData
import com.torrerio.normalmodule.entity.response.Notice
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor

import dev.utils.app.permission.PermissionUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class NewsViewService(
    private val mContext: Context,
    private val tvTaskNum: TextView,
    private val recyclerViewTask: RecyclerView,
    private val tvNoticeNum: TextView,
    private val recyclerViewNotice: RecyclerView,
    private val tvBriefNum: TextView,
    private val recyclerViewBrief: RecyclerView,
    private val activity: Activity,
    private val tvNewsTitle: TextView,
) :
    AppService(mContext) {

    val scope: CoroutineScope = MainScope()

    private var userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    val newsControlService: NewsControlService = NewsControlService(mContext)

    private val dataList: MutableList<TaskNewsInfo> = ArrayList()
    private var taskNewsRecyclerViewAdapter: TaskNewsRecyclerViewAdapter? = null

    //公告信息列表
    private val announcementDataList: MutableList<Notice> = ArrayList()


    private var noticeRecyclerViewAdapter: NoticeRecyclerViewAdapter? = null


    private var requestStateTask: Boolean = false
    private var requestStateNotice: Boolean = false
    private var requestStateBriefing: Boolean = false

    private var totalUnreadNumber = 0
    private var unreadTask = 0
    private var unreadNotice = 0
    private var unreadBriefing = 0

    private val announcementControlService = AnnouncementControlService(mContext)

    //简报信息列表
    private val briefingDataList: MutableList<BriefingData> = ArrayList()


    private var briefingRecyclerViewAdapter: BriefingRecyclerViewAdapter? = null

    var isProvincial = UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)

    fun cancel() {
        scope.cancel()
    }

    fun initData() {
        if (recyclerViewTask.layoutManager == null) {
            val newsLayoutManager = LinearLayoutManager(mContext)
            newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerViewTask.layoutManager = newsLayoutManager
        }
        if (taskNewsRecyclerViewAdapter == null) {
            if (CollectionUtils.isEmpty(dataList)) {
                val taskNewsInfo = TaskNewsInfo()
                taskNewsInfo._id = UUID.getUUID16()
                val taskNewsInfo2 = TaskNewsInfo()
                taskNewsInfo2._id = UUID.getUUID16()
                dataList.add(taskNewsInfo)
                dataList.add(taskNewsInfo2)
            }
            taskNewsRecyclerViewAdapter =
                TaskNewsRecyclerViewAdapter(dataList, mContext, false);
        }
        recyclerViewTask.adapter = taskNewsRecyclerViewAdapter

        if (recyclerViewNotice.layoutManager == null) {
            val newsLayoutManager = LinearLayoutManager(mContext)
            newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerViewNotice.layoutManager = newsLayoutManager
        }
        if (noticeRecyclerViewAdapter == null) {
            if (CollectionUtils.isEmpty(announcementDataList)) {
                val noticeInfo = Notice()
                noticeInfo.rOLE = UUID.getUUID16()
                val noticeInfo2 = Notice()
                noticeInfo2.rOLE = UUID.getUUID16()
                announcementDataList.add(noticeInfo)
                announcementDataList.add(noticeInfo2)
            }
            noticeRecyclerViewAdapter =
                NoticeRecyclerViewAdapter(announcementDataList, mContext, false);
        }
        recyclerViewNotice.adapter = noticeRecyclerViewAdapter

        if (recyclerViewBrief.layoutManager == null) {
            val newsLayoutManager = LinearLayoutManager(mContext)
            newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerViewBrief.layoutManager = newsLayoutManager
        }
        if (briefingRecyclerViewAdapter == null) {
            if (CollectionUtils.isEmpty(briefingDataList)) {
                val briefingData = BriefingData()
                briefingData._id = UUID.getUUID16()
                val briefingData2 = BriefingData()
                briefingData2._id = UUID.getUUID16()
                briefingDataList.add(briefingData)
                briefingDataList.add(briefingData2)
            }
            briefingRecyclerViewAdapter =
                BriefingRecyclerViewAdapter(briefingDataList, mContext, false);
        }
        recyclerViewBrief.adapter = briefingRecyclerViewAdapter


        getNewTaskNews()
    }

    fun initBriefNews() {
        HiExecutor.execute(10) {
            getBriefNews(0)
        }
    }


    private fun getBriefNews(unreadNumber: Int) {
        val writeExternal = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPhone = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        if (writeExternal && readPhone) {
            announcementControlService.getServerByBriefingData(
                false, object : BriefingResult {
                    override fun getBriefingDataResultData(
                        briefingDataDatas: List<BriefingData>?,
                        total: Int,
                        readState: Boolean
                    ) {
                        if (CollectionUtils.isNotEmpty(briefingDataDatas)) {
                            briefingDataList.clear()
                            briefingDataList.addAll(briefingDataDatas!!)
                            if (recyclerViewBrief.layoutManager == null) {
                                val newsLayoutManager = LinearLayoutManager(mContext)
                                newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                                recyclerViewBrief.layoutManager = newsLayoutManager
                            }
                            briefingRecyclerViewAdapter =
                                BriefingRecyclerViewAdapter(
                                    briefingDataList,
                                    mContext,
                                    false
                                );
                            briefingRecyclerViewAdapter!!.isShowLoadingView = false
                            recyclerViewBrief.adapter = briefingRecyclerViewAdapter

                            unreadBriefing = total
                            requestStateBriefing = true
                            initUnreadCount()
                            briefingRecyclerViewAdapter?.addChildClickViewIds(R.id.ll_background)
                            briefingRecyclerViewAdapter?.setOnItemChildClickListener { baseAdapter, view, position ->
                                val _id = briefingDataList[position]._id
                                val messageType = briefingDataList[position].messageType
                                val adcode = briefingDataList[position].adcode
                                val startTime = briefingDataList[position].startTime
                                val eventId = briefingDataList[position].EventId
                                SharedUtils.put("refresh", true)
                                if (StringUtils.isNotEmpty(messageType))
                                    when (messageType) {
                                        "日常巡查统计" -> {
                                            if (StringUtils.isNotEmpty(adcode)) {
                                                val adminareacode = adcode.substring(2, 6)
                                                if (adminareacode == "0000") {
                                                    ARouter.getInstance()
                                                        .build("/WebViewModule/WebViewMain")
                                                        .withString(
                                                            "webUrl",
                                                            "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/cityStatistic?id=${_id}&adcode=${adcode}&time=${startTime}&access_token=${
                                                                SharedUtils.getString(
                                                                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                                                )
                                                            }"
                                                        ).navigation()
                                                } else {
                                                    val adminareacode1 = adcode.substring(4, 6)
                                                    if (adminareacode1 == "00") {
                                                        ARouter.getInstance()
                                                            .build("/WebViewModule/WebViewMain")
                                                            .withString(
                                                                "webUrl",
                                                                "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/countryStatistic?id=${_id}&adcode=${adcode}&time=${startTime}&access_token=${
                                                                    SharedUtils.getString(
                                                                        "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                                                    )
                                                                }"
                                                            ).navigation()
                                                    } else {
                                                        ARouter.getInstance()
                                                            .build("/WebViewModule/WebViewMain")
                                                            .withString(
                                                                "webUrl",
                                                                "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/townStatistic?id=${_id}&adcode=${adcode}&time=${startTime}&access_token=${
                                                                    SharedUtils.getString(
                                                                        "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                                                    )
                                                                }"
                                                            ).navigation()
                                                    }
                                                }
                                            }
                                        }
                                        "等级预警" -> {
                                            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                                                .withString(
                                                    "webUrl",
                                                    "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/chatMessageDetail?id=${eventId}&adcode=${adcode}&time=${startTime}&access_token=${
                                                        SharedUtils.getString(
                                                            "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                                        )
                                                    }"
                                                ).navigation()
                                        }
                                        "短临预警" -> {
                                            showRealTimeEarlyWarning(_id)
                                        }
                                        else -> {
                                            ARouter.getInstance()
                                                .build("/WebViewModule/WebViewMain")
                                                .withString(
                                                    "webUrl",
                                                    "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/chatMessageDetail?id=${_id}&Staff_ID=${newsControlService.userId}&access_token=${
                                                        SharedUtils.getString(
                                                            "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                                        )
                                                    }"
                                                ).navigation()
                                        }
                                    }
                            }
                        } else {
                            briefingDataList.clear()
                            if (recyclerViewBrief.layoutManager == null) {
                                val newsLayoutManager = LinearLayoutManager(mContext)
                                newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                                recyclerViewBrief.layoutManager = newsLayoutManager
                            }
                            briefingRecyclerViewAdapter =
                                BriefingRecyclerViewAdapter(
                                    briefingDataList,
                                    mContext,
                                    false
                                );
                            briefingRecyclerViewAdapter!!.isShowLoadingView = false
                            recyclerViewBrief.adapter = briefingRecyclerViewAdapter
                        }
                        if (isProvincial) {
                            tvNewsTitle.text = "消息"
                            NormalMainActivity.showTvNewsNumber(0)
                        } else {
                            tvNewsTitle.text = "消息($totalUnreadNumber)"
                            NormalMainActivity.showTvNewsNumber(totalUnreadNumber)
                        }
                    }
                }
            )
        }
    }

    private fun showRealTimeEarlyWarning(_id: String) {
        announcementControlService.showRealTimeEarlyWarning(_id, object : StringResult {
            override fun getDataResultData(
                briefingDataDatas: List<String>?,
                total: Int,
                readState: Boolean
            ) {
                if (CollectionUtils.isNotEmpty(briefingDataDatas)) {
                    if (readState) {
                        val taskNewsInfo =
                            GsonUtils.stringToBean(briefingDataDatas!![0], TaskNewsInfo::class.java)
                        val fromObject = JSONObject.parseObject(briefingDataDatas[0])
                        taskNewsInfo._id = fromObject.getString("_id")
                        taskNewsInfo.EventId = fromObject.getString("EventId")
                        taskNewsInfo.FXQBH = (
                            if (fromObject.containsKey("FXQBH")) fromObject.getString(
                                "FXQBH"
                            ) else fromObject.getString("YHDBH")
                        )
                        taskNewsInfo.PotentialEconomicLoss = fromObject.getIntValue("PotentialEconomicLoss")
                        taskNewsInfo.ThreatenNumber = fromObject.getIntValue("ThreatenNumber")
                        taskNewsInfo.WarningGrade = fromObject.getString("WarningGrade")
                        taskNewsInfo.adcode = fromObject.getString("adcode")
                        taskNewsInfo.city = fromObject.getString("city")
                        taskNewsInfo.district = fromObject.getString("district")
                        taskNewsInfo.WarningType = fromObject.getString("messageType")
                        taskNewsInfo.name =
                            if (fromObject.containsKey("name")) fromObject.getString(
                                "name"
                            ) else fromObject.getString("title")
                        taskNewsInfo.WarningStartTime =
                            if (fromObject.containsKey("startTime")) fromObject.getString(
                                "startTime"
                            ) else fromObject.getString("warningTime")
                        taskNewsInfo.LastWarningTime =
                            if (fromObject.containsKey("startTime")) fromObject.getString(
                                "startTime"
                            ) else fromObject.getString("warningTime")
                        taskNewsInfo.WarningTime =
                            if (fromObject.containsKey("startTime")) fromObject.getString(
                                "startTime"
                            ) else fromObject.getString("warningTime")
                        taskNewsInfo.WarningDate =
                            if (fromObject.containsKey("startTime")) fromObject.getString(
                                "startTime"
                            ) else fromObject.getString("warningTime")
                        taskNewsInfo.title = fromObject.getString("title")
                        taskNewsInfo.warningTarget = fromObject.getString("warningTarget")
                        taskNewsInfo.readstate = fromObject.getBoolean("readstate")
                        val intent = Intent(mContext, TaskDetailsActivity::class.java)
                        intent.putExtra("YHDBH", taskNewsInfo)
                        intent.putExtra("supervise", false)
                        mContext.startActivity(intent)
                    } else {
                        ToastTintUtils.error("没有找到短临预警信息")
                    }
                }
            }
        })
    }

    private fun getNoticeNews(unreadNumber: Int) {
        announcementControlService.getNoticeNum(0, object : AnnouncementResult {
            override fun getAnnouncementResultData(
                announcementDatas: List<Notice>?,
                total: Int,
                readState: Int
            ) {
                if (CollectionUtils.isNotEmpty(announcementDatas)) {
                    announcementDataList.clear()
                    announcementDataList.addAll(announcementDatas!!)
                    if (recyclerViewTask.layoutManager == null) {
                        val newsLayoutManager = LinearLayoutManager(mContext)
                        newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        recyclerViewTask.layoutManager = newsLayoutManager
                    }
                    noticeRecyclerViewAdapter =
                        NoticeRecyclerViewAdapter(announcementDataList, mContext, false);
                    noticeRecyclerViewAdapter!!.isShowLoadingView = false
                    recyclerViewNotice.adapter = noticeRecyclerViewAdapter

                    unreadNotice = total
                    requestStateNotice = true
                    initUnreadCount()
                    noticeRecyclerViewAdapter?.addChildClickViewIds(R.id.ll_background)
                    noticeRecyclerViewAdapter?.setOnItemChildClickListener { baseAdapter, view, position ->
                        val notice = announcementDataList[position]
                        SharedUtils.put("refresh", true)
                        ARouter.getInstance().build("/WebViewModule/WebViewMain").withString(
                            "webUrl",
                            "http://${HttpConfigTag.server("203.0.113.1:12000")}/h5/noticeMessageDetail?aNNOUNCEMENTID=${notice.aNNOUNCEMENTID}&announcementstaffId=${notice.announcementstaffId}&isRead=${notice.isRead}&access_token=${
                                SharedUtils.getString(
                                    "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"
                                )
                            }"
                        )
                            .navigation()
                    }
                } else {
                    announcementDataList.clear()
                    if (recyclerViewTask.layoutManager == null) {
                        val newsLayoutManager = LinearLayoutManager(mContext)
                        newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        recyclerViewTask.layoutManager = newsLayoutManager
                    }
                    noticeRecyclerViewAdapter =
                        NoticeRecyclerViewAdapter(announcementDataList, mContext, false);
                    noticeRecyclerViewAdapter!!.isShowLoadingView = false
                    recyclerViewNotice.adapter = noticeRecyclerViewAdapter
                }
            }
        })
    }

    private fun getNewTaskNews() {
        newsControlService.unreadNumber = 0
        if (UserRoleUtils.getInstance().getUserType(mContext) == "1060") {
            getNoticeNews(0)
            dataList.clear()
            if (recyclerViewTask.layoutManager == null) {
                val newsLayoutManager = LinearLayoutManager(mContext)
                newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                recyclerViewTask.layoutManager = newsLayoutManager
            }
            taskNewsRecyclerViewAdapter =
                TaskNewsRecyclerViewAdapter(dataList, mContext, false);
            taskNewsRecyclerViewAdapter!!.isShowLoadingView = false
            recyclerViewTask.adapter = taskNewsRecyclerViewAdapter
            requestStateTask = true
        } else {
            newsControlService.getTaskNewsInfoNew(object : GetNewTaskNewsBack {
                override fun getTaskNewsBack(
                    taskNewsList: List<TaskNewsInfo>?, // the interface hands on a List
                    total: Int,
                    unread: Int
                ) {
                    if (CollectionUtils.isNotEmpty(taskNewsList)) {
                        dataList.clear()
                        dataList.addAll(taskNewsList!!)
                        if (recyclerViewTask.layoutManager == null) {
                            val newsLayoutManager = LinearLayoutManager(mContext)
                            newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            recyclerViewTask.layoutManager = newsLayoutManager
                        }
                        taskNewsRecyclerViewAdapter =
                            TaskNewsRecyclerViewAdapter(dataList, mContext, false);
                        taskNewsRecyclerViewAdapter!!.isShowLoadingView = false
                        recyclerViewTask.adapter = taskNewsRecyclerViewAdapter
                        unreadTask = unread
                        requestStateTask = true
                        taskNewsRecyclerViewAdapter?.addChildClickViewIds(R.id.ll_background)
                        taskNewsRecyclerViewAdapter?.setOnItemChildClickListener { baseAdapter, view, position ->
                            val taskNewsInfo = dataList[position]
                            if (StringUtils.isNotEmpty(taskNewsInfo.WarningType) && taskNewsInfo.WarningType == "灾情上报") {
                                val bundle2 = Bundle()
                                bundle2.putString("zipFileId", taskNewsInfo.zipFileId)
                                bundle2.putString("zipFileName", taskNewsInfo.zipFileName)
                                bundle2.putString("informationId", taskNewsInfo.EventId)
                                bundle2.putString(
                                    "zipFileDownloadUrl",
                                    taskNewsInfo.zipFileDownloadUrl
                                )
                                bundle2.putSerializable("processing", taskNewsInfo.Processing);
                                bundle2.putString("processingMethod", taskNewsInfo.ProcessingMethod)
                                //如果是督办跳转寻求处理过程详情需要传递一个督办的字段
                                if (taskNewsInfo.isSupervise) {
                                    bundle2.putBoolean("supervise", true)
                                }
                                ARouter.getInstance().build("/PatrolModule/DisasterAudit")
                                    .withBundle("bundle", bundle2).navigation()

                            } else {
                                val intent = Intent(activity, TaskDetailsActivity::class.java)
                                intent.putExtra("YHDBH", dataList[position])
                                //如果是督办跳转寻求处理过程详情需要传递一个督办的字段
                                if (taskNewsInfo.isSupervise) {
                                    intent.putExtra("supervise", true)
                                }
                                activity.startActivity(intent)
                            }
                        }
                    }
                    getNoticeNews(newsControlService.unreadNumber + unread)
                }

            })
        }
    }

    /**
     * 更新新闻列表
     */
    fun updateNews(updateTaskNewsEvent: UpdateTaskNewsEvent) {
        LogUtil.e("刷新列表")

        if (userInfoTableDao.countUserInfo && updateTaskNewsEvent.updateSuccess) {
            getNewTaskNews()
        }
    }

    fun initUnreadCount() {
        if (isProvincial) {
            tvTaskNum.visibility = View.GONE
        } else {
            if (requestStateTask && requestStateNotice && requestStateBriefing) {
                if (unreadTask > 0) {
                    tvTaskNum.text = unreadTask.toString()
                    tvTaskNum.visibility = View.VISIBLE
                } else {
                    tvTaskNum.text = "0"
                    tvTaskNum.visibility = View.GONE
                }
                if (unreadNotice > 0) {
                    tvNoticeNum.text = unreadNotice.toString()
                    tvNoticeNum.visibility = View.VISIBLE
                } else {
                    tvNoticeNum.text = "0"
                    tvNoticeNum.visibility = View.GONE
                }
                if (unreadBriefing > 0) {
                    tvBriefNum.text = unreadBriefing.toString()
                    tvBriefNum.visibility = View.VISIBLE
                } else {
                    tvBriefNum.text = "0"
                    tvBriefNum.visibility = View.GONE
                }
                totalUnreadNumber = unreadTask + unreadNotice + unreadBriefing
                // The header follows the total whichever of the three answers comes last.
                tvNewsTitle.text = "消息($totalUnreadNumber)"
                if (totalUnreadNumber > 0) {
                    EventBusUtils.post(NewsCountEvent(totalUnreadNumber))
                }
            }
        }
    }
}
