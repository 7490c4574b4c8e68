/*
 * Keeps one user's locally stored trajectory records and the server's track list in step for the
 * track main screen. Every getter re-queries the DAO with userNumber, so each read reflects the
 * current table rather than a cached list. Check and batch flags are written row by row through
 * the DAO. Bulk changes run on an RxJava IO thread and report back on the UI thread through
 * GetBatchOrCheck or GetUploadResult. Uploads go through TrackMainServerService, and
 * getServerResult takes a JSON array of uploaded records and marks the matching local rows;
 * getTrackInfoList posts a paged query built by getQueryInfo and returns parsed TrackInfo items
 * through GetTrackInfoBack.
 */
package com.torrerio.trackmodule.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.TrajectoryTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.TrajectoryTable
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.torrerio.trackmodule.api.GetBatchOrCheck
import com.torrerio.trackmodule.api.GetTrackInfoBack
import com.torrerio.trackmodule.api.GetUploadResult
import com.torrerio.trackmodule.entity.response.TrackInfo
import com.tamsiree.rxkit.view.RxToast
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @Name: 轨迹 主界面事件监听 service
 *
 */
class TrackMainControlService(private val mContext: Context, private val trajectoryTableDao: TrajectoryTableDao, private val userNumber: String,
                              private val trackMainServerService: TrackMainServerService = TrackMainServerService(mContext)) : AppService(mContext) {
    //查询用户id
    private val userInfoTableDao = UserInfoTableDao(mContext)
    /**
     * Only dismissed in this class, in both the error and success callbacks of getTrackInfoList,
     * so every finished request closes it.
     */
    private val rxDialogLoading = RxDialogLoading(mContext)

    /**
     * 根据用户id获取数据库中该用户下的数据
     */
    val trajectoryList: List<TrajectoryTable>
        get() = trajectoryTableDao.getInfoCollectTableList(userNumber)

    /**
     * 判断数据库中是否存在数据
     */
    val isExistPatList: Boolean
        get() {
            // Loads the user's full list just to test emptiness; true when at least one row
            // exists.
            val trajectoryList = trajectoryTableDao.getInfoCollectTableList(userNumber)
            return CollectionUtils.isNotEmpty(trajectoryList)
        }

    /**
     * 判断是否选中数据
     */
    val isCheck: Boolean
        get() {
            // True when at least one of the user's rows is flagged as checked.
            val list = trajectoryTableDao.getCheckList(userNumber)
            return CollectionUtils.isNotEmpty(list)
        }

    /**
     * 获取选中列表
     */
    val checkList: List<TrajectoryTable>
        get() = trajectoryTableDao.getCheckList(userNumber)

    /**
     * 获取选中且未上传的数据
     */
    private val checkNotUpload: List<TrajectoryTable>
        get() = trajectoryTableDao.getCheckInfoCollectTableList(userNumber)

    /**
     * 批量上传选中数据
     */
    fun batchUpload() {
        // Only rows that are both checked and not yet uploaded are serialized into one JSON array
        // and handed to the server service.
        trackMainServerService.uploadTrackInfo(FastJsonUtils.objectToJson(checkNotUpload))
    }

    /**
     * 批量删除
     */
    fun deletedBatch(infoCollectTableList: List<TrajectoryTable>): Boolean {
        // An empty list skips the DAO and returns false, so false means either nothing to delete
        // or a failed delete.
        return if (CollectionUtils.isNotEmpty(infoCollectTableList)) {
            trajectoryTableDao.deleted(infoCollectTableList)
        } else {
            false
        }
    }

    /**
     * 通过id更新数据
     */
    fun update(trajectoryTable: TrajectoryTable): Boolean {
        return trajectoryTableDao.update(trajectoryTable)
    }

    /**
     * 全部选中或全部不选
     */
    fun selectAll(infoCollectTableList: List<TrajectoryTable>, isCheck: Boolean, getBatchOrCheck: GetBatchOrCheck) {
        // The flag is written into each passed object before it is saved, so the caller's list
        // items change even when a save fails.
        RxJavaUtils.executeAsyncTask(
                object : RxAsyncTask<List<TrajectoryTable>, List<TrajectoryTable>>(infoCollectTableList) {
                    override fun doInIOThread(infoCollectTables: List<TrajectoryTable>): List<TrajectoryTable>? {
                        val idList = arrayListOf<Any?>()
                        for (info in infoCollectTables) {
                            info.isCheck = isCheck
                            val isBoolean = trajectoryTableDao.update(info)
                            if (!isBoolean) {
                                idList.add(info.id)
                            }
                        }
                        // One failed save discards the whole result. With three rows where only
                        // the second update returns false, idList holds that id and null is
                        // returned, yet the first and third rows stay updated.
                        return if (CollectionUtils.isEmpty(idList)) {
                            infoCollectTables
                        } else {
                            LogUtil.e("---存在更新失败数据--" + FastJsonUtils.objectToJson(idList))
                            null
                        }
                    }

                    override fun doInUIThread(trajectoryTableList: List<TrajectoryTable>?) {
                        // An empty input list also lands in the failure branch, because its empty
                        // result looks the same as null here.
                        if (CollectionUtils.isNotEmpty(trajectoryTableList)) {
                            getBatchOrCheck.getBatchOrCheck(true, trajectoryTableList)
                        } else {
                            LogUtil.e("----批量操作失败---")
                            getBatchOrCheck.getBatchOrCheck(false, null)
                        }
                    }
                }
        )
    }

    /**
     * 批量操作
     */
    fun selectBatch(infoCollectTableList: List<TrajectoryTable>, isBatch: Boolean, getBatchOrCheck: GetBatchOrCheck) {
        // Same flow as selectAll but toggles isBatch instead of isCheck; earlier saves stay in
        // place when a later one fails.
        RxJavaUtils.executeAsyncTask(
                object : RxAsyncTask<List<TrajectoryTable>, List<TrajectoryTable>>(infoCollectTableList) {
                    override fun doInIOThread(infoCollectTables: List<TrajectoryTable>): List<TrajectoryTable>? {
                        val idList = arrayListOf<Any?>()
                        for (info in infoCollectTables) {
                            info.isBatch = isBatch
                            val isBoolean = trajectoryTableDao.update(info)
                            if (!isBoolean) {
                                idList.add(info.id)
                            }
                        }
                        return if (CollectionUtils.isEmpty(idList)) {
                            infoCollectTables
                        } else {
                            LogUtil.e("---存在更新失败---" + FastJsonUtils.objectToJson(idList))
                            null
                        }
                    }

                    override fun doInUIThread(trajectoryTableList: List<TrajectoryTable>?) {
                        if (CollectionUtils.isNotEmpty(trajectoryTableList)) {
                            getBatchOrCheck.getBatchOrCheck(true, trajectoryTableList!!)
                        } else {
                            LogUtil.e("----批量操作失败---")
                            getBatchOrCheck.getBatchOrCheck(false, null)
                        }
                    }
                }
        )
    }

    /**
     * 全部选中或全部不选
     */
    fun selectAllNotUpload(check: Boolean, getBatchOrCheck: GetBatchOrCheck) {
        // Runs synchronously on the calling thread, unlike selectAll, and ignores each update's
        // return value.
        val list = trajectoryTableDao.getNotUploadList(userNumber)
        if (CollectionUtils.isNotEmpty(list)) {
            for (info in list) {
                info.isCheck = check
                trajectoryTableDao.update(info)
            }
            // The callback gets the user's full list re-read after the updates, not only the
            // changed rows, so uploaded rows are included with their own flags.
            val allList = trajectoryList
            if (CollectionUtils.isNotEmpty(allList)) {
                getBatchOrCheck.getBatchOrCheck(true, allList)
            } else {
                getBatchOrCheck.getBatchOrCheck(false, null)
            }
        } else {
            // When there are no rows waiting for upload, nothing changes and the callback is never
            // called; only a toast appears.
            RxToast.error("不存在未上传数据")
        }
    }

    /**
     * 获取选中数据数量
     */
    fun getSelectByUserNumber(): String {
        // Returned as text, e.g. a count of 3 becomes "3".
        return trajectoryTableDao.getCheckCount(userNumber).toString()
    }

    /**
     * 是否全部选中
     */
    val selectIsCount: Boolean
        get() = trajectoryTableDao.getCheckCount(userNumber) == trajectoryTableDao.getUserCount(userNumber)

    /**
     * 解析全部结果
     */
    fun getServerResult(result: String, getUploadResult: GetUploadResult) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, List<TrajectoryTable>>(result) {
            override fun doInIOThread(result: String?): List<TrajectoryTable>? {
                // Parses the reply as TrajectoryTable records; only their ids are used, to look up
                // the local rows.
                val trackInfoList = FastJsonUtils.jsonToArray(result, TrajectoryTable::class.java)
                return if (CollectionUtils.isNotEmpty(trackInfoList)) {
                    for (info in trackInfoList) {
                        // Ids with no matching local row are skipped without any message.
                        val infoCollectTable = trajectoryTableDao.getIdByTrajectoryTable(info.id)
                        if (ObjectUtils.isNotEmpty(infoCollectTable)) {
                            // Matched rows get trajectoryStatus 1 and lose their check flag.
                            infoCollectTable.trajectoryStatus = 1
                            infoCollectTable.isCheck = false
                            trajectoryTableDao.update(infoCollectTable)
                        }
                    }
                    // Clears isBatch on every row the user owns, not only the uploaded ones, which
                    // ends batch mode for the whole list.
                    for (info in trajectoryList) {
                        info.isBatch = false
                        trajectoryTableDao.update(info)
                    }
                    // Re-queries the table, so the returned list carries the status and flag
                    // changes just saved.
                    return trajectoryList
                } else {
                    // An empty or unparsable reply yields null, which is reported as failure on
                    // the UI thread.
                    null
                }
            }

            override fun doInUIThread(result: List<TrajectoryTable>?) {
                if (CollectionUtils.isNotEmpty(result)) {
                    getUploadResult.getUploadResult(true, result!!)
                } else {
                    getUploadResult.getUploadResult(false, null)
                }
            }
        })
    }

    /**
     * 获取轨迹信息列表
     *pageNo 页数
     * pageSize 页面大小
     */
    fun getTrackInfoList(pageNo: Int, pageSize: Int, getTrackInfoBack: GetTrackInfoBack) {
        //moduleId值 需动态获取
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "我的轨迹")
        // Without a module id no request is sent and the callback is never invoked.
        if (StringUtils.isNotEmpty(moduleId)) {
            // The module id goes in the query string, while the user filter and paging go in the
            // JSON body.
            val url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/trajectory/query?module_id=" + moduleId
            val request = EasyHttp.post(url)
                    .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                    .upString(getQueryInfo(pageNo, pageSize), "application/json")
                    .timeStamp(true)
            request.execute(
                    object : SimpleCallBack<String>() {
                        // Errors log, show a toast and pass null to getTrackInfoBack.
                        override fun onError(e: ApiException) {
                            LogUtil.e("请求失败：$e")
                            rxDialogLoading.dismiss()
                            ToastTintUtils.error("请求失败")
                            getTrackInfoBack.getTrackInfo(null)
                        }

                        override fun onSuccess(result: String?) {
                            LogUtil.e("---请求成功----$result")
                            rxDialogLoading.dismiss()
                            val taskRows = GetServerResultUtils.getServerResult(result)
                            // A reply without data (a failure code or empty data) passes null, as
                            // do the empty-rows and failed-parse branches below.
                            if (taskRows != null) {
                                LogPrintUtils.jsonTag("轨迹列表", taskRows)
                                val rowsList = GetServerResultUtils.getDataRows(taskRows)
                                if (StringUtils.isNotEmpty(rowsList)) {
                                    val trackInfoList = GsonUtils.stringToList(rowsList, TrackInfo::class.java)
                                    if (CollectionUtils.isNotEmpty(trackInfoList)) {
                                        getTrackInfoBack.getTrackInfo(trackInfoList)
                                    } else {
                                        getTrackInfoBack.getTrackInfo(null)
                                        LogUtil.e("------Json转对象异常-------")
                                    }
                                } else {
                                    getTrackInfoBack.getTrackInfo(null)
                                    LogUtil.e("----数据为空---")
                                }
                            } else {
                                LogUtil.e("任务列表请求失败")
                                getTrackInfoBack.getTrackInfo(null)
                            }
                        }
                    }
            )
        }
    }

    /**
     * 轨迹列表查询参数
     */
    fun getQueryInfo(pageNo: Int, pageSize: Int): String {
        // Creating instances through reflection requires the request classes to have accessible
        // no-argument constructors.
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfoRequest.page = pageNo
        queryInfoRequest.size = pageSize
        // Page size picks the result mode. getQueryInfo(2, 20) asks for page 2 of 20 rows in Page
        // mode, while a size of 0 or less switches to List mode with the page values still sent.
        queryInfoRequest.queryResult = if (pageSize > 0) "Page" else "List"
        queryInfoRequest.field = ""
        queryInfoRequest.order = "CreateTime desc"
        queryInfoRequest.dic = ""
        queryInfoRequest.dicName = ""
        //设置特殊查询
        val special = Special::class.java.newInstance()
        special.oper = "and"
        val queryList = arrayListOf<Query>()
        val query = Query::class.java.newInstance()
        // A single equality filter on StaffId limits results to the current user's id, which is
        // read from the user info table.
        query.field = "StaffId"
        query.calc = "="
        query.value1 = userInfo
        queryList.add(query)
        special.queries = queryList
        queryInfoRequest.special = special

        // Serialized with Gson, whereas batchUpload serializes with FastJson.
        return GsonUtils.beanToString(queryInfoRequest)
    }

    /**
     * 获取用户信息
     */
    val userInfo: String
        get() = userInfoTableDao.userInfo.userId

    /**
     * 获取轨迹服务实例
     */
    fun getTrackMainServerService(): TrackMainServerService {
        // Returns the instance passed to or created by the constructor, so callers reach the same
        // service that batchUpload uses.
        return trackMainServerService
    }

}
