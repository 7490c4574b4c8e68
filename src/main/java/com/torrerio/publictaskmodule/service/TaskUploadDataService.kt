/*
 * Packs one task record into a zip file and passes it to TaskUploadService for upload.
 * getCheckIdUpload shows a loading dialog and starts a chain of three async tasks. Each task does
 * its work on the IO thread and starts the next one from doInUIThread. The first creates a
 * timestamped folder, builds the request and copies the media files into it; the second writes the
 * request as a JSON file into that folder; the third zips the folder, deletes it and uploads the
 * zip. The folder Pair (name, absolute path) travels through every stage, and an empty path marks
 * failure; rxDialogLoading is shared by all stages and is dismissed on each failure branch or when
 * the chain ends.
 */
package com.torrerio.publictaskmodule.service

import android.content.Context

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.TaskInfoTable
import com.torrerio.patrolmodule.entity.obj.UploadServiceInfo
import com.torrerio.patrolmodule.entity.obj.UploadZipFileInfo
import com.torrerio.publictaskmodule.entity.TaskUploadFileRequest
import com.torrerio.publictaskmodule.entity.UploadTaskJsonFileInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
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
 * Description: 任务的上传数据的类
 */
class TaskUploadDataService(private val mContext: Context,
                            private val multiMediaTableDao : MultiMediaTableDao = GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext),
                            private val userNumber:String = SharedUtils.getString("userName"),
                            private val rxDialogLoading: RxDialogLoading= RxDialogLoading(mContext),
                            private val fileUploadService: TaskUploadService= TaskUploadService(mContext),
                            private val userInfoTableDao: UserInfoTableDao= UserInfoTableDao(mContext))
    : AppService(mContext) {

    /**
     * 获取巡检表
     */
    fun getCheckIdUpload(type: String, dailyPatrolTable:TaskInfoTable) {
        // The dialog stays open across all three async stages and is only closed by a failure
        // branch in setUploadInfoToJsonFile or by the final doInUIThread of uploadToZip.
        rxDialogLoading.setLoadingText("正在组装上传数据")
        rxDialogLoading.show()

        // File copying happens here, so it runs off the main thread; the result is handed to
        // doInUIThread, which starts the JSON stage.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<TaskInfoTable, UploadTaskJsonFileInfo>(dailyPatrolTable) {
            override fun doInIOThread(t: TaskInfoTable): UploadTaskJsonFileInfo {

                // If folder creation fails, this empty default request is returned; the empty
                // folder path returned with it makes the JSON stage stop.
                var assemblyPatUpload = TaskUploadFileRequest()
                // 先进行上传文件夹的创建
                val uploadFileFolder = createUploadFolder()
                // second is the absolute folder path, which is empty when createFolder failed, so
                // no media is copied into a folder that does not exist.
                if (StringUtils.isNotEmpty(uploadFileFolder.second)) {
                    // 组装数据
                    assemblyPatUpload = assemblyPatUploadData(t, uploadFileFolder)
                }
                // The folder pair is returned together with the request so the JSON and zip stages
                // use the same directory.
                return UploadTaskJsonFileInfo(assemblyPatUpload, uploadFileFolder)
            }

            override fun doInUIThread(t: UploadTaskJsonFileInfo) {
                // This runs on the UI thread, but it only schedules another IO task for the file
                // writing.
                setUploadInfoToJsonFile(type, t)
            }
        })
    }

    /**
     * 进行相关基本表的组装操作
     */
    private fun assemblyPatUploadData(infoCollect: TaskInfoTable, filePathFolder: Pair<String, String>)
            : TaskUploadFileRequest {

        val assemblyPatUpload = TaskUploadFileRequest()
        val updateInfo : TaskUploadFileRequest.UpdateInfoBean = TaskUploadFileRequest.UpdateInfoBean()

        updateInfo.eventId = infoCollect.eventId
        // The table keeps check as a number, and only the value 1 becomes true; 0 or any other
        // value becomes false.
        updateInfo.isCheck = infoCollect.check == 1 // the Java bean's accessor is isCheck
        updateInfo.checkInfo = infoCollect.checkInfo
        updateInfo.rainInfo = infoCollect.rainInfo
        updateInfo.checkType = infoCollect.checkType
        updateInfo.processingMethod = infoCollect.processingMethod
        updateInfo.checkTime = infoCollect.checkTime
        updateInfo.processingMethod = infoCollect.processingMethod
        updateInfo.remark = infoCollect.remark
        updateInfo.processingPerson = infoCollect.processingPerson
        // This is a fixed client marker and is not taken from the task record.
        updateInfo.handleClient = "app"

        //移动存储卡照片
        val eventId = infoCollect.eventId
        // The task's eventId is used as the formId key when looking up attached media, and this
        // call also copies those files into the upload folder.
        val multimediaInfo = getMultimediaInfo(eventId, filePathFolder)

        // fileRecord can be an empty list when the task has no media or when every copy failed;
        // the upload still goes ahead.
        assemblyPatUpload.fileRecord = multimediaInfo
        assemblyPatUpload.updateInfo = updateInfo

        return assemblyPatUpload
    }

    /**
     * 获取所拷贝的照片的按照formId
     */
    private fun getMultimediaInfo(formId: String, filePathFolder: Pair<String, String>): List<TaskUploadFileRequest.FileRecordBean> {
        val uploadMultiMediaList: MutableList<TaskUploadFileRequest.FileRecordBean> = mutableListOf()
        // getCount returns a Boolean here, and the media records are loaded only when it is true.
        if (multiMediaTableDao.getCount(userNumber,formId)) {
            //拷贝数据
            val multiMediaList = multiMediaTableDao.getMultiMediaTableByFormId(userNumber, formId)
            for (multiMedia in multiMediaList) {
                val filePath = multiMedia.filePath
                // A record whose source file no longer exists is skipped without a log entry and
                // does not appear in fileRecord.
                if (FileUtils.isFileExists(filePath)) {
                    // The destination uses only fileName, so records that share a fileName end up
                    // as a single file in the folder.
                    val destFilePath = filePathFolder.second + '/' + multiMedia.fileName
                    val sourceFilePath = multiMedia.filePath
                    val result = FileUtils.copyFile(sourceFilePath, destFilePath, true)
                    if (result) {
                        LogUtil.e("----文件拷贝成功---")
                        val uploadMultiMedia = TaskUploadFileRequest.FileRecordBean()
                        uploadMultiMedia.fileName = multiMedia.fileName
                        uploadMultiMedia.fileType = multiMedia.fileType
                        // The recorded path is relative, in the form folder name + '/' + file name
                        // (for example UploadInfo_<timestamp>/a.jpg), not the device path used for
                        // the copy.
                        uploadMultiMedia.filePath = filePathFolder.first + '/' + multiMedia.fileName
                        uploadMultiMedia.fileSize = multiMedia.fileSize
                        uploadMultiMedia.fileDescribe = multiMedia.desc
                        uploadMultiMedia.shootingTime = multiMedia.shootingTime
                        uploadMultiMedia.lensElevation = multiMedia.lensElevationAngle
                        uploadMultiMedia.longitude = multiMedia.shootingLongitude
                        uploadMultiMedia.latitude = multiMedia.shootingLatitude
                        uploadMultiMediaList.add(uploadMultiMedia)
                    } else LogUtil.e("----文件拷贝失败---")
                }
            }
        }

        return uploadMultiMediaList
    }

    /**
     * 创建相关的上传文件目录
     */
    private fun createUploadFolder(): Pair<String, String> {

        // The timestamp has one-second resolution, so two uploads started in the same second get
        // the same folder name.
        val currentTime = DateUtils.getDateNow("yyyyMMddHHmmss")
        //文件夹名称
        val folderName = "UploadInfo_$currentTime"
        //文件夹路径
        val folderPath = "${GetFolderPathUtils.getLocalUploadPath()}/$folderName"

        // The folder name is returned even on failure, so callers need to test only second for
        // emptiness.
        return if (FileUtils.createFolder(folderPath)) {
            LogUtil.e("----上传文件夹创建成功----")
            Pair(folderName, folderPath)
        } else Pair(folderName, "")
    }

    /**
     * 进行json文件的创建和相关数据的写入
     */
    private fun setUploadInfoToJsonFile(type: String, uploadToJsonFileInfo: UploadTaskJsonFileInfo) {
        if (ObjectUtils.isNotEmpty(uploadToJsonFileInfo)) {

            RxJavaUtils.executeAsyncTask(object :RxAsyncTask<UploadTaskJsonFileInfo,UploadZipFileInfo>(uploadToJsonFileInfo){
                // Returns null on any failure (empty folder path, empty request, file creation
                // failure or zero-length file); doInUIThread treats null as failure.
                override fun doInIOThread(t: UploadTaskJsonFileInfo): UploadZipFileInfo? {
                    val uploadFileFolder = t.uploadFileFolder
                    if (StringUtils.isNotEmpty(uploadFileFolder.second)) {

                        val uploadInfoList = t.uploadInfoList
                        if (ObjectUtils.isNotEmpty(uploadInfoList)) {
                            // The whole TaskUploadFileRequest is serialized, and the same JSON
                            // string is also passed on as uploadJson for the upload call.
                            val uploadInfo = FastJsonUtils.objectToJson(uploadInfoList)
                            LogPrintUtils.json(uploadInfo)
                            // 创建json文件并写入相关的数据
                            val jsonFilePath =
                                "${uploadFileFolder.second}/${uploadFileFolder.first}_check.json"
                            val result = FileUtils.createOrExistsFile(jsonFilePath)
                            //创建文件成功，则向json文件中写相关数据
                            if (result) {
                                LogUtil.e("json文件创建成功，进行数据写入")
                                val file = File(jsonFilePath)
                                try {
                                    // Closing the BufferedWriter flushes its buffer to disk, which
                                    // must happen before the file length is checked.
                                    BufferedWriter(OutputStreamWriter(FileOutputStream(file), "UTF-8")).use { it.write(uploadInfo) }
                                } catch (e: IOException) {
                                    LogUtil.e("json文件写入失败")
                                    return null
                                }
                                // 判断文件的大小是否大于0，大于0则说明写入成功
                                val fileLength = FileUtils.getFileLength(file)
                                // A length of 0 means nothing was written, and the method then
                                // falls through to return null.
                                if (fileLength > 0) {
                                    LogUtil.e("json文件写入成功")
                                    return UploadZipFileInfo(uploadFileFolder, uploadInfo)
                                }
                            }
                        }

                    }
                    return null
                }

                override fun doInUIThread(uploadToZipFileInfo: UploadZipFileInfo?) {
                    if (ObjectUtils.isNotEmpty(uploadToZipFileInfo)) {
                        // The !! is reached only after isNotEmpty confirmed a non-null value.
                        uploadToZip(type, uploadToZipFileInfo!!)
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
     * 进行上传文件的压缩
     */
    private fun uploadToZip(type: String, uploadToZipFileInfo: UploadZipFileInfo) {

        RxJavaUtils.executeAsyncTask(object :RxAsyncTask<UploadZipFileInfo,UploadServiceInfo>(uploadToZipFileInfo){
            override fun doInIOThread(t: UploadZipFileInfo): UploadServiceInfo {
                val uploadToServiceInfo = UploadServiceInfo()
                val uploadFileFolder = t.uploadFileFolder
                //压缩文件的输出目录
                val zipFileFolderPath = "${GetFolderPathUtils.getLocalUploadPath()}/"

                val zip4jUtils = Zip4jUtils()
                //进行文件的压缩
                val code =
                    zip4jUtils.compressZip4j(uploadFileFolder.second, zipFileFolderPath, "")
                if (StringUtils.isNotEmpty(code)) {
                    // A non-empty code that differs from Zip4jUtils.success is handled the same
                    // way as an empty code.
                    if (code == Zip4jUtils.success) {
                        LogUtil.e("-----文件压缩成功----")
                        val zipFilePath =
                            "${GetFolderPathUtils.getLocalUploadPath()}/${uploadFileFolder.first}.zip"
                        if (FileUtils.isFileExists(zipFilePath)) {
                            // The source folder is deleted only after the zip exists; if the
                            // deletion fails, the flag stays false and no upload happens even
                            // though the zip exists.
                            val result = FileUtils.deleteFolder(uploadFileFolder.second)
                            if (result) {
                                LogUtil.i("-----文件夹删除成功----")
                                // This is the only place that sets the flag to true, and zipFile
                                // and uploadJson are filled only on this branch.
                                uploadToServiceInfo.setaBoolean(true)
                                uploadToServiceInfo.zipFile = File(zipFilePath)
                                uploadToServiceInfo.uploadJson = t.uploadJson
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
                } else {
                    LogUtil.e("----文件压缩失败---")
                    uploadToServiceInfo.setaBoolean(false)
                }
                return uploadToServiceInfo
            }
            override fun doInUIThread(uploadToServiceInfo: UploadServiceInfo) {
                // The loading dialog is dismissed before the upload starts, whether or not
                // compression succeeded.
                rxDialogLoading.dismiss()
                if (ObjectUtils.isNotEmpty(uploadToServiceInfo) && uploadToServiceInfo.isaBoolean()) {
                    LogUtil.i("------上传文件压缩成功进行文件上传----")
                    // The type value "1" selects fileUploadData; any other value, including an
                    // empty string, selects fileUpload.
                    if (type == "1") fileUploadService.fileUploadData(uploadToServiceInfo)
                    else fileUploadService.fileUpload(uploadToServiceInfo)
                } else {
                    LogUtil.e("----文件压缩失败----")
                    RxToast.error("上传文件压缩失败")
                }
            }
        })

    }

}
