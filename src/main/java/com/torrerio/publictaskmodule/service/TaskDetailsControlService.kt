/*
 * Backs a task or warning detail screen against one server and the local task and multimedia
 * tables. It fetches a hazard or risk-zone record, stores field-check results locally and passes
 * them to TaskUploadDataService, marks messages read, requests supervision, captures position data
 * for new media, and saves voice recordings. The check flow is stateful: uploadData builds
 * requestJson and stores uploadSuccessBack, and uploadInfoData later posts that body and reports
 * through that callback, so uploadData must be called first. The download flow runs
 * downloadMediaData, then unZipFile, then reportDataConversion. Each step passes its result to the
 * next, ending with multimedia rows written to the database and announced on the event bus.
 */
package com.torrerio.publictaskmodule.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.InterfaceConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.TaskInfoTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.TaskInfoTable
import com.torrerio.patrolmodule.api.GetSuperviseResultData
import com.torrerio.publictaskmodule.api.GetTaskDetailsBack
import com.torrerio.publictaskmodule.api.MediaTableCallBack
import com.torrerio.publictaskmodule.api.PositionInfoCallBack
import com.torrerio.publictaskmodule.api.UploadSuccessBack
import com.torrerio.publictaskmodule.api.VoiceSaveCallBack
import com.torrerio.publictaskmodule.entity.DownLoadAndSaveDataEvent
import com.torrerio.publictaskmodule.entity.TaskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskDetailsRequestObj
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskUploadRequest
import com.torrerio.publictaskmodule.entity.UpdateMsgRequest
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateDisasterNewsEvent
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.basecomponent.utils.MultimediaUtils
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.KeyBoardUtils
import dev.utils.app.LocationUtils
import dev.utils.app.image.BitmapUtils
import dev.utils.app.image.ImageUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.util.Date

/**
 * selectTime casts mContext to Activity, so that method needs the service to be built with an
 * Activity context; every other method uses it only as a plain Context.
 */
class TaskDetailsControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * Receives each check record that saveData has just written, together with the caller's type
     * string.
     */
    private val taskUploadDataService = TaskUploadDataService(mContext)
    private var userInfoTableDao = UserInfoTableDao(mContext)
    private val taskInfoTableDao = TaskInfoTableDao(mContext)
    /**
     * A single TaskInfoTable lives as long as the service. saveData overwrites the same nine
     * fields on every call and passes this same object to the DAO and to the upload service, so
     * fields it does not set keep whatever they already held.
     */
    private var taskInfoTable = TaskInfoTable()
    /**
     * The !! turns a null from getInstance() into an exception while the service is being
     * constructed, so construction fails before any method can run.
     */
    val multiMediaTableDao =
        GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext)
    /**
     * Source of the last known GPS or network fix, read by getPoint2D.
     */
    val locationGpsInfoService = LocationGpsInfoService(mContext)
    /**
     * Shown by the download start callback and by setSupervise, and dismissed in their completion
     * and error callbacks.
     */
    val rxDialogLoading = RxDialogLoading(mContext)
    /**
     * Holds the JSON body that uploadData builds and uploadInfoData posts; it is empty until
     * uploadData has run once.
     */
    var requestJson = ""
    /**
     * Assigned only in uploadData; uploadInfoData's callbacks read it, so calling uploadInfoData
     * first throws UninitializedPropertyAccessException when the response arrives.
     */
    lateinit var uploadSuccessBack: UploadSuccessBack

    /**
     * Posts the filter from getRequestInfo and calls back only when code is 0, data is non-empty
     * and rows has at least one entry; otherwise the result is only logged.
     */
    fun getTaskNewsInfo(
        taskNewsInfo: TaskNewsInfo,
        getTaskDetailsBack: GetTaskDetailsBack
    ) {
        // The access token is read from shared preferences on every request, so a refreshed token
        // is picked up without rebuilding the service.
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.EARTH_DISASTER_QUERY)
            .upString(getRequestInfo(taskNewsInfo), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    ArrayList<Any>()
                }

                override fun onSuccess(response: String?) {
                    LogUtil.e("请求成功：$response")
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    // A code of 0 is the only value treated as success here; any other code falls
                    // through to the no-data branch.
                    if (code == 0) {
                        val dataJson = jsonObject.getJSONObject("data")
                        if (ObjectUtils.isNotEmpty(dataJson)) {
                            val jsonArray = dataJson.getJSONArray("rows")
                            val count = dataJson.getIntValue("count")
                            if (jsonArray != null && jsonArray.size > 0) {
                                //专业监测预警、短临预警==详情
                                if (taskNewsInfo.WarningType == "专业监测预警" || taskNewsInfo.WarningType == "短临预警") {
                                    val list = GsonUtils.stringToList(
                                        jsonArray.toJSONString(),
                                        TaskDetailsInfo::class.java
                                    )
                                    // Exactly one of the two callback arguments is non-null, which
                                    // tells the receiver which kind of detail it got.
                                    getTaskDetailsBack.getTaskDetailsBack(list[0], null)
                                } else {//风险区信息
                                    val list =
                                        GsonUtils.stringToList(
                                            jsonArray.toJSONString(),
                                            TaskRiskDetailsInfo::class.java
                                        )
                                    // Any other warning type, including an empty one, is treated
                                    // as a risk-zone record.
                                    getTaskDetailsBack.getTaskDetailsBack(null, list[0])
                                }

                            } else {
                                ArrayList<Any>() // 无数据
                            }
                        } else {
                            ArrayList<Any>() // 无数据
                        }
                    } else {
                        ArrayList<Any>() // 无数据
                    }
                }
            })
    }

    val userEnName: String
        get() {
            // Reads the stored user record on every access; nothing is cached.
            return userInfoTableDao.userInfo.userName
        }

    /**
     * Chooses the table from which identifier is present: a non-empty YHDBH queries geohazard by
     * TYBH, otherwise riskzone by BH using FXQBH. For example, YHDBH "A1" gives tableName
     * "geohazard" and attfilter "TYBH='A1'".
     */
    fun getRequestInfo(taskNewsInfo: TaskNewsInfo): String {
        // Class.newInstance needs a public no-argument constructor and throws if it is missing or
        // not accessible.
        val taskDetailsRequestObj = TaskDetailsRequestObj::class.java.newInstance()
        if (StringUtils.isNotEmpty(taskNewsInfo.YHDBH)) {
            taskDetailsRequestObj.tableName = "geohazard"
            taskDetailsRequestObj.attfilter = "TYBH=" + quoteFilterLiteral(taskNewsInfo.YHDBH)
        } else {
            taskDetailsRequestObj.tableName = "riskzone"
            taskDetailsRequestObj.attfilter = "BH=" + quoteFilterLiteral(taskNewsInfo.FXQBH)
        }
        return GsonUtils.beanToString(taskDetailsRequestObj)

    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'. A null value becomes the text 'null', because toString on a null String? returns
     * "null".
     */
    private fun quoteFilterLiteral(value: String?): String {
        return "'" + value.toString().replace("'", "''") + "'"
    }

    /**
     * 上传填写的信息
     *
     * @param eventId         数据事件ID
     * @param check           是否核查（否=false，是=true）
     * @param checkInfo       核查信息
     * @param rainInfo        雨量信息
     * @param checkType       核查类型
     * @param method          处理措施
     * @param checkTime       核查时间（格式：yyyy-MM-dd HH:mm:ss）
     * @param person          处理人员
     * @param remark          备注
     * @param uploadSuccessack 上传结果回调
     */
    fun uploadData(
        type: String, eventId: String, check: Boolean,
        checkInfo: String, rainInfo: String, checkType: String,
        method: String, checkTime: String, person: String, remark: String, uploadSuccessack: UploadSuccessBack
    ) {
        // Only builds and stores the request body; nothing is sent here, and the post happens
        // later in uploadInfoData.
        requestJson = getUploadRequest(
            eventId,
            check,
            checkInfo,
            rainInfo,
            checkType,
            method,
            checkTime,
            person,
            remark
        )
        // Kept so that uploadInfoData's network callbacks can report the result later.
        uploadSuccessBack = uploadSuccessack
        //将核查的数据存入本地库
        saveData(
            type,
            eventId,
            check,
            checkInfo,
            rainInfo,
            checkType,
            method,
            checkTime,
            person,
            remark
        )


    }

    /**
     * Posts the body stored by uploadData. It reports true only when code is 0 and msg is exactly
     * "OK"; a network error, a non-zero code, an empty msg or any other msg all report false. For
     * example, code 0 with msg "ok" reports false.
     */
    fun uploadInfoData() {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.UPLOAD_PROCESS)
            .upString(requestJson, "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    uploadSuccessBack.getTaskDetailsBack(false)
                }

                override fun onSuccess(response: String?) {
                    LogUtil.e("请求成功：$response")
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val msg = jsonObject.getString("msg")
                        if (StringUtils.isNotEmpty(msg)) {
                            if (msg == "OK") {
                                uploadSuccessBack.getTaskDetailsBack(true)

                            } else {
                                uploadSuccessBack.getTaskDetailsBack(false)

                            }
                        } else {
                            uploadSuccessBack.getTaskDetailsBack(false)
                        }
                    } else {
                        uploadSuccessBack.getTaskDetailsBack(false)
                    }
                }
            })
    }

    /**
     * Copies the check values onto the shared taskInfoTable, inserts it, and hands it to
     * taskUploadDataService. The hand-off happens whether or not the insert succeeded; a failed
     * insert is only logged.
     */
    private fun saveData(
        type: String, eventId: String,
        check: Boolean,
        checkInfo: String, rainInfo: String, checkPersonName: String,
        method: String, checkTime: String, person: String, remark: String
    ) {
        taskInfoTable.eventId = eventId
        // The check flag is stored as 1 for true and 2 for false, not 1 and 0.
        taskInfoTable.check = if (check) 1 else 2
        taskInfoTable.checkInfo = checkInfo
        taskInfoTable.rainInfo = rainInfo
        taskInfoTable.checkType = checkPersonName
        taskInfoTable.processingMethod = method
        taskInfoTable.checkTime = checkTime
        taskInfoTable.processingPerson = person
        taskInfoTable.remark = remark

        val bool = taskInfoTableDao.add(taskInfoTable)
        if (bool) {
            LogUtil.e("存储成功！")
        } else {
            LogUtil.e("存储失败！")
        }
        // The type string from uploadData is passed through unchanged to select the upload path in
        // TaskUploadDataService.
        taskUploadDataService.getCheckIdUpload(type, taskInfoTable)
    }

    /**
     * Copies the nine values onto a new TaskUploadRequest and serializes it with GsonUtils. The
     * same inputs always produce the same body, because nothing here adds ids or times.
     */
    fun getUploadRequest(
        eventId: String,
        check: Boolean,
        checkInfo: String,
        rainInfo: String,
        checkType: String,
        method: String,
        checkTime: String,
        person: String,
        remark: String
    ): String {
        val taskUploadRequest = TaskUploadRequest::class.java.newInstance()
        taskUploadRequest.EventId = eventId
        taskUploadRequest.check = check
        taskUploadRequest.checkInfo = checkInfo
        taskUploadRequest.rainInfo = rainInfo
        taskUploadRequest.checkType = checkType
        taskUploadRequest.ProcessingMethod = method
        taskUploadRequest.checkTime = checkTime
        taskUploadRequest.ProcessingPerson = person
        taskUploadRequest.remark = remark
        return GsonUtils.beanToString(taskUploadRequest)
    }

    /**
     * 获取多媒体数据库信息
     *
     * @param formId formId
     * @return List 信息
     */
    fun getMutliTableList(formId: String, fileType: String): List<MultiMediaTable> {
        // The stored user name is passed as the first key, so the query is scoped to the signed-in
        // user as well as to formId and fileType.
        return multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
            SharedUtils.getString("userName"), formId, fileType
        )
    }

    fun getTaskInfo(eventId: String): TaskInfoTable? {
        // The result is nullable and is handed straight back, so callers must handle null.
        return taskInfoTableDao.getTaskData(eventId)
    }


    fun setMultiMediaTableData(fileType: String?, formId: String?, mediaTableCallBack: MediaTableCallBack) {
        // Builds the media row only after a position has been requested. The callback fires even
        // when the position list is empty; in that case the coordinates and location are left
        // unset.
        getPoint2D(object : PositionInfoCallBack {
            override fun getPoint2D(point2D: List<Double>?) {
                val multiMediaTable = MultiMediaTable()
                multiMediaTable.userId = SharedUtils.getString("userName")
                multiMediaTable.formId = formId
                multiMediaTable.fileType = fileType
                if (ObjectUtils.isNotEmpty(point2D)) {
                    // getPoint2D puts longitude at index 0 and latitude at index 1, and that order
                    // is kept here.
                    multiMediaTable.shootingLongitude = point2D!![0].toString()
                    multiMediaTable.shootingLatitude = point2D[1].toString()
                    // The street lookup runs only when a network connection is present; offline
                    // rows keep coordinates but no filmingLocation.
                    if (NetworkUtil.isConnected(mContext)) {
                        val street =
                            LocationUtils.getStreet(point2D[1], point2D[0])
                        multiMediaTable.filmingLocation = street
                    }
                }
                mediaTableCallBack.getMediaTable(multiMediaTable)
            }
        })
    }

    fun hasMedia(EventId: String): Boolean {
        // True when this user has any media row for the form, whatever its file type.
        val multiMediaTables = multiMediaTableDao.getMultiMediaTableByFormId(
            SharedUtils.getString(
                "userName"
            ), EventId
        )
        return CollectionUtils.isNotEmpty(multiMediaTables)
    }

    fun getPoint2D(positionInfoCallBack: PositionInfoCallBack) {
        PerMissionUtils.requestPerMission(
            mContext,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    // The list stays empty when no location record exists or the record is flagged
                    // as a default location, so callers must check it before indexing.
                    val point2D = ArrayList<Double>()
                    val locationGpsOrNetWorkTable =
                        locationGpsInfoService.locationGpsOrNetWorkTable
                    if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTable)) {
                        if (!locationGpsOrNetWorkTable.isDefaultLocation) {
                            // Longitude goes to index 0 and latitude to index 1;
                            // setMultiMediaTableData relies on this order.
                            point2D.add(0, locationGpsOrNetWorkTable.longitude)
                            point2D.add(1, locationGpsOrNetWorkTable.latitude)
                        } else {
                            LogUtil.e("当前位置获取失败！")
                        }
                    }
                    positionInfoCallBack.getPoint2D(point2D)
                }
            })

    }


    /**
     * Posts a read-state update. When code is 0 and msg is "OK", it broadcasts UpdateTaskNewsEvent
     * carrying taskType and supervise so that subscribed lists can refresh; every failure is only
     * logged.
     */
    fun uptateMsgState(taskNewsInfo: TaskNewsInfo, taskType: String, supervise: Boolean) {
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.UPDATE_READ_STATE)
            .upString(uptateRequest(taskNewsInfo, supervise, taskType), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    ArrayList<Any>()

                }

                override fun onSuccess(response: String?) {
                    LogUtil.e("请求成功：$response")
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val msg = jsonObject.getString("msg")
                        if (StringUtils.isNotEmpty(msg)) {
                            if (msg == "OK") {
                                EventBusUtils.post(
                                    UpdateTaskNewsEvent(
                                        true,
                                        taskType,
                                        supervise
                                    )
                                )
                            }
                        }
                    } else {
                        LogUtil.e("请求失败！")
                    }
                }
            })
    }

    /**
     * Picks the message table. Supervise wins over taskType and selects "superviseMessage";
     * otherwise "1" selects "warningMessages" and any other value selects "meteoMessage". For
     * example, taskType "2" with supervise false gives "meteoMessage".
     */
    private fun uptateRequest(
        taskNewsInfo: TaskNewsInfo,
        supervise: Boolean,
        taskType: String
    ): String {
        val updateMsgRequest = UpdateMsgRequest::class.java.newInstance()
        if (supervise) {
            updateMsgRequest.tableName = "superviseMessage"
        } else {
            if (taskType == "1") {
                updateMsgRequest.tableName = "warningMessages"
            } else {
                updateMsgRequest.tableName = "meteoMessage"
            }
        }
        updateMsgRequest.EventId = taskNewsInfo.EventId
        // The flag is always set to read; this request cannot mark a message unread.
        updateMsgRequest.readstate = true
        // The staff id comes from the locally stored user record, not from the TaskNewsInfo.
        val userInfo = userInfoTableDao.userInfo
        updateMsgRequest.Staff_ID = userInfo.userId
        return GsonUtils.beanToString(updateMsgRequest)
    }

    fun selectTime(tvCheckTime: TextView) {
        // The chosen date is written into the TextView in the same yyyy-MM-dd HH:mm:ss form that
        // uploadData documents for checkTime.
        val pvTime = TimePickerBuilder(mContext) { date: Date?, v: View? ->
            tvCheckTime.text = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
        } //年月日时分秒 的显示与否，不设置则默认全部显示
            .setTitleText("时间选择器")
            .setTitleColor(-0xfa8201)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .build()
        // The cast throws ClassCastException if mContext is not an Activity. The keyboard is
        // closed first so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(mContext as Activity?)
        pvTime.show()
    }

    /**
     * 方法描述：将mediator录制的音频文件路径插入数据库并刷新列表
     *
     * @param multiMediaTable 音频数据类
     * @param length          音频长度
     * @param filePath        音频文件路径
     */
    fun saveVoiceDataAndShow(
        multiMediaTable: MultiMediaTable,
        length: Long,
        filePath: String?,
        strLength: String?,
        saveVoiceCallBack: VoiceSaveCallBack
    ) {
        // The file metadata and the insert run on the IO thread; the voice list is then re-read on
        // the UI thread and passed to the callback.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Boolean>(filePath) {
            override fun doInIOThread(filePath: String): Boolean {
                // The file size, length, suffix and name are all taken from the path, so the
                // recording must already exist on disk when this runs.
                multiMediaTable.filePath = filePath
                multiMediaTable.fileSize = FileUtils.getFileSize(filePath)
                multiMediaTable.mediaSize = FileUtils.getFileLength(filePath)
                multiMediaTable.fileSuffix = FileUtils.getFileSuffix(filePath)
                multiMediaTable.fileName = File(filePath).name
                multiMediaTable.shootingTime =
                    DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
                // The numeric length is stored as text in desc, and the caller's strLength goes
                // into lensElevationAngle.
                multiMediaTable.desc = length.toString()
                multiMediaTable.fileState = "0"
                multiMediaTable.fileStatus = 3
                // Each saved recording gets a new 32-character id, so saving the same file twice
                // creates two rows.
                multiMediaTable.multiMediaId = UUID.getUUID32()
                multiMediaTable.lensElevationAngle = strLength
                return multiMediaTableDao.add(multiMediaTable)
            }

            // The refresh runs whether or not the insert succeeded. It reads by
            // multiMediaTable.formId, so the caller must have set formId, and the new row only
            // appears if its fileType is "3".
            override fun doInUIThread(bool: Boolean) {
                val voiceTableList = getVoiceTableList(multiMediaTable.formId)
                saveVoiceCallBack.refreshVoiceAdapter(voiceTableList)
            }
        })
    }

    /**
     * 方法描述：获取language音频信息
     *
     * @param formId
     * @return List
     */
    fun getVoiceTableList(formId: String): List<MultiMediaTable> {
        // File type "3" is the type this class reads back as voice records for the current user
        // and form.
        val multiMediaTables = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
            SharedUtils.getString(
                "userName"
            ), formId, "3"
        )
        return multiMediaTables
    }

    /**
     * Absolute addresses are returned unchanged, and relative ones are prefixed with the base URL
     * plus "/api". For example, "/files/a.zip" becomes base + "/api/files/a.zip". An empty input
     * shows a toast and returns null.
     */
    private fun getDownLoadUrl(downLoadUrl: String): String? {
        var url: String? = null
        if (StringUtils.isNotEmpty(downLoadUrl)) {
            // contains matches the scheme anywhere in the string, not only at its start.
            url = if (downLoadUrl.contains("http://") || downLoadUrl.contains("https://")) {
                downLoadUrl
            } else {
                (HttpConfigTag.GET_TEST_URL() + "/api" + downLoadUrl)
            }
        } else {
            ToastTintUtils.normal("下载地址异常")
        }
        return url
    }

    /**
     * Without a download address, the URL is built from the base URL, the DOWNLOAD_TASK path and
     * the EventId. The package is saved as REPORT_DATA/<EventId>.zip, and nothing happens if that
     * folder cannot be created.
     */
    fun downloadMediaData(EventId: String, downLoadUrl: String?) {

        val url: String?
        if (StringUtils.isEmpty(downLoadUrl)) {
            url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.DOWNLOAD_TASK + EventId
        } else {
            url = getDownLoadUrl(downLoadUrl!!)
        }

        val path = GetFolderPathUtils.getLocalUploadPath() + "/REPORT_DATA"

        if (FileUtils.createOrExistsDir(path)) {

            val fileName = "$EventId.zip"

            EasyHttp.downLoad(url)
                .savePath(path + "/")
                .saveName(fileName)
                .headers(
                    "access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                )
                .execute(object : DownloadProgressCallBack<String>() {
                    override fun update(
                        bytesRead: Long,
                        contentLength: Long,
                        done: Boolean
                    ) {
                        // The progress is a whole-number percentage; for example, 512 bytes read
                        // of 2048 gives 25.
                        val progress = (100 * bytesRead / contentLength).toInt()
                    }


                    // Unzipping starts only after the saved file has been confirmed to exist at
                    // the reported path.
                    override fun onComplete(path: String) {
                        LogUtil.e("===下载完成===")
                        rxDialogLoading.dismiss()
                        if (downloadSuccess(path)) { //数据包下载成功
                            unZipFile(EventId, path)
                        } else { //数据包下载失败
                            ToastTintUtils.error("数据包保存失败")
                        }
                    }

                    override fun onStart() {
                        LogUtil.e("开始下载")
                        // The loading dialog opens here and is closed in both onComplete and
                        // onError.
                        rxDialogLoading.show()
                    }

                    override fun onError(e: ApiException) {
                        LogUtil.e("下载出现异常：" + e.message)
                        rxDialogLoading.dismiss()
                        ToastTintUtils.error("数据包获取失败")
                    }
                })
        }
    }

    /**
     * An empty path counts as failure; otherwise success means the file exists on disk.
     */
    private fun downloadSuccess(filePath: String): Boolean {
        return if (StringUtils.isNotEmpty(filePath)) {
            FileUtils.isFileExists(filePath)
        } else {
            false
        }
    }

    fun unZipFile(EventId: String, path: String) {
        // Extracts the zip into REPORT_DATA/<EventId>/ and returns the parsed JSON with that
        // folder. The second value of the pair is always the extraction folder; the first is null
        // unless a non-empty JSON file was read.
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<String, Pair<JSONObject?, String>>(EventId) {
            override fun doInIOThread(string: String): Pair<JSONObject?, String> {
                val jsonObject: JSONObject?
                val resultFile: String
                val zip4jUtils = Zip4jUtils()
                //压缩解压缩目标地址
                val filePathTemp = GetFolderPathUtils.getLocalUploadPath() + "/REPORT_DATA/$EventId/"
                val result = zip4jUtils.uncompressZip4j(path, filePathTemp, "")
                if (result == Zip4jUtils.success) {
                    val files = FileUtils.listFilesInDir(filePathTemp)
                    val filesTemp = files.filter {
                        FileUtils.isDirectory(it)
                    }
                    // The archive is expected to unpack into exactly one top-level directory; zero
                    // or several directories skip parsing and return a null JSON.
                    if (CollectionUtils.isNotEmpty(filesTemp) &&
                        CollectionUtils.isLength(filesTemp, 1)
                    ) {

                        val fileList = FileUtils.FileList(filesTemp[0])

                        val fileListTemps =
                            FileUtils.listFilesInDirBean(fileList.file)

                        LogUtil.e("地址：" + fileListTemps[0]?.file?.absolutePath)
                        LogUtil.e("地址：" + fileListTemps[0]?.file?.canonicalPath)

                        // Only the first file with a "json" suffix inside that directory is read.
                        val jsonFiles =
                            fileListTemps.filter {
                                FileUtils.getFileSuffix(it?.file) == "json"
                            }
                        val content = FileUtil.ReadTxtFile(jsonFiles[0]?.file)
                        if (StringUtils.isNotEmpty(content)) {
                            jsonObject = JSON.parseObject(content)
                            LogUtil.e("内容：" + FastJsonUtils.objectToJson(jsonObject))
                            resultFile = filePathTemp
                            return Pair(jsonObject, resultFile)
                        }
                    }
                } else if (result == Zip4jUtils.fail) {
                }
                return Pair(null, filePathTemp)
            }

            // This also runs when the JSON is null; reportDataConversion then finds no FileRecord
            // array and builds nothing.
            override fun doInUIThread(jsonObject: Pair<JSONObject?, String>) {
                LogUtil.e("数据解压成功！" + FastJsonUtils.objectToJson(jsonObject))
                //转换报道数据至数据库
                reportDataConversion(jsonObject, EventId)
            }
        })
    }

    fun reportDataConversion(pair: Pair<JSONObject?, String>, EventId: String) {
        if (ObjectUtils.isNotEmpty(pair)) {
            val dataJson = pair.first
            RxJavaUtils.executeAsyncTask(object :
                RxAsyncTask<JSONObject?, MutableList<MultiMediaTable?>>(dataJson) {
                override fun doInIOThread(params: JSONObject?): MutableList<MultiMediaTable?> {
                    // Each entry of the FileRecord array in the package's JSON becomes one
                    // MultiMediaTable row.
                    val jsonArray = pair.first?.getJSONArray("FileRecord")
                    val multiMediaTables = ArrayList<MultiMediaTable?>()
                    if (jsonArray != null && jsonArray.size > 0) {
                        val filePathTemp = pair.second
                        // Without a scheduler, range emits synchronously on the current IO thread,
                        // so every row has been added before the list is returned.
                        val observable: Observable<Int> = Observable.range(0, jsonArray.size)
                        val consumer: Consumer<Int> = Consumer<Int> { s: Int ->
                            val multiMediaTable = MultiMediaTable()
                            val jsonObject = jsonArray.getJSONObject(s)
                            multiMediaTable.fileName =
                                jsonObject.getString("FileName")
                            multiMediaTable.filePath =
                                filePathTemp + jsonObject.getString("FilePath")
                            multiMediaTable.fileSize =
                                jsonObject.getString("FileSize")
                            multiMediaTable.fileType =
                                jsonObject.getString("FileType")
                            // For type "2", a first-frame PNG is written beside the extraction
                            // folder, named after the video, and used as the thumbnail only if the
                            // save succeeds.
                            if (multiMediaTable.fileType == "2") { //视频文件
                                val videoFilePath = multiMediaTable.filePath
                                if (FileUtils.isFileExists(videoFilePath)) {
                                    //获取视频第一帧
                                    val firstBitmap =
                                        MultimediaUtils.getVideoThumb(videoFilePath)
                                    if (BitmapUtils.isNotEmpty(firstBitmap)) {
                                        val videoCachePath =
                                            filePathTemp + "/" + FileUtils
                                                .getFileNameNoExtension(
                                                    videoFilePath
                                                ) + ".png"
                                        val result = ImageUtils.saveBitmapToSDCardPNG(
                                            firstBitmap,
                                            videoCachePath
                                        )
                                        if (result) {
                                            LogUtil.i("-----视频第一针文件存储成功----")
                                            multiMediaTable.thumbnailPath = videoCachePath
                                        }
                                    }
                                }
                            }
                            multiMediaTable.desc =
                                jsonObject.getString("FileDescribe")
                            multiMediaTable.shootingTime =
                                jsonObject.getString("ShootingTime")
                            // Optional keys are copied only when present, so missing ones leave
                            // the row's default values.
                            if (jsonObject.containsKey("LensElevation")) {
                                multiMediaTable.lensElevationAngle =
                                    jsonObject.getString("LensElevation")
                            }
                            // formId and userId are set the same way hasMedia and
                            // getMutliTableList query them, so the imported rows show up there.
                            multiMediaTable.formId = EventId
                            multiMediaTable.userId = SharedUtils.getString("userName")
                            if (jsonObject.containsKey("FilmingLocation")) {
                                multiMediaTable.filmingLocation =
                                    jsonObject.getString("FilmingLocation")
                            }
                            if (jsonObject.containsKey("Longitude")) {
                                multiMediaTable.shootingLongitude =
                                    jsonObject.getString("Longitude")
                            }
                            if (jsonObject.containsKey("Latitude")) {
                                multiMediaTable.shootingLatitude =
                                    jsonObject.getString("Latitude")
                            }
                            multiMediaTables.add(multiMediaTable)
                        }
                        observable.subscribe(consumer)
                    }
                    return multiMediaTables
                }

                // Rows are inserted only when this user has no local media for the event, so
                // downloading the same event again adds no duplicates. The addList result is
                // posted on the event bus for listeners.
                override fun doInUIThread(multiMediaTables: MutableList<MultiMediaTable?>) {
                    LogUtil.e("数据:" + FastJsonUtils.objectToJson(multiMediaTables))
                    if (CollectionUtils.isNotEmpty(multiMediaTables)) {
                        //先查询本地
                        val multiMediaTablesTemp = multiMediaTableDao.getMultiMediaTableByFormId(
                            SharedUtils.getString(
                                "userName"
                            ), EventId
                        )
                        if (CollectionUtils.isEmpty(multiMediaTablesTemp)) {
                            val addList = multiMediaTableDao.addList(multiMediaTables)
                            EventBusUtils.post(DownLoadAndSaveDataEvent(addList))

                        }

                    }
                }
            })
        }
    }

    fun setSupervise(eventId: String, getSuperviseResultData: GetSuperviseResultData) {
        // The dialog is shown before the request and dismissed first thing in both callbacks.
        rxDialogLoading.show()
        EasyHttp.post(HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.MESSAGE_SUPERVISE)
            .upString(superviseRequest(eventId), "application/json")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败:$e")
                    rxDialogLoading.dismiss()
                    getSuperviseResultData.getSuperviseResultData(false)
                }

                override fun onSuccess(response: String?) {
                    rxDialogLoading.dismiss()
                    LogUtil.e("请求成功：$response")
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    if (code == 0) {
                        val msg = jsonObject.getString("msg")
                        if (StringUtils.isNotEmpty(msg)) {
                            // Success reports true and posts UpdateDisasterNewsEvent(true, true)
                            // so that disaster message lists can refresh.
                            if (msg == "OK") {
                                getSuperviseResultData.getSuperviseResultData(true)
                                EventBusUtils.post(
                                    UpdateDisasterNewsEvent(
                                        true,
                                        true
                                    )
                                )
                            }
                        }
                    } else {
                        LogUtil.e("请求失败！")
                        // A non-zero code reports false to the caller.
                        getSuperviseResultData.getSuperviseResultData(false)
                    }
                }
            })
    }

    /**
     * Builds the body with fastjson. The division level maps to StaffLevel: 3 gives "district", 2
     * gives "city" and 1 gives "province". Any other level, or no stored divisions, leaves
     * StaffLevel out.
     */
    private fun superviseRequest(eventId: String): String {
        val jsonObject = JSONObject()
        jsonObject.put("EventId", eventId)
        val userDivisionsTable = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        if (userDivisionsTable != null) {
            when (UserDivisionsUtils.getInstance().getDivisionLevel(userDivisionsTable.level)) {
                3 -> jsonObject.put("StaffLevel", "district")
                2 -> jsonObject.put("StaffLevel", "city")
                1 -> jsonObject.put("StaffLevel", "province")
                else -> {}
            }
        }
        // The user record is read from the DAO separately for the id and for the name.
        jsonObject.put("StaffID", userInfoTableDao.userInfo.userId)
        jsonObject.put("StaffName", userInfoTableDao.userInfo.userName)
        return jsonObject.toJSONString()
    }
}
