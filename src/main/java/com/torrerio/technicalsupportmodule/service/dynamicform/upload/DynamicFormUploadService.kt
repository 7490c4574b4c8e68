/*
 * Packs a dynamic form, and optionally its multimedia, into a request for
 * DynamicFormUploadToServerService. The zip entry points call private helpers in this order:
 * createUploadFolder, copyMultimediaToUpload, getUploadFormDataToJson, writeUploadJsonFile, then
 * uploadFileToZip. The folder Pair (folder name, full path) made in the first step is passed
 * through every later step. Each suspend helper does its work on a new Thread and resumes its
 * continuation with the result, so the launched coroutine reads like sequential code. The save
 * entry points skip the folder and zip and send only a JSON string with a null file.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Every path of each launched coroutine dismisses the shared rxDialogLoading before it hands off
 * to fileUpload or shows an error toast, so the dialog never stays open after a run ends.
 */
class DynamicFormUploadService(private val mContext: Context,
                               private val scope: CoroutineScope,
                               private val rxDialogLoading: RxDialogLoading,
                               private val dynamicFormConvertServerService: DynamicFormConvertServerService) : AppService(mContext) {

    /**
     * Built with the same context and scope, so uploads it starts are tied to this service's
     * scope.
     */
    private val dynamicFormUploadToServerService = DynamicFormUploadToServerService(mContext, scope)

    //组装上传数据
    fun assembleUploadZipFile(localMap: Map<String, List<Any>>, hiddenObjEntity: HiddenObjEntity, address: String) {
        rxDialogLoading.setLoadingText("正在组装上传数据...")
        rxDialogLoading.setCancelable(true)
        // The dialog is shown only if it is not already visible, so a second call during a running
        // job reuses the open dialog instead of stacking another one.
        if(!rxDialogLoading.isShowing){
            rxDialogLoading.show()
        }

        // The multimedia check must come before getUploadFormDataToJson, because that helper reads
        // uploadMultimedia[0].shootingTime and would fail on an empty list.
        scope.launch {
            //创建上传文件文件夹
            val filePathFolder = createUploadFolder()

            //复制多媒体数据
            val uploadMultimedia = copyMultimediaToUpload(localMap, filePathFolder)

            //判断是否有多媒体
            if(!CollectionUtils.isNotEmpty(uploadMultimedia)){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("多媒体文件数据异常")
                return@launch
            }

            //数据转化为json
            val uploadJsonObject = getUploadFormDataToJson(localMap, uploadMultimedia, hiddenObjEntity, address)

            //生成json文件
            val uploadRequest = writeUploadJsonFile(filePathFolder, uploadJsonObject)

            // uploadRequest is null when the JSON file could not be created or was written with
            // zero length, so this catches both cases.
            if(!StringUtils.isNotEmpty(uploadRequest)){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("必要数据组装失败")
                return@launch
            }

            //文件压缩zip文件
            val uploadFile = uploadFileToZip(filePathFolder)

            // The zip holds the full JSON and the copied media, while uploadRequest carries only
            // the UpdateInfo part as a string. The true flag is what separates this upload from
            // assembleSaveZipFile, which sends false. The check above ensures uploadRequest is
            // non-null here.
            uploadFile?.let {
                rxDialogLoading.dismiss()
                dynamicFormUploadToServerService.fileUpload(it, uploadRequest!!, true)
            }

            // A null uploadFile means compression failed, the zip is missing, or the source folder
            // could not be deleted.
            if (uploadFile == null){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("上传文件压缩失败")
            }

        }
    }

    //组装保存信息
    fun assembleSaveInfo(hiddenObjEntity: HiddenObjEntity, formMessageDataList: List<FormItemData>) {
        rxDialogLoading.setLoadingText("正在组装保存数据...")
        rxDialogLoading.setCancelable(true)
        if(!rxDialogLoading.isShowing){
            rxDialogLoading.show()
        }

        // Save path with no files: only the message section is converted, and it is sent with a
        // null file and the false flag.
        scope.launch {

            //数据转化为json
            val uploadJsonObject = getSaveFormDataToJson(hiddenObjEntity, formMessageDataList).toString()

            // An empty conversion result is treated as a failed assembly instead of being sent.
            if(StringUtils.isNotEmpty(uploadJsonObject)){
                rxDialogLoading.dismiss()
                dynamicFormUploadToServerService.fileUpload(null, uploadJsonObject, false)
            } else {
                rxDialogLoading.dismiss()
                ToastTintUtils.error("必要数据组装失败")
            }

        }
    }

    //组装全部保存信息
    fun assembleSaveAllInfo(localMap: Map<String, List<Any>>, hiddenObjEntity: HiddenObjEntity, address: String) {
        rxDialogLoading.setLoadingText("正在组装保存数据...")
        rxDialogLoading.setCancelable(true)
        if(!rxDialogLoading.isShowing){
            rxDialogLoading.show()
        }

        // Converts every form section but attaches no multimedia, so getSaveFormToJson passes null
        // where the upload path passes the first photo's shooting time.
        scope.launch {

            //数据转化为json
            val uploadJsonObject = getSaveFormToJson(localMap, hiddenObjEntity, address).toString()

            if(StringUtils.isNotEmpty(uploadJsonObject)){
                rxDialogLoading.dismiss()
                dynamicFormUploadToServerService.fileUpload(null, uploadJsonObject, false)
            } else {
                rxDialogLoading.dismiss()
                ToastTintUtils.error("必要数据组装失败")
            }

        }
    }

    //组装保存压缩文件
    fun assembleSaveZipFile(localMap: Map<String, List<Any>>, hiddenObjEntity: HiddenObjEntity, address: String) {
        rxDialogLoading.setLoadingText("正在组装保存数据...")
        rxDialogLoading.setCancelable(true)
        if(!rxDialogLoading.isShowing){
            rxDialogLoading.show()
        }

        // Runs the same pipeline as assembleUploadZipFile, including the multimedia check and the
        // zip step. The only difference is the false flag given to fileUpload.
        scope.launch {
            //创建上传文件文件夹
            val filePathFolder = createUploadFolder()

            //复制多媒体数据
            val uploadMultimedia = copyMultimediaToUpload(localMap, filePathFolder)

            //判断是否有多媒体
            if(!CollectionUtils.isNotEmpty(uploadMultimedia)){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("多媒体文件数据异常")
                return@launch
            }

            //数据转化为json
            val uploadJsonObject = getUploadFormDataToJson(localMap, uploadMultimedia, hiddenObjEntity, address)

            //生成json文件
            val uploadRequest = writeUploadJsonFile(filePathFolder, uploadJsonObject)

            if(!StringUtils.isNotEmpty(uploadRequest)){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("必要数据组装失败")
                return@launch
            }

            //文件压缩zip文件
            val uploadFile = uploadFileToZip(filePathFolder)

            uploadFile?.let {
                rxDialogLoading.dismiss()
                dynamicFormUploadToServerService.fileUpload(it, uploadRequest!!, false)
            }

            if (uploadFile == null){
                rxDialogLoading.dismiss()
                ToastTintUtils.error("上传文件压缩失败")
            }
        }
    }

    //信息上传
    fun assembleUploadInfo(hiddenObjEntity: HiddenObjEntity, formMessageDataList: List<FormItemData>) {
        //数据转化为json
        val formJsonObject = dynamicFormConvertServerService.messageFormToServerObject(hiddenObjEntity, formMessageDataList)
        // Unlike the other entry points, this runs on the caller's thread with no loading dialog
        // or coroutine, and it passes the entity id along with the converted message JSON.
        dynamicFormUploadToServerService.infoUpload(formJsonObject, hiddenObjEntity.id)
    }

    /**
     * The folder name is "UploadInfo_" plus a yyyyMMddHHmmss timestamp, so two calls in the same
     * second resolve to the same folder. first is always the name. second is the full path under
     * the upload root, or null if creation failed. Because the thread is not tied to the
     * continuation, cancelling the coroutine does not stop the work.
     */
    private suspend fun createUploadFolder() = suspendCancellableCoroutine<Pair<String, String?>> { continuation ->
        Thread {
            //创建上传文件文件夹
            val folderName = "UploadInfo_" + DateUtils.getDateNow("yyyyMMddHHmmss")
            val folderPath = GetFolderPathUtils.getLocalUploadPath() + "/" + folderName

            val pair = if (FileUtils.createFolder(folderPath)) {
                LogUtil.e("----上传文件夹创建成功----")
                Pair(folderName, folderPath)
            } else Pair(folderName, null)

            continuation.resume(pair)
        }.start()
    }

    /**
     * Returns upload records only for media whose source file exists and whose copy succeeded.
     * Others are dropped without an error, so a partly failed copy still counts as "has
     * multimedia" as long as one file made it.
     */
    private suspend fun copyMultimediaToUpload(localMap: Map<String, List<Any>>, filePathFolder: Pair<String, String?>) = suspendCancellableCoroutine<List<MultimediaUploadData>> { continuation ->
        Thread {
            val uploadMultiMediaList = mutableListOf<MultimediaUploadData>()

            val multimediaList = localMap["Multimedia"] as List<MultiMediaTable>

            if (CollectionUtils.isNotEmpty(multimediaList)) {
                for (multiMedia in multimediaList) {
                    if (FileUtils.isFileExists(multiMedia.filePath)) {
                        val destFilePath = "${filePathFolder.second}/${multiMedia.fileName}"

                        //拷贝文件到上传文件夹
                        if (FileUtils.copyFile(multiMedia.filePath, destFilePath, true)) {
                            LogUtil.e("----文件拷贝成功---")

                            //设置上传数据
                            val uploadMultiMedia = MultimediaUploadData::class.java.newInstance()
                            uploadMultiMedia.FileName = multiMedia.fileName
                            uploadMultiMedia.FileType = multiMedia.fileType
                            // The recorded path is relative to the upload root. For example,
                            // folder "UploadInfo_X" and file "a.jpg" give "UploadInfo_X/a.jpg",
                            // which matches the file's place inside the zip named after that
                            // folder.
                            uploadMultiMedia.FilePath = filePathFolder.first + "/" + multiMedia.fileName
                            uploadMultiMedia.FileSize = multiMedia.fileSize
                            uploadMultiMedia.FileDescribe = multiMedia.desc
                            uploadMultiMedia.ShootingTime = multiMedia.shootingTime
                            uploadMultiMedia.LensElevation = multiMedia.lensElevationAngle
                            uploadMultiMedia.Longitude = multiMedia.shootingLongitude
                            uploadMultiMedia.Latitude = multiMedia.shootingLatitude

                            // MultimediaUploadData's properties are named as the JSON keys (FileName ...).
                            uploadMultiMediaList.add(uploadMultiMedia)
                        } else {
                            LogUtil.e("----文件拷贝失败---")
                        }
                    }
                }
            }

            continuation.resume(uploadMultiMediaList)
        }.start()
    }

    /**
     * Produces {"UpdateInfo": converted form, "FileRecord": media list}. The list is serialized
     * with Gson and then parsed back with fastjson, so it sits in the object as a JSONArray.
     */
    private suspend fun getUploadFormDataToJson(localMap: Map<String, List<Any>>,
                                                uploadMultimedia: List<MultimediaUploadData>,
                                                hiddenObjEntity: HiddenObjEntity,
                                                address: String) = suspendCancellableCoroutine<JSONObject> { continuation ->
        Thread {
            val formHeadDataList = localMap["FormHead"] as List<FormItemData>
            val formBodyDataList = localMap["FormBody"] as List<FormItemData>
            val formFootDataList = localMap["FormFoot"] as List<FormItemData>
            val formSuggestDataList = localMap["SuggestionFoot"] as List<FormItemData>
            // SituationFoot is optional. When it is missing or empty, an empty list is used
            // instead of casting the map value.
            val formSituationDataList = if (CollectionUtils.isNotEmpty(localMap["SituationFoot"])) localMap["SituationFoot"] as List<FormItemData> else mutableListOf()
            val formMessageDataList = localMap["MessageFoot"] as List<FormItemData>

            //数据转化为json
            val formJsonObject = dynamicFormConvertServerService.dynamicFormToServerObject(hiddenObjEntity,
                formHeadDataList,
                formFootDataList,
                formBodyDataList,
                formSuggestDataList,
                formSituationDataList,
                formMessageDataList,
                uploadMultimedia[0].ShootingTime,
                address)

            val jsonObject = JSONObject()

            jsonObject["UpdateInfo"] = formJsonObject
            jsonObject["FileRecord"] = JSON.parseArray(GsonUtils.beanToString(uploadMultimedia))

            continuation.resume(jsonObject)
        }.start()
    }

    /**
     * Same section handling as getUploadFormDataToJson, but it resumes with the converted string
     * directly and has no file records or shooting time.
     */
    private suspend fun getSaveFormToJson(localMap: Map<String, List<Any>>,
                                                hiddenObjEntity: HiddenObjEntity,
                                                address: String) = suspendCancellableCoroutine<String> { continuation ->
        Thread {
            val formHeadDataList = localMap["FormHead"] as List<FormItemData>
            val formBodyDataList = localMap["FormBody"] as List<FormItemData>
            val formFootDataList = localMap["FormFoot"] as List<FormItemData>
            val formSuggestDataList = localMap["SuggestionFoot"] as List<FormItemData>
            val formSituationDataList = if (CollectionUtils.isNotEmpty(localMap["SituationFoot"])) localMap["SituationFoot"] as List<FormItemData> else mutableListOf()
            val formMessageDataList = localMap["MessageFoot"] as List<FormItemData>

            //数据转化为json
            val formJsonObject = dynamicFormConvertServerService.dynamicFormToServerObject(hiddenObjEntity,
                formHeadDataList,
                formFootDataList,
                formBodyDataList,
                formSuggestDataList,
                formSituationDataList,
                formMessageDataList,
                null,
                address)

            continuation.resume(formJsonObject)
        }.start()
    }

    private suspend fun getSaveFormDataToJson(hiddenObjEntity: HiddenObjEntity,
                                              formMessageDataList: List<FormItemData>) = suspendCancellableCoroutine<String> { continuation ->
        Thread {
            //数据转化为json
            val formJsonObject = dynamicFormConvertServerService.messageFormToServerObject(hiddenObjEntity, formMessageDataList)

            continuation.resume(formJsonObject)
        }.start()
    }

    /**
     * Writes the whole object, including FileRecord, to "<folderName>_check.json" in the upload
     * folder as UTF-8. It resumes with only the UpdateInfo part as a string, or null if the file
     * could not be created or written or ended up empty.
     */
    private suspend fun writeUploadJsonFile(filePathFolder: Pair<String, String?>, uploadJsonObject: JSONObject) = suspendCancellableCoroutine<String?> { continuation ->
        Thread {
            val uploadJson = uploadJsonObject.toJSONString()
            val jsonFilePath = "${filePathFolder.second}/${filePathFolder.first}_check.json"

            if(FileUtils.createOrExistsFile(jsonFilePath)){
                LogUtil.e("json文件创建成功，进行数据写入")

                val file = File(jsonFilePath)

                val written = try {
                    val write = OutputStreamWriter(FileOutputStream(file), "UTF-8")
                    val writer = BufferedWriter(write)
                    // Closing flushes the buffered writer. The file length is checked only after
                    // this, so any text still sitting in the buffer would make the length check
                    // fail.
                    writer.use {
                        it.write(uploadJson)
                    }
                    true
                } catch (e: IOException) {
                    false
                }

                if(written && FileUtils.getFileLength(file) > 0){
                    LogUtil.e("json文件写入成功")

                    // Objects built by getUploadFormDataToJson always contain UpdateInfo, so on
                    // that path null comes only from a file failure.
                    val updateInfoEntity = if(uploadJsonObject.containsKey("UpdateInfo")) uploadJsonObject.getJSONObject("UpdateInfo").toJSONString() else null

                    continuation.resume(updateInfoEntity)
                }else{
                    continuation.resume(null)
                }
            } else {
                continuation.resume(null)
            }

        }.start()
    }

    /**
     * Compresses the upload folder into the upload root and expects "<folderName>.zip" there. Once
     * the zip exists, the source folder is deleted. The File is returned only when both
     * compression and deletion succeed.
     */
    private suspend fun uploadFileToZip(filePathFolder: Pair<String, String?>) = suspendCancellableCoroutine<File?> { continuation ->
        Thread {
            //设置需要压缩的文件路径和压缩完成存放的路径
            val zipFileFolderPath = GetFolderPathUtils.getLocalUploadPath() + "/"

            //zip4j方法压缩
            val zip4j = Zip4jUtils()

            val code = zip4j.compressZip4j(filePathFolder.second, zipFileFolderPath, "")

            val uploadZipFilePath = if(StringUtils.isNotEmpty(code)){
                // An empty code and a code other than Zip4jUtils.success are both treated as
                // compression failure.
                if(code == Zip4jUtils.success){
                    LogUtil.e("-----文件压缩成功----")

                    //文件压缩成功，删除掉源文件
                    val zipFilePath = GetFolderPathUtils.getLocalUploadPath() + "/" + filePathFolder.first + ".zip"

                    if(FileUtils.isFileExists(zipFilePath)){
                        // If deletion fails, null is returned even though the zip exists. The
                        // caller then reports a compression failure and leaves both the zip and
                        // the folder on disk.
                        if(FileUtils.deleteFolder(filePathFolder.second)){
                            LogUtil.i("-----文件夹删除成功----")
                            File(zipFilePath)
                        }else{
                            LogUtil.e("---文件夹删除失败---")
                            null
                        }
                    }else {
                        LogUtil.e("----压缩文件不存在----")
                        null
                    }
                } else{
                    LogUtil.e("----文件压缩失败---")
                    null
                }
            }else {
                LogUtil.e("----文件压缩失败---")
                null
            }

            continuation.resume(uploadZipFilePath)
        }.start()
    }

}
