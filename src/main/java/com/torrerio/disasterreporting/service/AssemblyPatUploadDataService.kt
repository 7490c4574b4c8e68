/*
 * Turns one disaster collection record into an upload package: a timestamped folder holding copies
 * of its media files, a JSON description of the record, and finally a zip of that folder handed to
 * FileUploadService. The work runs as three chained RxJavaUtils async tasks, each doing file or
 * database work on the IO thread and starting the next step from its UI-thread callback:
 * getCheckIdUpload, then setUploadInfoToJsonFile, then uploadToZip. The folder Pair built by
 * createUploadFolder travels through every step: its first value is the folder name, its second
 * the absolute folder path, empty when creation failed. The shared loading dialog is shown once at
 * the start and dismissed by whichever step ends the chain.
 */
package com.torrerio.disasterreporting.service

import android.content.Context
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.table.DisasterCollectTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.disasterreporting.entity.AssemblyPatUploadRequest
import com.torrerio.disasterreporting.entity.obj.UploadJsonFileInfo
import com.torrerio.disasterreporting.entity.obj.UploadServiceInfo
import com.torrerio.disasterreporting.entity.obj.UploadZipFileInfo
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
 * The defaults read the media DAO and the stored "userName" value when the service is constructed,
 * so the user number is fixed for the life of this instance.
 */
class AssemblyPatUploadDataService(
    private val mContext: Context,
    private val multiMediaTableDao: MultiMediaTableDao = GetMultimediaDaoUtils.getInstance()!!
        .getMultiMediaTableDao(mContext),
    private val userNumber: String = SharedUtils.getString("userName"),
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val fileUploadService: FileUploadService = FileUploadService(mContext)
) : AppService(mContext) {


    /**
     * 组装上传数据
     * @param infoCollectTable 采集数据
     */
    fun getCheckIdUpload(infoCollectTable: DisasterCollectTable) {
        // The dialog stays open across all three async steps; every exit path further down
        // dismisses it.
        rxDialogLoading.setLoadingText("正在组装上传数据")
        rxDialogLoading.show()

        RxJavaUtils.executeAsyncTask<DisasterCollectTable, UploadJsonFileInfo>(object :
                RxAsyncTask<DisasterCollectTable, UploadJsonFileInfo>(infoCollectTable) {

            // Only the single record passed in is wrapped into a list, so the upload JSON always
            // holds at most one entry.
            override fun doInIOThread(infoCollectTable: DisasterCollectTable): UploadJsonFileInfo {
                val uploadInfoList = ArrayList<AssemblyPatUploadRequest>()
                val createUploadFolder = createUploadFolder()
                // An empty folder path means the folder could not be created; media cannot be
                // copied, so the request list is left empty and the next step treats it as a
                // failure.
                if (StringUtils.isNotEmpty(createUploadFolder.second)) {
                    val infoCollectList = ArrayList<DisasterCollectTable>()
                    infoCollectList.add(infoCollectTable)
                    val assemblyPatUploadData = assemblyPatUploadData(infoCollectList, createUploadFolder)
                    uploadInfoList.addAll(assemblyPatUploadData)
                }
                // The folder Pair is returned even on failure so the next step can check its path
                // itself.
                return UploadJsonFileInfo(uploadInfoList, createUploadFolder)
            }

            override fun doInUIThread(uploadToJsonFileInfo: UploadJsonFileInfo) {
                setUploadInfoToJsonFile(uploadToJsonFileInfo)
            }
        })
    }

    /**
     *  将本地查询到的数据组装上传数据
     * @param  infoCollectList 查询到的数据集信息
     * @param  filePathFolder 文件夹信息
     * @return 需求要求的上传数据
     */
    private fun assemblyPatUploadData(
        infoCollectList: List<DisasterCollectTable>,
        filePathFolder: Pair<String, String>
    ): List<AssemblyPatUploadRequest> {
        // Builds one request per record, copying its text and spatial fields and attaching the
        // media files that were copied into the upload folder.
        val uploadInfo = ArrayList<AssemblyPatUploadRequest>()
        for (infoCollect in infoCollectList) {
            val assemblyPatUpload = AssemblyPatUploadRequest()
            assemblyPatUpload.infoCollectContent = infoCollect.infoCollectContent
            assemblyPatUpload.infoCollectTitle = infoCollect.infoCollectTitle
            assemblyPatUpload.spaceInfo = infoCollect.spaceInfo
            assemblyPatUpload.id = infoCollect.id
            // The request note is taken from the record's infoCollectName.
            assemblyPatUpload.note = infoCollect.infoCollectName
            val infoCollectId = infoCollect.infoCollectId
            // Media are looked up by infoCollectId, not by the row id copied above.
            val multimediaInfo = getMultimediaInfo(infoCollectId, filePathFolder)
            assemblyPatUpload.fileRecord = multimediaInfo
            uploadInfo.add(assemblyPatUpload)
        }
        return uploadInfo
    }

    /**
     * 根据ID查询到多媒体信息
     * @param  formId  id
     * @return 照片/视频/音频 多媒体
     */
    private fun getMultimediaInfo(formId: String, filePathFolder: Pair<String, String>): List<AssemblyPatUploadRequest.FileRecordBean> {
        // Each media file is copied into the folder, and its record is added only when the copy
        // succeeds; missing source files and failed copies are left out without stopping the loop.
        val  uploadMultiMediaList = ArrayList<AssemblyPatUploadRequest.FileRecordBean>()
        // getCount acts as a yes/no check for whether this user has any media for the form before
        // the list query runs.
        if (multiMediaTableDao.getCount(userNumber, formId)) {
            val multiMediaList: List<MultiMediaTable> = multiMediaTableDao.getMultiMediaTableByFormId(userNumber, formId)
            for (multiMedia in multiMediaList) {
                if (FileUtils.isFileExists(multiMedia.filePath)) {
                    // 获取到文件路径,拷贝文件到文件夹下
                    val destFilePath: String = filePathFolder.second + "/" + multiMedia.fileName
                    // The third argument lets the copy replace an existing file of the same name,
                    // so two media with equal file names leave only the last copy in the folder.
                    val   isCopy =  FileUtils.copyFile(multiMedia.filePath, destFilePath, true)
                    if (isCopy){
                        LogUtil.e("----文件拷贝成功---")
                        // 拷贝完成之后进行数据组装
                        val uploadMultiMedia = AssemblyPatUploadRequest.FileRecordBean()
                        // 基础数据组装
                        uploadMultiMedia.fileName = multiMedia.fileName
                        uploadMultiMedia.fileType = multiMedia.fileType
                        // The recorded path is relative to the zip root, not the device path: for
                        // fileName a.jpg the file is copied to <upload
                        // path>/UploadInfo_<timestamp>/a.jpg, while the record holds
                        // UploadInfo_<timestamp>/a.jpg.
                        uploadMultiMedia.setFilePath(filePathFolder.first+"/" + multiMedia.fileName)
                        uploadMultiMedia.fileSize = multiMedia.fileSize
                        uploadMultiMedia.fileDescribe = multiMedia.desc
                        // Shooting time, lens angle and coordinates are copied for every media
                        // type, not only photos.
                        uploadMultiMedia.setShootingTime(multiMedia.getShootingTime())
                        // 照片存在附加条件
                        uploadMultiMedia.setLensElevation(multiMedia.getLensElevationAngle())
                        uploadMultiMedia.setLongitude(multiMedia.getShootingLongitude())
                        uploadMultiMedia.setLatitude(multiMedia.getShootingLatitude())
                        uploadMultiMediaList.add(uploadMultiMedia)
                    }else{
                        LogUtil.e("----文件拷贝失败---")
                    }
                }
            }
        }
        return uploadMultiMediaList
    }


    /**
     *  创建上传文件夹
     */
    private fun createUploadFolder(): Pair<String, String> {
        // The second-level timestamp keeps folder names apart between runs, and the name is reused
        // later to locate the zip file.
        val folderName = "UploadInfo_" + DateUtils.getDateNow("yyyyMMddHHmmss")
        val folderPath = GetFolderPathUtils.getLocalUploadPath() + "/" + folderName
        return if (FileUtils.createFolder(folderPath)) {
            LogUtil.e("----上传文件夹创建成功----")
            Pair(folderName, folderPath)
        } else {
            // The name is kept even on failure; only the empty path marks the folder as unusable.
            Pair(folderName, "")
        }
    }

    /**
     * 生成上传数据Json
     */
    private fun setUploadInfoToJsonFile(uploadToJsonFileInfo: UploadJsonFileInfo?) {
        // Converts the assembled request list to a JSON string on the IO thread, then passes it
        // together with the folder Pair on to compression.
        if (ObjectUtils.isNotEmpty(uploadToJsonFileInfo)) {
            RxJavaUtils.executeAsyncTask<UploadJsonFileInfo, UploadZipFileInfo>(object :
                    RxAsyncTask<UploadJsonFileInfo, UploadZipFileInfo>(uploadToJsonFileInfo) {

                override fun doInIOThread(uploadToJsonFileInfo: UploadJsonFileInfo): UploadZipFileInfo? {
                    val uploadFileFolder = uploadToJsonFileInfo.uploadFileFolder
                    // A null result covers both an uncreated folder and an empty request list, so
                    // a record with no copyable data never reaches compression.
                    if (StringUtils.isNotEmpty(uploadFileFolder.second)) {
                        val uploadInfoList = uploadToJsonFileInfo.uploadInfoList
                        if (CollectionUtils.isNotEmpty(uploadInfoList)) {
                            // The whole list is serialized with FastJsonUtils; the JSON string is
                            // carried in memory to the upload step.
                            val objectToJson = FastJsonUtils.objectToJson(uploadInfoList)
                            return UploadZipFileInfo(uploadFileFolder, objectToJson)
                        }
                        return null
                    }
                    return null
                }

                // Null here means the previous step found nothing to send, so the chain stops and
                // only the dialog is closed.
                override fun doInUIThread(uploadToZipFileInfo: UploadZipFileInfo?) {
                    if (ObjectUtils.isNotEmpty(uploadToZipFileInfo)) {
                        uploadToZip(uploadToZipFileInfo!!)
                    } else {
                        LogUtil.e("------JSON文件写入失败----")
                        rxDialogLoading.dismiss()
                    }
                }
            })
        } else {
            // Reached when no result object was passed in; the dialog is closed so it does not
            // stay on screen.
            LogUtil.e("-----数据异常-----")
            rxDialogLoading.dismiss()
        }
    }


    /**
     * 进行Zip压缩
     */
    private fun uploadToZip(uploadToZipFileInfo: UploadZipFileInfo) {
        RxJavaUtils.executeAsyncTask<UploadZipFileInfo, UploadServiceInfo>(object :
                RxAsyncTask<UploadZipFileInfo, UploadServiceInfo>(uploadToZipFileInfo) {

            // Zips the upload folder, checks the zip exists, deletes the source folder, and
            // reports success only if all three steps succeed.
            override fun doInIOThread(uploadToZipFileInfo: UploadZipFileInfo): UploadServiceInfo {
                val uploadToServiceInfo = UploadServiceInfo()
                val uploadFileFolder = uploadToZipFileInfo.uploadFileFolder
                val zipFileFolderPath = GetFolderPathUtils.getLocalUploadPath() + "/"
                val zip4jUtils = Zip4jUtils()
                // The zip is written into the upload root beside the folder, with an empty third
                // argument.
                val code: String = zip4jUtils.compressZip4j(uploadFileFolder.second, zipFileFolderPath,"")
                // Only a result equal to Zip4jUtils.success counts; an empty or other string is a
                // failure.
                if (StringUtils.isNotEmpty(code)&&code == Zip4jUtils.success) {
                    LogUtil.e("-----文件压缩成功----")
                    // The zip path is derived from the folder name: folder UploadInfo_<timestamp>
                    // is expected to produce UploadInfo_<timestamp>.zip in the same root.
                    val zipFilePath = GetFolderPathUtils.getLocalUploadPath() + "/" + uploadFileFolder.first + ".zip"
                    if (FileUtils.isFileExists(zipFilePath)) {
                        // 删除文件夹
                        val deleteFolder = FileUtils.deleteFolder(uploadFileFolder.second)
                        if (deleteFolder) {
                            // 文件夹删除成功
                            LogUtil.i("-----文件夹删除成功----")
                            // On success the result carries the zip file and the JSON string that
                            // the upload service receives.
                            uploadToServiceInfo.setaBoolean(true)
                            val zipFile = File(zipFilePath)
                            uploadToServiceInfo.setZipFile(zipFile)
                            uploadToServiceInfo.setUploadJson(uploadToZipFileInfo.uploadJson)
                        } else {
                            // 文件删除失败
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

            // The dialog is dismissed before branching, so it closes whether the upload starts or
            // an error toast is shown.
            override fun doInUIThread(uploadToServiceInfo: UploadServiceInfo) {
                rxDialogLoading.dismiss()
                // Only a result whose flag is true is passed to fileUploadService; every failure
                // above ends here with the same error toast.
                if (ObjectUtils.isNotEmpty(uploadToServiceInfo) && uploadToServiceInfo.isaBoolean()) {
                    LogUtil.i("------上传文件压缩成功进行文件上传----")
                    // 服务进行上传
                    fileUploadService.fileUpload(uploadToServiceInfo)
                } else {
                    LogUtil.e("----文件压缩失败----")
                    RxToast.error("上传文件压缩失败")
                }
            }
        })
    }
}
