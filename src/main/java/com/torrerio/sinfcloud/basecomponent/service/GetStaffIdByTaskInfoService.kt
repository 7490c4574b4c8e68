/*
 * Fetches a staff member's tasks from the server and caches them in the local task table under a
 * user number. getTaskInfoByQueryInfo builds a JSON query with a staff filter, paging, fields and
 * ordering. getTaskInfoByStaffId posts that query with the stored access token, and its success
 * callback parses either paged rows or a whole list into TaskTable objects. getTaskResult then
 * replaces or appends local rows on an IO thread through addTaskByLocation, and returns the stored
 * list plus the new task ids on the UI thread. pageSize, pageNo and userNumber are instance state
 * set per request and read later by the callback and the IO task, so overlapping calls on one
 * instance share them.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.TaskTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.TaskTable
import com.torrerio.sinfcloud.basecomponent.api.GetTaskInfoList
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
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
import dev.utils.common.StringUtils

import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

class GetStaffIdByTaskInfoService : AppService {

    private val mContext: Context
    private val userId: String
    /**
     * pageSize and pageNo stay null until getTaskInfoByQueryInfo sets them; the callback and the
     * IO task read pageSize with !!, which is safe only because both are reached solely through
     * that method.
     */
    private var pageSize: Int? = null
    private var pageNo: Int? = null
    private val rxDialogLoading: RxDialogLoading
    private val taskTableDao: TaskTableDao

    private val userInfoTableDao: UserInfoTableDao
    /**
     * Starts as the logged-in user's number and is overwritten by any non-empty userNumber
     * argument; it is never reset, so later calls keep the last override.
     */
    private var userNumber: String

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
        this.rxDialogLoading = RxDialogLoading(mContext)
        this.userInfoTableDao = UserInfoTableDao(mContext)
        // Both user fields are read once from the local user info record at construction, so a
        // later change of user needs a new instance.
        this.userId = userInfoTableDao.userInfo.userId
        this.userNumber = userInfoTableDao.userInfo.userNumber
        this.taskTableDao = TaskTableDao(mContext)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getTaskInfoByQueryInfo(pageSize: Int, pageNo: Int, staffId: String?, userNumber: String?, isLoading: Boolean, getTaskInfoList: GetTaskInfoList) {
        if (isLoading) {
            rxDialogLoading.setLoadingText("任务获取中...")
            rxDialogLoading.show()
        }

        this.pageNo = pageNo
        this.pageSize = pageSize
        if (StringUtils.isNotEmpty(userNumber)) {
            this.userNumber = userNumber!!
        }

        // A null or empty staffId falls back to the logged-in user's id; the chosen id is sent
        // both in the query body and as the StaffId URL parameter.
        val _staffId = if (StringUtils.isNotEmpty(staffId)) staffId!! else userId

        //添加查询条件
        val baseRequest = QueryInfoRequest::class.java.newInstance()
        baseRequest.page = pageNo
        baseRequest.size = pageSize
        // The mode follows pageSize: 20 gives "Page", so the reply carries rows to extract; 0 or
        // less gives "List", and the whole data payload is parsed as the array.
        baseRequest.queryResult = if (pageSize > 0) "Page" else "List"
        baseRequest.field = "TaskId,TaskName,TaskStatus,TaskType,CollectNumber,TaskProgress,CreateTime,CreatePerson,ModifyTime,ModifyPerson,Note,Tenant_ID"
        baseRequest.order = "CreateTime desc"
        baseRequest.dic = "TaskType,TaskStatus"
        baseRequest.dicName = "TaskType as TaskType_Enum,TaskStatus as TaskStatus_Enum"
        // 设置特殊查询
        val special = Special::class.java.newInstance()
        // 设置并列条件
        special.oper = "and"
        val queryList = ArrayList<Query>()
        // 设置查询区间1
        val query = Query::class.java.newInstance()
        query.field = "StaffId"
        query.calc = "="
        query.value1 = _staffId
        queryList.add(query)
        // 将queries设置到special对象中
        special.queries = queryList
        // 设置baseRequest属性中special对象
        baseRequest.special = special

        // 将查询条件转成Json字符串
        val queryInfoJson = GsonUtils.beanToString(baseRequest)

        getTaskInfoByStaffId(queryInfoJson, _staffId, isLoading, getTaskInfoList)

    }

    /**
     * 查询任务信息
     *
     * @param queryInfo       queryInfo
     */
    private fun getTaskInfoByStaffId(queryInfo: String, staffId: String, isLoading: Boolean, getTaskInfoList: GetTaskInfoList) {
        // The module id is looked up by the module name given here and sent as the module_id query
        // parameter.
        val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "任务进度")
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/task/querybystaffid" + "?module_id=" + moduleId + "&StaffId=" + staffId)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(queryInfo, "application/json")
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // On failure the dialog is closed, a toast is shown, and the caller receives
                    // null.
                    override fun onError(e: ApiException) {
                        LogUtil.e("请求失败：$e")
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        ToastTintUtils.error("请求失败")
                        getTaskInfoList.getTaskInfoList(null)
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("---请求成功----$result")
                        if (isLoading) {
                            rxDialogLoading.dismiss()
                        }
                        // A null result from GetServerResultUtils is treated as a failed request
                        // and reported to the caller as null.
                        val data = GetServerResultUtils.getServerResult(result)
                        if (null != data) {
                            LogPrintUtils.jsonTag("任务列表", data)
                            // Must match the queryResult choice made in getTaskInfoByQueryInfo,
                            // because paged replies wrap the list in rows while list replies are
                            // the array itself.
                            if (pageSize!! > 0) {
                                //分页查询
                                val rows = GetServerResultUtils.getDataRows(data)
                                if (StringUtils.isNotEmpty(rows)) {
                                    val taskInfoList = GsonUtils.stringToList(rows, TaskTable::class.java)
                                    // An empty list is reported as null, exactly like a parse
                                    // failure, so the caller cannot tell the two apart.
                                    if (CollectionUtils.isNotEmpty(taskInfoList)) {
                                        getTaskResult(taskInfoList, getTaskInfoList)
                                    } else {
                                        LogUtil.e("------Json转对象异常-------")
                                        getTaskInfoList.getTaskInfoList(null)
                                    }
                                } else {
                                    LogUtil.e("----数据为空---")
                                    getTaskInfoList.getTaskInfoList(null)
                                }
                            } else {
                                val taskInfoList = GsonUtils.stringToList(data, TaskTable::class.java)
                                if (CollectionUtils.isNotEmpty(taskInfoList)) {
                                    getTaskResult(taskInfoList, getTaskInfoList)
                                } else {
                                    LogUtil.e("------Json转对象异常-------")
                                    getTaskInfoList.getTaskInfoList(null)
                                }
                            }
                        } else {
                            LogUtil.e("任务列表请求失败")
                            getTaskInfoList.getTaskInfoList(null)
                        }
                    }
                })
    }

    private fun getTaskResult(taskInfoList: List<TaskTable>, getTaskInfoList: GetTaskInfoList) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<List<TaskTable>, Pair<List<TaskTable>, String?>>(taskInfoList) {
            override fun doInIOThread(taskInfoList: List<TaskTable>): Pair<List<TaskTable>, String?> {
                /*
                    创建表格
                    1. 当前表中是否存在数据
                    2. 分页查询，是否是第一页，如果是第一页，全部删除，如果不是第一页，做增量添加
                 */
                var taskIds: String? = null
                // Cache rules: when the user already has rows, list mode or page 1 deletes them
                // before inserting, and later pages only append. For example, pageSize 10 with
                // pageNo 2 appends. If the delete fails, nothing is inserted and taskIds stays
                // null.
                if (taskTableDao.getCountByUserNumber(userNumber) > 0) {
                    if (pageSize!! > 0) {
                        if (pageNo != null && pageNo!! == 1) {
                            val oldTaskInfoList = taskTableDao.getTaskByUserNumber(userNumber)
                            if (taskTableDao.deletedList(oldTaskInfoList)) {
                                taskIds = addTaskByLocation(taskInfoList)
                            }
                        } else {
                            taskIds = addTaskByLocation(taskInfoList)
                        }
                    } else {
                        val oldTaskInfoList = taskTableDao.getTaskByUserNumber(userNumber)
                        if (taskTableDao.deletedList(oldTaskInfoList)) {
                            taskIds = addTaskByLocation(taskInfoList)
                        }
                    }
                } else {
                    taskIds = addTaskByLocation(taskInfoList)
                }
                // Returns every cached row for the user, not just this page, so after page 2 the
                // list holds pages 1 and 2.
                val taskUserInfoList = taskTableDao.getTaskByUserNumber(userNumber)
                return Pair(taskUserInfoList, taskIds)
            }


            // Runs on the UI thread, so the caller may update views directly with the pair.
            override fun doInUIThread(taskInfoList: Pair<List<TaskTable>, String?>) {
                getTaskInfoList.getTaskInfoList(taskInfoList)
            }
        })
    }

    /**
     * Stamps each task with the current userNumber before inserting it, which is what
     * getTaskByUserNumber later filters on. It returns the ids joined by commas: three tasks with
     * ids a, b and c give "a,b,c", and an empty list gives an empty string.
     */
    private fun addTaskByLocation(taskInfoList: List<TaskTable>): String {
        val row = taskInfoList.size
        val sbTaskId = StringBuilder()
        for (i in 0 until row) {
            if (i == (row - 1)) {
                sbTaskId.append(taskInfoList[i].taskId)
            } else {
                sbTaskId.append(taskInfoList[i].taskId)
                sbTaskId.append(",")
            }
            taskInfoList[i].userNumber = userNumber
            taskTableDao.add(taskInfoList[i])
        }
        return sbTaskId.toString()
    }
}
