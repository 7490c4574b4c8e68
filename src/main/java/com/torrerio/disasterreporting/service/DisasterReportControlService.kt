/*
 * Runs the disaster-report form. It fetches the form's field configuration from the server and
 * builds and stores multimedia records (photos, videos and voice notes), each tagged with the
 * current user, the form id and the current position. It then validates the form and either saves
 * the report locally or hands it to AssemblyPatUploadDataService for upload. The form id ties the
 * work together: media rows are queried by user name, form id and a file type code ("1" image, "2"
 * video, "3" voice), and the report's counts and total size are derived from those rows. Database
 * writes run on RxJava IO threads, with their results handled on the UI thread. After a successful
 * save, sleepTime and MyHandler post an UpdateSuccessEvent three seconds later.
 */
package com.torrerio.disasterreporting.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import com.cjt2325.cameralibrary.util.FileUtil
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.DisasterCollectTableDao
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.table.DisasterAttributeTable
import com.torrerio.databaselibrary.table.DisasterCollectTable
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.disasterreporting.api.DisasterReportCallBack
import com.torrerio.disasterreporting.api.SaveVoiceCallBack
import com.torrerio.disasterreporting.entity.response.DisasterReportResponse
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateSuccessEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.MGeometry
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.basecomponent.utils.VideoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.LocationUtils
import dev.utils.app.image.ImageUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import net.lemonsoft.lemonbubble.LemonBubble
import java.io.File
import java.io.Serializable

/*********************************************************
 * describe  :  灾情填报业务总功能服务
 */
class DisasterReportControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * getPoint2D reads this service on every call, so each media record and report takes the
     * position known at that moment.
     */
    val locationGpsInfoService: LocationGpsInfoService = LocationGpsInfoService(mContext)
    /**
     * The !! makes construction throw if the utility returns no instance.
     */
    val multiMediaTableDao: MultiMediaTableDao =
        GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext)
    val disasterCollectTableDao: DisasterCollectTableDao = DisasterCollectTableDao(mContext)
    /**
     * Receives the assembled report in uploadData; the upload is carried out there.
     */
    val assemblyPatUploadDataService =
        AssemblyPatUploadDataService(mContext)
    /**
     * A Handler built with no explicit Looper binds to the constructing thread's looper, so this
     * service must be created on a thread that has one.
     */
    private val handler = MyHandler()
    /**
     *@description: 根据id查询表单Id
     */
    fun getFormId(id: Int): String {
        // Loads the stored report row by its local integer key and returns its infoCollectId, the
        // value used as formId throughout this class.
        return disasterCollectTableDao.getDisasterCollectTableById(id).infoCollectId
    }


    /**
    *@description: 根据模块id获取属性数据
    */
    fun getAttributeListData(disasterReportCallBack: DisasterReportCallBack) {
        // The module id is looked up by its display name, and the stored token is sent in the
        // access_token header below.
        val gethttpUrl = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/disasterreportconfig/getlist" + "?module_id=" + GetModuleIdUtils.getInstance()
            .getModuleId(mContext, "灾情填报") + ""
        EasyHttp.get(gethttpUrl)
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Failures are logged, and the caller gets a callback with an empty list.
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败：$exception")
                    disasterReportCallBack.attributeDataList(ArrayList<DisasterAttributeTable>())
                }
                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val serverResult = GetServerResultUtils.getServerResult(result)
                    if (serverResult != null) {
                        // The payload is parsed as a list, and only its first element's form
                        // config list is passed on.
                        val disasterReportResponse = GsonUtils.stringToList(
                            serverResult,
                            DisasterReportResponse::class.java
                        )?.getOrNull(0)
                            val disasterAttributeTable: List<DisasterAttributeTable> =
                                disasterReportResponse?.DisasterReportFormConfigList ?: ArrayList<DisasterAttributeTable>()
                            disasterReportCallBack.attributeDataList(disasterAttributeTable)

                    } else {
                        // When no server result can be extracted, the caller still gets a
                        // callback, with an empty list.
                        disasterReportCallBack.attributeDataList(ArrayList<DisasterAttributeTable>())
                    }
                }
            })
    }

    // 创建多媒体记录并填入用户、表单、类型及拍摄位置
    fun setMultiMediaTableData(fileType: String?, formId: String?): MultiMediaTable {
        val multiMediaTable = MultiMediaTable()
            multiMediaTable.userId = SharedUtils.getString("userName")
            multiMediaTable.formId = formId
            multiMediaTable.fileType = fileType
            // The position is optional: if no fix is available the list is empty, and the
            // longitude, latitude and street fields stay unset.
            val point2D: List<Double> = getPoint2D()
            if (ObjectUtils.isNotEmpty(point2D)) {
                // Index 0 is longitude and index 1 is latitude, the order getPoint2D adds them in.
                multiMediaTable.shootingLongitude = point2D[0].toString() + ""
                multiMediaTable.shootingLatitude = point2D[1].toString() + ""
                // The street name is resolved only while the device reports a network connection.
                if (NetworkUtil.isConnected(mContext)) {
                    multiMediaTable.filmingLocation = LocationUtils.getStreet(
                        point2D[1],
                        point2D[0]
                    )
                }
            }
        return multiMediaTable
    }
    /**
     * Returns [longitude, latitude], or an empty list when there is no location record or the
     * record is flagged as a default location. For example, a fix at 116.4 E, 39.9 N gives [116.4,
     * 39.9].
     */
    // the view service hands it on as a MutableList<Double>
    fun getPoint2D():MutableList<Double>{
        val point2D: MutableList<Double> = ArrayList()
        val locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable? = locationGpsInfoService.getLocationGpsOrNetWorkTable() // null while no fix is stored
        if (locationGpsOrNetWorkTable != null) {
            if (!locationGpsOrNetWorkTable.isDefaultLocation) {
                point2D.add(0, locationGpsOrNetWorkTable.longitude)
                point2D.add(1, locationGpsOrNetWorkTable.latitude)
            } else {
                LogUtil.e("当前位置获取失败！")
            }
        }
        return point2D
    }

    /**
     *@description: 保存语音信息数据并展示
     */
    fun saveVoiceDataAndShow(
        formId: String?,
        multiMediaTable: MultiMediaTable,
        length: Long,
        filePath: String?,
        strLength: String?,
        lvNotepadVoice: MyListView?,
        saveVoiceCallBack: SaveVoiceCallBack
    ) {
        // The file path is the task parameter, so the file metadata reads and the database insert
        // all run off the UI thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Boolean>(filePath) {
            override fun doInIOThread(param: String): Boolean? {
                multiMediaTable.filePath = param
                // mediaSize holds the file length in bytes, which getTotalFileSize later sums per
                // form.
                multiMediaTable.fileSize = FileUtils.getFileSize(param)
                multiMediaTable.mediaSize = FileUtils.getFileLength(param)
                multiMediaTable.fileSuffix = FileUtils.getFileSuffix(param)
                multiMediaTable.fileName = File(param).name
                multiMediaTable.shootingTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")

                // The recording length goes into desc and strLength into lensElevationAngle, so
                // readers of voice rows must look for them there.
                multiMediaTable.desc = length.toString()
                multiMediaTable.fileState = "0"
                multiMediaTable.fileStatus = 3


                // A new id is generated on every call, so saving the same file twice produces two
                // rows.
                multiMediaTable.multiMediaId = UUID.getUUID32()
                multiMediaTable.lensElevationAngle = strLength
                return multiMediaTableDao.add(multiMediaTable)
            }

            // The refresh runs whatever the insert result was. It is skipped only when formId or
            // the list view is null.
            override fun doInUIThread(param: Boolean) {
                if (formId != null && lvNotepadVoice != null) {
                    saveVoiceCallBack.refreshVoiceAdapter(formId, lvNotepadVoice)
                }
            }
        })
    }

    //根据fromId和fileType获取音频数据
    fun getVoiceTableList(formId: String): List<MultiMediaTable> {
        // Type code "3" selects voice records, scoped to the stored user name and this form.
        return multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
            SharedUtils.getString("userName"),
            formId,
            "3"
        )
    }

    /**
     * Images (type "1") are added before videos (type "2"), so the combined list shows every photo
     * ahead of any video.
     */
    // the view service stores it in a MutableList
    fun getMutliTableList(formId: String): MutableList<MultiMediaTable> {
        val multiMediaTablePic: List<MultiMediaTable> =
            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                SharedUtils.getString(
                    "userName"
                ), formId, "1"
            )
        val multiMediaTableVedio: List<MultiMediaTable> =
            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                SharedUtils.getString(
                    "userName"
                ), formId, "2"
            )
        val multiMediaTableList: MutableList<MultiMediaTable> = ArrayList<MultiMediaTable>()
        multiMediaTableList.addAll(multiMediaTablePic)
        multiMediaTableList.addAll(multiMediaTableVedio)
        return multiMediaTableList
    }

    /**
     * 请求拍照或录像后返回数据的处理
     *
     * @param requestCode
     * @param data
     */
    fun saveMediaData(activity: Activity, data: Intent, requestCode: Int, formId: String?) {
        // Only request codes 1001 (a picked image) and 1002 (a picked video) are handled. Any
        // other code, or an empty Intent, does nothing.
        if (ObjectUtils.isNotEmpty(data)) { //有返回数据
            when (requestCode) {
                1001 -> {
                    val resolver = activity.getContentResolver()
                    try {
                        val originalUri: Uri? = data.getData()
                        if (originalUri != null) {
                            // The picked image is decoded and written out again as a new file
                            // under the image folder, so the record points at that copy rather
                            // than at the content URI.
                            val inputStream = resolver.openInputStream(originalUri)
                            val bitmap: Bitmap? = inputStream.use { BitmapFactory.decodeStream(it) }
                            val path: String? = FileUtil.saveBitmap(
                                "SinfCloud_Mobile_Manage/image",
                                bitmap
                            )
                            // The record is not stored in the database here. It is passed to
                            // PhotoDetailsActivity as a Serializable extra.
                            val multiMediaTable: MultiMediaTable = setMultiMediaTableData("1", formId)
                            multiMediaTable.filePath = path
                            multiMediaTable.shootingTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
                            val intent = Intent(mContext, PhotoDetailsActivity::class.java)
                            intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                            activity.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // Any failure in opening, decoding or saving is only printed, and no
                        // activity is started.
                        e.printStackTrace()
                    }

                }
                1002 -> {
                    val uri: Uri? = data.getData()
                    if (uri != null) {
                        // Resolves the content URI to a file path through the MediaStore DATA
                        // column.
                        val filePathColumn = arrayOf(MediaStore.Video.VideoColumns.DATA)

                        val cursor: Cursor? =
                            activity.getContentResolver().query(
                                uri, filePathColumn, null, null,
                                null
                            )
                        if (cursor != null) {
                            // Only the first row of the query is read.
                            val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
                            val videoPath: String = if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                            cursor.close()
                            // Continues only when the resolved path names an existing file.
                            // Otherwise the result is silently dropped.
                            if (StringUtils.isNotEmpty(videoPath) && FileUtils.isFile(videoPath)) {
                                val multiMediaTable: MultiMediaTable = setMultiMediaTableData("2", formId)
                                val videoThumbnail = VideoUtils.getVideoThumbnail(videoPath)
                                val saveImagePath: String? = GetFolderPathUtils.getSaveImageFilePath()
                                // thumbnailPath is set only if the JPEG write succeeds. The record
                                // is shown either way.
                                if (ImageUtils.saveBitmapToSDCardJPEG(
                                        videoThumbnail,
                                        saveImagePath
                                    )
                                ) {
                                    multiMediaTable.thumbnailPath = saveImagePath
                                }
                                multiMediaTable.filePath = videoPath
                                val intent = Intent(
                                    mContext,
                                    PhotoDetailsActivity::class.java
                                )
                                intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    //*************************************提交数据

    fun checkEmpty(
        content: List<DisasterAttributeTable>,
        typeFlag: String,
        formId: String,
        id: Int,
        staff_name: String
    ) {
        // Checks run in this order: the attribute list must be non-empty, every field value must
        // be non-null, and at least one media row must exist. Only then does typeFlag pick the
        // route. Because only null is tested, an empty string counts as filled.
        if (CollectionUtils.isNotEmpty(content)) {
            for (i in content.indices) {
                if (content[i].fieldValue == null) {
                    ToastTintUtils.info("请填写" + content[i].fieldName)
                    return
                }
            }
            // getCount yields a Boolean here: whether this user has any media rows for the form.
            val count = multiMediaTableDao.getCount(SharedUtils.getString("userName"),formId)
            if (count) {
                // "0" uploads the report, and any other flag saves it locally. Both paths take a
                // fresh position from getPoint2D.
                if (typeFlag == "0") { //  上传
                    // The report content is the attribute list as JSON (each field's name, code and value).
                    uploadData(formId,getPoint2D(),FastJsonUtils.objectToJson(content),staff_name)
                } else { //  保存
                    saveInfoCollectTable(formId,FastJsonUtils.objectToJson(content),getPoint2D(),id,staff_name)
                }
            } else {
                ToastTintUtils.info("请添加多媒体信息")
            }
        } else {
            ToastTintUtils.info("请填写描述信息！")
        }
    }

    /**
     *@description: 保存数据数据
     */
    fun saveInfoCollectTable(formId: String, desc: String, point2D: List<Double>, id:Int, staff_name: String) {
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<String, Boolean>(formId) {
            override fun doInIOThread(param: String): Boolean? {
                val infoCollectTable: DisasterCollectTable
                // A positive id loads and later updates the existing row. An id of zero or less
                // always builds and inserts a new row.
                infoCollectTable = if (id > 0) {
                    disasterCollectTableDao.getDisasterCollectTableById(id)
                } else {
                    DisasterCollectTable()
                }
                val infoData = setInfoData(infoCollectTable, param, point2D, desc, staff_name)
                val isSuccess = if (id > 0) {
                    disasterCollectTableDao.update(infoData)
                } else {
                    disasterCollectTableDao.add(infoData)
                }
                return isSuccess
            }

            override fun doInUIThread(param: Boolean) {
                if (param) {
                    LemonBubble.showRight(mContext, "保存成功", 2000)
                    // After a successful save, a message with what = 1 is sent three seconds
                    // later, and MyHandler turns it into an UpdateSuccessEvent. The two-second
                    // bubble is gone by then.
                    sleepTime(3000, 1)
                } else {
                    LemonBubble.showError(mContext, "保存失败", 2000)
                }
            }
        })
    }

    /**
     * Overwrites the title, content, status, timestamps and creator on every call, and the position
     * whenever point2D holds one, so editing an existing row resets createTime to now. The image,
     * video and voice counts and the total size are recounted from stored media rows, so media must
     * be saved before this runs. The title is the current yyyy-MM-dd date, then staff_name, then a
     * fixed suffix.
     */
    fun setInfoData(infoCollectTable: DisasterCollectTable, formId: String, point2D: List<Double>, desc: String, staff_name: String): DisasterCollectTable {
        infoCollectTable.infoCollectId = formId
        infoCollectTable.infoCollectTitle = DateUtils.getDateNow("yyyy-MM-dd") + staff_name+"的灾情填报"
        infoCollectTable.infoCollectContent = desc
        // The position is stored as a Point geometry in JSON; without a fix the row keeps the spatial
        // info it already had, and a new row gets none.
        if (ObjectUtils.isNotEmpty(point2D)) {
            infoCollectTable.spaceInfo = FastJsonUtils.objectToJson(MGeometry("Point", ArrayList(point2D)))
        }
        // Status 0 is set on both the save and the upload paths.
        infoCollectTable.infoCollectStatus = 0
        infoCollectTable.createTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        infoCollectTable.createPerson = SharedUtils.getString("userName")
        infoCollectTable.imageCount = multiMediaTableDao.getCountByFileType(
            SharedUtils.getString(
                "userName"
            ), formId, "1"
        )
        infoCollectTable.videoCount = multiMediaTableDao.getCountByFileType(
            SharedUtils.getString(
                "userName"
            ), formId, "2"
        )
        infoCollectTable.voiceCount = multiMediaTableDao.getCountByFileType(
            SharedUtils.getString(
                "userName"
            ), formId, "3"
        )
        infoCollectTable.totalFileSize = getTotalFileSize(formId)
        infoCollectTable.saveTime = DateUtils.getDateNow("yyyy-MM-dd")
        infoCollectTable.infoCollectName = ""
        return infoCollectTable
    }

    /**
     * 获取某个表单下面的附件的总大小
     *
     * @param formId
     * @return
     */
    fun getTotalFileSize(formId: String): String? {
        // Sums the byte lengths of all three media types for this user and form, then formats the
        // sum. For example, images of 1000 and 2048 bytes plus a 500-byte voice note give 3548
        // bytes, which formatByteMemorySize renders as a readable size.
        var imgSize: Long = 0
        var videoSize: Long = 0
        var audioSize: Long = 0
        val userId: String = SharedUtils.getString("userName")
        val imgFile: List<MultiMediaTable> =
            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(userId, formId, "1")
        for (i in imgFile.indices) {
            imgSize += imgFile[i].mediaSize
        }
        val videoFile: List<MultiMediaTable> =
            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                userId,
                formId,
                "2"
            )
        for (i in videoFile.indices) {
            videoSize += videoFile[i].mediaSize
        }
        val voiceFile: List<MultiMediaTable> =
            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                userId,
                formId,
                "3"
            )
        for (i in voiceFile.indices) {
            audioSize += voiceFile[i].mediaSize
        }
        return FileUtils.formatByteMemorySize((imgSize + videoSize + audioSize).toDouble())
    }


    // 组装表单数据并上传
    fun uploadData(formId: String, point2D: List<Double>, content: String, staff_name: String) {
        // Always starts from a new DisasterCollectTable, so uploading neither reads nor changes
        // any locally saved row for this form.
        val infoData: DisasterCollectTable =
            setInfoData(DisasterCollectTable(), formId, point2D, content, staff_name)
        LogUtil.e("==========>" + infoData.spaceInfo)
        assemblyPatUploadDataService.getCheckIdUpload(infoData)
    }


    /**
     * 睡眠方法
     *
     * @param time
     */
    fun sleepTime(time: Long, what: Int) {
        // The sleep runs on a pool thread so the UI thread is not blocked. The message is then
        // delivered on the handler's looper thread.
        ThreadPoolManager.executeTask {
            try {
                LogUtil.i("----接收到线程沉睡----")
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A nested, not inner, class, so it keeps no reference to the service instance.
     */
    private class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 1 has an effect; other message codes are ignored.
            if (msg.what === 1) {
                LogUtil.i("-----接收到关闭当前页面----")
                EventBusUtils.post(UpdateSuccessEvent(true))
            }
        }
    }


}
