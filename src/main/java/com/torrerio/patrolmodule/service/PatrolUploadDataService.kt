/*
 * Turns one saved patrol or disaster record into an uploadable zip and passes it to the upload
 * service. The work is a chain of background tasks, each starting the next from its main-thread
 * callback. First, `getCheckIdUpload` creates a timestamped folder, copies the record's media
 * files into it and builds the request. Next, reverse geocoding fills in the address, the request
 * is written as a JSON file beside the media, and the folder is zipped and deleted. The loading
 * dialog shown at the start is shared by every stage and is dismissed either on a failure branch
 * or in the last stage.
 */
package com.torrerio.patrolmodule.service

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.patrolmodule.entity.PatrolUploadRequest
import com.torrerio.patrolmodule.entity.obj.UploadJsonFileInfo
import com.torrerio.patrolmodule.entity.obj.UploadServiceInfo
import com.torrerio.patrolmodule.entity.obj.UploadZipFileInfo
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.tamsiree.rxkit.view.RxToast
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * The constructor defaults pull their collaborators from app-wide sources. The media DAO comes
 * from a singleton that must already exist. The user key is read from shared preferences under
 * "userName", and every media lookup below is filtered by it.
 */
class PatrolUploadDataService(
    private val mContext: Context,

    private val multiMediaTableDao: MultiMediaTableDao =
        GetMultimediaDaoUtils.instance!!.getMultiMediaTableDao(mContext),

    private val userNumber: String = SharedUtils.getString("userName"),

    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),

    private val fileUploadService: PatrolUploadService = PatrolUploadService(mContext),

    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)

) : AppService(mContext) {

    /**
     * 日常巡查或者灾情上报的数据
     */
    fun getCheckIdUpload(dailyPatrolTable: DailyPatrolTable, type: String) {
        rxDialogLoading.setLoadingText("正在组装上传数据")
        // The dialog stays open across all the async hops that follow and is only dismissed in
        // `setUploadInfoToJsonFile` or `uploadToZip`.
        rxDialogLoading.show()
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<DailyPatrolTable,
                UploadJsonFileInfo>(dailyPatrolTable) {
            // Runs off the main thread because it creates folders and copies files. The returned
            // pair is (folder name, absolute folder path).
            override fun doInIOThread(inputInfo: DailyPatrolTable): UploadJsonFileInfo {
                var patUpload: PatrolUploadRequest = PatrolUploadRequest()
                val Pair = createUploadFolder()
                // An empty path means folder creation failed. In that case an empty request is
                // passed on instead of copying files into a folder that does not exist.
                if (StringUtils.isNotEmpty(Pair.second)) {
                    //得到最新的信息，上传
                    patUpload = assemblyPatUploadData(inputInfo, Pair)
                }
                return UploadJsonFileInfo(patUpload, Pair)
            }

            // Runs on the main thread after assembly, so the geocoding callback and the next stage
            // start from the UI side.
            override fun doInUIThread(uploadInfo: UploadJsonFileInfo) {
                if (StringUtils.isEmpty(uploadInfo.uploadFileFolder.second)
                    || ObjectUtils.isEmpty(uploadInfo.uploadInfoList.fileRecord)) {
                    LogUtil.e("-----数据异常-----")
                    rxDialogLoading.dismiss()
                    return
                }
                //加入地址信息
                val updateInfoBean = uploadInfo.uploadInfoList.updateInfo
                // The coordinates are strings copied from the first media record in
                // `assemblyPatUploadData`, so they must parse as doubles.
                AddressUtils.getReverseGeography(
                    updateInfoBean.longitude.toDouble(),
                    updateInfoBean.latitude.toDouble(),
                    object : AddressDetailsCallBack {
                        override fun detailAddress(address: Triple<String, JSONObject, JSONObject>?) {
                            // The chain continues only when the geocoder returns an address. The
                            // first element of the triple becomes the uploaded address.
                            if (ObjectUtils.isNotEmpty(address)) {
                                updateInfoBean.address = address!!.first
                                LogUtil.e("=======" + address.first)
                                LogUtil.e("=======" + address.second)
                                LogUtil.e("=======" + address.third)
                                //处理结束
                                setUploadInfoToJsonFile(uploadInfo, type)
                            } else {
                                LogUtil.e("-----地址获取失败-----")
                                rxDialogLoading.dismiss()
                            }
                        }
                    })
            }
        })
    }

    /**
     * 日常巡查 数据组装
     */
    private fun assemblyPatUploadData(
        infoCollect: DailyPatrolTable,
        filePathFolder: Pair<String, String>
    ): PatrolUploadRequest {
        val assemblyPatUpload = PatrolUploadRequest()
        val updateInfo = PatrolUploadRequest.UpdateInfoBean()
        // Only the exact string "1" yields the daily patrol label. Any other value, including
        // null, is labelled as a disaster report.
        if ("1" == infoCollect.updateType) {
            updateInfo.updateType = "日常巡查"
        } else {
            updateInfo.updateType = "灾情上报"
        }
        updateInfo.staffID = userInfoTableDao.getUserInfo().userId
        // A reporter name typed into the record takes priority over the logged-in user's name.
        if (StringUtils.isNotEmpty(infoCollect.reportPerson)) {
            updateInfo.staffName = infoCollect.reportPerson
        } else {
            updateInfo.staffName = userInfoTableDao.getUserInfo().userName
        }
        updateInfo.staffUser = userInfoTableDao.getUserInfo().userNumber
        updateInfo.info = infoCollect.sceneSituation
        updateInfo.updateTime = infoCollect.reportTime
        updateInfo.zhgm = infoCollect.disasterScale
        updateInfo.disasterType = infoCollect.disasterType
        updateInfo.tel = infoCollect.personTel
        updateInfo.remark = infoCollect.otherDesc
        val userDivisions = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // If the user's division cannot be loaded, the division code is sent as an empty string.
        updateInfo.xzqh = if (ObjectUtils.isNotEmpty(userDivisions)) userDivisions?.adcode else ""
        val formId = infoCollect.formId
        //获取多媒体数据
        val listMedia = getMultimediaInfo(formId, filePathFolder)
        // The report location is taken from the first successfully copied media file. If no file
        // was copied, the location stays unset and the upload stops before geocoding.
        if (listMedia.isNotEmpty()) {
            updateInfo.latitude = listMedia[0].latitude
            updateInfo.longitude = listMedia[0].longitude
        }
        //上传的地址是根据经纬度进行实时获取
        updateInfo.address = ""
        assemblyPatUpload.fileRecord = listMedia
        assemblyPatUpload.updateInfo = updateInfo
        return assemblyPatUpload
    }

    /**
     * 根据formId 进行获取多媒体数据
     */
    private fun getMultimediaInfo(
        formId: String,
        filePathFolder: Pair<String, String>
    ): List<PatrolUploadRequest.FileRecordBean> {
        val uploadMultiMediaList = ArrayList<PatrolUploadRequest.FileRecordBean>()
        // `getCount` returns a boolean that guards the query. A form with no media rows yields an
        // empty list.
        if (multiMediaTableDao.getCount(userNumber, formId)) {
            val multiMediaList = multiMediaTableDao.getMultiMediaTableByFormId(userNumber, formId)
            for (multiMedia in multiMediaList) {
                // Media rows whose file is missing on disk are skipped without a log entry and
                // leave no record.
                if (FileUtils.isFileExists(multiMedia.filePath)) {
                    //获取到新的文件路径，将照片拷贝到新的文件夹路径之中
                    val targetPath = filePathFolder.second + "/" + multiMedia.fileName
                    //将文件拷贝到生成的文件夹中
                    val copyFile = FileUtils.copyFile(multiMedia.filePath, targetPath, true)
                    if (copyFile) {
                        LogUtil.e("----文件拷贝成功---")
                        val uploadMultiMedia = PatrolUploadRequest.FileRecordBean()
                        uploadMultiMedia.fileName = multiMedia.fileName
                        uploadMultiMedia.fileType = multiMedia.fileType
                        // The record stores the path relative to the zip root, such as
                        // folderName/photo.jpg. The copy itself went to the absolute
                        // folderPath/photo.jpg, which matches the zip layout once the folder is
                        // compressed.
                        uploadMultiMedia.filePath = filePathFolder.first + "/" + multiMedia.fileName
                        uploadMultiMedia.fileSize = multiMedia.fileSize
                        uploadMultiMedia.fileDescribe = multiMedia.desc
                        uploadMultiMedia.shootingTime = multiMedia.shootingTime
                        uploadMultiMedia.lensElevation = multiMedia.lensElevationAngle
                        uploadMultiMedia.longitude = multiMedia.shootingLongitude
                        uploadMultiMedia.latitude = multiMedia.shootingLatitude
                        uploadMultiMediaList.add(uploadMultiMedia)
                    } else {
                        LogUtil.e("----文件拷贝失败---")
                    }
                }
            }
        }
        return uploadMultiMediaList
    }

    /**
     * 创建当前上传的文件
     */
    private fun createUploadFolder(): Pair<String, String> {
        // The name has one-second resolution ("UploadInfo_" plus 14 digits). Two uploads started
        // within the same second would therefore share one folder.
        val folderName = "UploadInfo_" + DateUtils.getDateNow("yyyyMMddHHmmss")
        //创建文件夹
        val folderPath = GetFolderPathUtils.getLocalUploadPath() + "/" + folderName
        val create = FileUtils.createFolder(folderPath)
        return if (create) {
            LogUtil.e("----上传文件夹创建成功----")
            Pair(folderName, folderPath)
        } else {
            // The folder name is still returned on failure. Callers detect the failure by the
            // empty second element.
            Pair(folderName, "")
        }
    }

    /**
     * 创建JSON文件，并写入到文件夹中
     */
    internal fun setUploadInfoToJsonFile(uploadInfo: UploadJsonFileInfo, type: String) {
        if (ObjectUtils.isNotEmpty(uploadInfo)) {
            RxJavaUtils.executeAsyncTask(object : RxAsyncTask<UploadJsonFileInfo, UploadZipFileInfo>(
                uploadInfo
            ) {
                override fun doInIOThread(uploadInfos: UploadJsonFileInfo): UploadZipFileInfo? {
                    var fileInfo: UploadZipFileInfo? = null
                    //获取上传的文件夹
                    val uploadFileFolder = uploadInfos.uploadFileFolder
                    // If folder creation failed earlier, no JSON is written and the UI callback
                    // takes the failure branch.
                    if (StringUtils.isNotEmpty(uploadFileFolder.second)) {
                        val uploadInfoList = uploadInfos.uploadInfoList
                        if (ObjectUtils.isNotEmpty(uploadInfoList)) {
                            //创建json文件，json文件生成在json文件中
                            val uploadData = FastJsonUtils.objectToJson(uploadInfoList)
                            LogPrintUtils.json(uploadData)
                            // The JSON sits inside the media folder and is named after it, for
                            // example UploadInfo_<timestamp>_check.json. This places it in the zip
                            // next to the copied files.
                            val jsonFilePath =
                                uploadFileFolder.second + "/" + uploadFileFolder.first + "_check.json"
                            val fileCreate = FileUtils.createOrExistsFile(jsonFilePath)
                            if (fileCreate) {
                                LogUtil.e("json文件创建成功，进行数据写入")
                                //将组装好的json，写入到文件中。
                                val file = File(jsonFilePath)
                                val fos = FileOutputStream(file)
                                // The JSON is written explicitly as UTF-8, so the Chinese field
                                // values are encoded the same way regardless of the device's
                                // default charset.
                                val osw = OutputStreamWriter(fos, "UTF-8")
                                val bw = BufferedWriter(osw)
                                try {
                                    // Closing the buffered writer flushes and closes the underlying
                                    // streams. The length check below depends on this, because
                                    // unflushed data would leave the file at zero bytes.
                                    bw.use { it.write(uploadData) }
                                } catch (e: IOException) {
                                    LogUtil.e("json文件写入异常")
                                    return null
                                }
                                // A zero-length file counts as a failed write, so `fileInfo` stays
                                // null and the dialog is dismissed.
                                if (FileUtils.getFileLength(file) > 0) {
                                    LogUtil.e("json文件写入成功")
                                    fileInfo = UploadZipFileInfo(
                                        uploadFileFolder,
                                        uploadData
                                    )
                                }
                            }
                        }
                    }
                    return fileInfo
                }

                override fun doInUIThread(uploadInfoToZip: UploadZipFileInfo?) {
                    if (ObjectUtils.isNotEmpty(uploadInfoToZip)) {
                        // Zipping starts on a new background task from here. This means the dialog
                        // is still showing and is closed in `uploadToZip`.
                        uploadToZip(uploadInfoToZip!!, type)
                    } else {
                        LogUtil.e("------JSON文件写入失败----")
                        rxDialogLoading.dismiss()
                    }
                }
            })
        } else {
            LogUtil.e("-----数据异常-----")
            rxDialogLoading.dismiss()
        }
    }

    /**
     * zip压缩并删除上传的文件夹
     */
    private fun uploadToZip(uploadInfoToZip: UploadZipFileInfo, type: String) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<UploadZipFileInfo, UploadServiceInfo>(
            uploadInfoToZip
        ) {
            override fun doInIOThread(uploadToZipFileInfo: UploadZipFileInfo): UploadServiceInfo {
                val uploadToServiceInfo = UploadServiceInfo()
                //进行文件压缩数据处理
                val uploadFileFolder = uploadToZipFileInfo.uploadFileFolder
                //压缩文件存放的路径
                val zipFileFolderPath = GetFolderPathUtils.getLocalUploadPath() + "/"
                val zip4jUtils = Zip4jUtils()
                val result =
                    zip4jUtils.compressZip4j(uploadFileFolder.second, zipFileFolderPath, "")
                // `compressZip4j` reports its outcome as a string. Only an exact match with
                // `Zip4jUtils.success` counts as a successful compression.
                if (StringUtils.isNotEmpty(result) && result == Zip4jUtils.success) {
                    LogUtil.e("-----文件压缩成功----")
                    //获取到zip文件的路径
                    val zipFilePath =
                        GetFolderPathUtils.getLocalUploadPath() + "/" + uploadFileFolder.first + ".zip"
                    //判断文件是否存在
                    if (FileUtils.isFileExists(zipFilePath)) {
                        // The unzipped folder is removed only once the zip is confirmed to exist,
                        // so the copied media is never lost before it has been packed.
                        val deleteFolder = FileUtils.deleteFolder(uploadFileFolder.second)
                        if (deleteFolder) {
                            //上传文件
                            LogUtil.i("-----文件夹删除成功----")
                            // The flag is set to true only when compression, the existence check
                            // and the folder deletion have all succeeded. The UI stage gates the
                            // upload on this flag.
                            uploadToServiceInfo.setaBoolean(true)
                            uploadToServiceInfo.zipFile = File(zipFilePath)
                            uploadToServiceInfo.uploadJson = uploadToZipFileInfo.uploadJson
                        } else {
                            LogUtil.e("---文件夹删除失败---")
                            uploadToServiceInfo.setaBoolean(false)
                        }
                    } else {
                        LogUtil.e("----压缩文件不存在----")
                        uploadToServiceInfo.setaBoolean(false)
                    }
                } else {
                    LogUtil.e("----文件压缩失败---")
                    uploadToServiceInfo.setaBoolean(false)
                }
                return uploadToServiceInfo
            }

            override fun doInUIThread(uploadToZipFileInfo: UploadServiceInfo) {
                //进行上传数据
                rxDialogLoading.dismiss()
                if (ObjectUtils.isNotEmpty(uploadToZipFileInfo) && uploadToZipFileInfo.isaBoolean()) {
                    LogUtil.i("------上传文件压缩成功进行文件上传----")
                    //文件上传
                    fileUploadService.fileUpload(uploadToZipFileInfo, type)
                } else {
                    LogUtil.e("----文件压缩失败----")
                    RxToast.error("上传文件压缩失败")
                }
            }
        })
    }
}
