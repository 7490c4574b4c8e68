/*
 * Turns one info-collect record into a zipped upload package and hands it to FileUploadService.
 * getCheckIdUpload runs three chained RxAsyncTask stages, and each stage's UI-thread callback
 * starts the next one. The first stage creates a timestamped folder, copies the record's media
 * files into it and builds the request list. The second serializes that list to a JSON string, and
 * the third zips the folder, deletes it, and passes the zip and JSON to fileUpload. The shared
 * rxDialogLoading is shown once at the start and dismissed either on a failure path or just before
 * the upload begins.
 */
package com.torrerio.notebookmodule.service

import android.content.Context

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.table.InfoCollectTable
import com.torrerio.historymodule.entity.obj.UploadJsonFileInfo
import com.torrerio.historymodule.entity.obj.UploadZipFileInfo
import com.torrerio.notebookmodule.entity.AssemblyPatUploadRequest
import com.torrerio.notebookmodule.entity.obj.UploadServiceInfo
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.tamsiree.rxkit.view.RxToast
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File

/**
 * The default arguments are evaluated once, when the service is built. The user name is read from
 * shared preferences at that point, and the `!!` throws if GetMultimediaDaoUtils has no instance.
 */
class AssemblyPatUploadDataService(
    private val mContext: Context,
    private val multiMediaTableDao: MultiMediaTableDao = GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext),
    private val userNumber: String = SharedUtils.getString("userName"),
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val fileUploadService: FileUploadService = FileUploadService(mContext)
) : AppService(mContext) {
    fun getCheckIdUpload(infoCollectTable: InfoCollectTable) {
        // The dialog is shown before any async work starts, so it stays visible across all three
        // stages until one of them dismisses it.
        rxDialogLoading.setLoadingText("正在组装上传数据")
        rxDialogLoading.show()

        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<InfoCollectTable, UploadJsonFileInfo>(infoCollectTable) {
            override fun doInIOThread(infoCollectTable: InfoCollectTable): UploadJsonFileInfo {
                val uploadInfoList = mutableListOf<AssemblyPatUploadRequest>()
                val createUploadFolder = createUploadFolder()
                // An empty second element means the folder could not be created. In that case the
                // list stays empty, and the next stage treats the result as a failure.
                if (StringUtils.isNotEmpty(createUploadFolder.second)) {
                    val infoCollectList = mutableListOf<InfoCollectTable>()
                    infoCollectList.add(infoCollectTable)
                    val patUploadData = assemblyPatUploadData(infoCollectList, createUploadFolder)
                    uploadInfoList.addAll(patUploadData)
                }
                // This always returns an object, even on failure, so the UI callback always runs
                // setUploadInfoToJsonFile, which is where failures get detected.
                return UploadJsonFileInfo(uploadInfoList, createUploadFolder)
            }

            override fun doInUIThread(uploadToJsonFileInfo: UploadJsonFileInfo) {
                setUploadInfoToJsonFile(uploadToJsonFileInfo)
            }

        })
    }

    /**
     * 组装上传数据
     */
    private fun assemblyPatUploadData(
        infoCollectList: List<InfoCollectTable>,
        filePathFolder: Pair<String, String>
    ): List<AssemblyPatUploadRequest> {
        val uploadInfo = mutableListOf<AssemblyPatUploadRequest>()

        // A record with no media still produces a request with an empty fileRecord. With the
        // single record passed in, the list therefore has exactly one entry whenever the folder
        // exists.
        for (infoCollect in infoCollectList) {
            val assemblyPatUpload = AssemblyPatUploadRequest()
            assemblyPatUpload.infoCollectContent = infoCollect.infoCollectContent
            assemblyPatUpload.infoCollectTitle = infoCollect.infoCollectTitle
            assemblyPatUpload.spaceInfo = infoCollect.spaceInfo
            assemblyPatUpload.id = infoCollect.id
            assemblyPatUpload.note = infoCollect.infoCollectName
            val infoCollectId = infoCollect.infoCollectId
            // Media rows are looked up by infoCollectId, not by the `id` field copied above.
            val multimediaInfo = getMultimediaInfo(infoCollectId, filePathFolder);
            assemblyPatUpload.fileRecord = multimediaInfo
            uploadInfo.add(assemblyPatUpload)
        }
        return uploadInfo
    }

    private fun getMultimediaInfo(
        formId: String,
        filePathFolder: Pair<String, String>
    ): List<AssemblyPatUploadRequest.FileRecordBean> {
        val uploadMultiMediaList = mutableListOf<AssemblyPatUploadRequest.FileRecordBean>()
        // getCount is used here as a Boolean gate; the rows are fetched only when it returns true.
        if (multiMediaTableDao.getCount(userNumber, formId)) {
            val multiMediaList = multiMediaTableDao.getMultiMediaTableByFormId(userNumber, formId)
            for (multiMedia in multiMediaList) {
                // Rows whose source file is missing are skipped without a log, so the record list
                // can be shorter than the table rows.
                if (FileUtils.isFileExists(multiMedia.filePath)) {
                    //调用复制文件的类
                    val destFilePath = filePathFolder.second + "/" + multiMedia.fileName
                    // The copy overwrites an existing file, so two media rows with the same
                    // fileName end up as one file in the folder.
                    val copyFile = FileUtils.copyFile(multiMedia.filePath, destFilePath, true)
                    if (copyFile) {
                        LogUtil.e("----文件拷贝成功---")
                        val uploadMultiMedia = AssemblyPatUploadRequest.FileRecordBean()
                        uploadMultiMedia.fileName = multiMedia.fileName
                        uploadMultiMedia.fileType = multiMedia.fileType
                        // The recorded path uses the folder name, not the absolute path, for
                        // example "UploadInfo_<timestamp>/photo.jpg". This keeps it relative to
                        // the upload root.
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
     * 创建上传文件夹
     */
    private fun createUploadFolder(): Pair<String, String> {
        // The timestamp has one-second resolution, so the name is "UploadInfo_" followed by 14
        // digits.
        val folderName = "UploadInfo_" + DateUtils.getDateNow("yyyyMMddHHmmss")
        val folderPath = GetFolderPathUtils.getLocalUploadPath() + "/" + folderName;
        val createFolder = FileUtils.createFolder(folderPath)
        // The first element is the bare folder name, used for relative file paths and the zip
        // name. The second is the absolute path, left empty on failure as the flag that later
        // stages check.
        return if (createFolder) {
            LogUtil.e("----上传文件夹创建成功----")
            Pair(folderName, folderPath)
        } else {
            Pair(folderName, "")
        }
    }


    /**
     * JSON存储
     */
    private fun setUploadInfoToJsonFile(
        uploadToJsonFileInfo: UploadJsonFileInfo
    ) {
        // On this branch no further stage runs, so the dialog must be dismissed here.
        if (ObjectUtils.isNotEmpty(uploadToJsonFileInfo)) {
            RxJavaUtils.executeAsyncTask(object : RxAsyncTask<UploadJsonFileInfo, UploadZipFileInfo>(uploadToJsonFileInfo) {
                override fun doInIOThread(uploadToJsonFileInfo: UploadJsonFileInfo): UploadZipFileInfo? {
                    val uploadFileFolder = uploadToJsonFileInfo.uploadFileFolder
                    // This returns null when the folder is missing or the list is empty. Both
                    // cases end in the dismiss branch of doInUIThread.
                    return if (StringUtils.isNotEmpty(uploadFileFolder.second)) {
                        val uploadInfoList = uploadToJsonFileInfo.uploadInfoList
                        if(CollectionUtils.isNotEmpty(uploadInfoList)){
                            // The whole list is serialized as one JSON array string. The string is
                            // carried in memory to the upload and is not written into the folder
                            // here.
                            var objectToJson = FastJsonUtils.objectToJson(uploadInfoList)
                            return UploadZipFileInfo(uploadFileFolder, objectToJson);
                        } else {
                            return null
                        }
                    } else null
                }

                override fun doInUIThread(uploadToZipFileInfo: UploadZipFileInfo?) {
                    // A null result from the IO stage means no zip or upload is attempted.
                    if (ObjectUtils.isNotEmpty(uploadToZipFileInfo)) {
                        uploadToZip(uploadToZipFileInfo!!);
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
     * 文件进行压缩上传
     */
    private fun uploadToZip(
        uploadToZipFileInfo: UploadZipFileInfo
    ) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<UploadZipFileInfo, UploadServiceInfo>(uploadToZipFileInfo) {
            override fun doInIOThread(uploadToZipFileInfo: UploadZipFileInfo): UploadServiceInfo {
                val uploadToServiceInfo = UploadServiceInfo()
                val uploadFileFolder = uploadToZipFileInfo.uploadFileFolder
                val zipFileFolderPath = GetFolderPathUtils.getLocalUploadPath() + "/"
                val zip4jUtils = Zip4jUtils() //压缩
                // The whole folder at the absolute path is compressed into the upload root
                // directory.
                val code = zip4jUtils.compressZip4j(uploadFileFolder.second, zipFileFolderPath, "")
                if (StringUtils.isNotEmpty(code) && code == Zip4jUtils.success) {
                    LogUtil.e("-----文件压缩成功----")
                    // The expected archive path is the upload root plus the folder name plus
                    // ".zip". The existence check confirms the archive was actually produced
                    // there.
                    val zipFilePath = GetFolderPathUtils.getLocalUploadPath() + "/" + uploadFileFolder.first + ".zip"
                    if (FileUtils.isFileExists(zipFilePath)) {
                        // The source folder is deleted only after the zip is confirmed. If the
                        // delete fails, the stage reports failure even though the zip remains on
                        // disk.
                        val deleteFolder = FileUtils.deleteFolder(uploadFileFolder.second);
                        if (deleteFolder) {
                            LogUtil.i("-----文件夹删除成功----")
                            // The aBoolean flag is the only success marker read in doInUIThread.
                            // zipFile and uploadJson are set only on this path.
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
                // The returned info is never null; failure is expressed through the flag alone.
                return uploadToServiceInfo
            }

            override fun doInUIThread(uploadToServiceInfo: UploadServiceInfo) {
                // The dialog is dismissed before fileUpload is called, so the upload itself runs
                // without this loading dialog.
                rxDialogLoading.dismiss()
                if (ObjectUtils.isNotEmpty(uploadToServiceInfo) && uploadToServiceInfo.isaBoolean()) {
                    LogUtil.i("------上传文件压缩成功进行文件上传----")
                    // fileUpload receives the zip file and the JSON string together in a single
                    // UploadServiceInfo.
                    fileUploadService.fileUpload(uploadToServiceInfo)
                } else {
                    LogUtil.e("----文件压缩失败----")
                    RxToast.error("上传文件压缩失败")
                }
            }
        })
    }
}
