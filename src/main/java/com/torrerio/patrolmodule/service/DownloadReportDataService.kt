/*
 * Downloads a report data package from the server, records it locally, and unpacks it so its JSON
 * content can be read. A request first checks the local record through
 * DownloadReportDataBaseService. If no usable record exists, EasyHttp downloads the file into the
 * REPORT_DATA folder, saves it to the table, and returns the record through GetReportDataInfo.
 * unZipFile then extracts the archive off the UI thread and finds the folder holding the JSON
 * file. It writes that folder and its file count back into the record. isJudgeUnZipFile uses those
 * two values later to reuse an earlier extraction instead of unpacking again.
 */
package com.torrerio.patrolmodule.service

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.ReportDownloadTable
import com.torrerio.patrolmodule.api.GetReportDataInfo
import com.torrerio.patrolmodule.api.UnZipResultData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File

/**
 * rxDialogLoading is shown while a download runs and dismissed when it completes or fails, so one
 * dialog serves every download started through this instance.
 */
@SuppressLint("CheckResult")
class DownloadReportDataService(private val mContext: Context,
                                val rxDialogLoading:RxDialogLoading = RxDialogLoading(mContext),
                                private val downloadReportDataBaseService: DownloadReportDataBaseService = DownloadReportDataBaseService(mContext))
    : AppService(mContext){

    companion object{
        /**
         * Name of the subfolder under the local upload path, used both for downloaded archives and
         * for their extraction folders.
         */
        const val REPORT_DATA = "REPORT_DATA"
    }
    /**
     * 根据文件地址和文件id判断本地文件是否存在
     * 存在：返回本地保存的文件信息
     * 不存在：下载数据
     * @param url 文件下载地址
     * @param fileName 文件命名
     * @param fileId 文件id
     */
    fun isExistCurrentFile(fileId: String, fileName: String, formId: String,url: String,getReportDataInfo: GetReportDataInfo){
        // A matching record for this fileId and formId is reused as is, so the caller gets the
        // stored record without any network request.
        if (downloadReportDataBaseService.isExistFile(fileId,formId)){
            val dbFile = downloadReportDataBaseService.getDbFile(fileId,formId)
            // Both branches end in exactly one getDownloadReportData call, with the stored record
            // here or with the result of the download path.
            getReportDataInfo.getDownloadReportData(dbFile)
        }else{
            downloadReportDataByServer(fileId,fileName,formId,url,getReportDataInfo)
        }
    }
    /** 根据文件地址和文件id判断本地文件是否存在*/
    fun isExistFile(fileId: String, fileName: String, formId: String, url: String,getReportDataInfo: GetReportDataInfo){
        // Unlike isExistCurrentFile, an existing record is never reused: every branch of this
        // method ends in a new download from the server.
        if (downloadReportDataBaseService.isExistFile(fileId,formId)){
            // The stored record is deleted first so the fresh download is saved without an older
            // entry for the same fileId and formId.
            val deleteExistFile = downloadReportDataBaseService.deleteExistFile(fileId, formId)
            if (deleteExistFile){
                downloadReportDataByServer(fileId,fileName,formId,url,getReportDataInfo)
            }else{
                downloadReportDataByServer(fileId,fileName,formId,url,getReportDataInfo)
            }
        }else{
            downloadReportDataByServer(fileId,fileName,formId,url,getReportDataInfo)
        }
    }

    /** 下载地址处理 */
    private fun getDownLoadUrl(url: String) : String? {
        val downLoadUrl :String?
        downLoadUrl = if (StringUtils.isNotEmpty(url)){
            if (url.contains("http://") || url.contains("https://")){
                url
            } else{
                HttpConfigTag.GET_TEST_URL() + "/api" + url
            }
        }else{
            ToastTintUtils.normal("下载地址异常")
            null
        }
        return downLoadUrl
    }

    /***
     * 根据服务器地址下载
     * @param url 文件下载地址
     * @param fileName 文件命名
     * @param fileId 文件id
     */
    private fun downloadReportDataByServer(fileId: String, fileName: String, formId: String, url: String, getReportDataInfo: GetReportDataInfo) {
        val downLoadUrl :String? = getDownLoadUrl(url)

        // A null or empty address skips the request entirely and reports null to the caller right
        // away.
        if (StringUtils.isNotEmpty(downLoadUrl)){
            val fileFolder = GetFolderPathUtils.getLocalUploadPath() + "/$REPORT_DATA"

            // The download starts only once the REPORT_DATA folder exists or has been created.
            if (FileUtils.createOrExistsDir(fileFolder)){
                val saveFilePath = "$fileFolder/"
                EasyHttp.downLoad(downLoadUrl!!)
                        .headers("access_token",
                                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                        .savePath(saveFilePath)
                        .saveName(fileName)
                        .execute(object : DownloadProgressCallBack<String>(){
                            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                                // Progress is computed only when the server reports a length,
                                // which avoids dividing by zero. For example, 512 of 2048 bytes
                                // gives 0.25.
                                if (contentLength > 0L){
                                    LogUtil.i("----当前下载进度----->$bytesRead")
                                    LogUtil.i("-----文件总大小------>$contentLength")
                                    val value: Float = bytesRead.toFloat()/contentLength.toFloat()
                                    LogUtil.i("---当前下载进度-->>"+value)
                                }
                            }

                            override fun onStart() {
                                LogUtil.e("开始下载")
                                rxDialogLoading.setLoadingText("正在下载数据包...")
                                rxDialogLoading.show()
                            }

                            override fun onComplete(path: String) {
                                LogUtil.e("===下载完成===")
                                rxDialogLoading.dismiss()
                                // The caller receives the record re-read from the table, not the
                                // raw path, so it sees the same data that isExistCurrentFile would
                                // return next time.
                                if (downloadSuccess(path,fileId,fileName,formId)){
                                    val dbFile = downloadReportDataBaseService.getDbFile(fileId,formId)
                                    getReportDataInfo.getDownloadReportData(dbFile)
                                }else{
                                    ToastTintUtils.error("数据包保存失败")
                                    getReportDataInfo.getDownloadReportData(null)
                                }

                            }

                            // Any request failure closes the dialog and reports null, so the
                            // caller gets exactly one callback per download.
                            override fun onError(e: ApiException) {
                                LogUtil.e("下载出现异常：" + e.message)
                                rxDialogLoading.dismiss()
                                ToastTintUtils.error("数据包获取失败")
                                getReportDataInfo.getDownloadReportData(null)
                            }
                        })

            }
        }else{
            ToastTintUtils.error("数据包下载地址异常")
            getReportDataInfo.getDownloadReportData(null)
        }
    }


    /**
     * 下载成功，更新本地文件表
     * @param filePath 文件下载地址
     * @param fileId 文件id
     * @param formId 文件主键
     * @return Boolean 保存本地成功或失败
     */
    private fun downloadSuccess(filePath: String?, fileId: String, fileName: String, formId: String): Boolean {
        var saveSuccess = false
        if (StringUtils.isNotEmpty(filePath)){
            //本地下载的文件存在，并且文件大小大于0才保存
            if (FileUtils.isFileExists(filePath) && FileUtils.getFileLength(filePath) > 0){
                saveSuccess = downloadReportDataBaseService.saveDownloadFile(filePath!!, fileId, fileName, formId)
            }else{
               LogUtil.e("--------下载文件大小------>>"+FileUtils.getFileLength(filePath))
            }
        }else{
            LogUtil.e("----下载文件地址为空---")
        }

        return saveSuccess

    }


    /**
     * 判断是否需要解压
     */
    fun isJudgeUnZipFile(reportDownloadTable: ReportDownloadTable?) : Triple<Boolean, JSONObject?,String?>{

        // A cached extraction is accepted only when its folder holds exactly zipFileCount entries,
        // and exactly one of them is a non-empty .json file. Most failed checks delete the folder
        // so the next unZipFile starts clean.
        if (ObjectUtils.isNotEmpty(reportDownloadTable)){
            //本地存储解压文件的文件夹保存路径
            if (StringUtils.isNotEmpty(reportDownloadTable!!.unZipFileFolderPath)){
                // createOrExistsDir creates the folder if it is missing. The new empty folder then
                // fails the next check and falls through to the negative result without being
                // deleted.
                if (FileUtils.createOrExistsDir(reportDownloadTable.unZipFileFolderPath)){
                    val listFileDir = FileUtils.listFilesInDir(reportDownloadTable.unZipFileFolderPath)
                    //当前保存解压文件的文件夹存在，文件信息存在的话
                    if (CollectionUtils.isNotEmpty(listFileDir)){

                        //当前解压文件的个数和当前文件夹中文件的个数，和表中保存的一致。
                        if (CollectionUtils.isLength(listFileDir,reportDownloadTable.zipFileCount)){
                            //存在json文件，并且json文件只有一个
                            val filterJsonFiles = listFileDir.filter { file -> FileUtils.getFileSuffix(file) == "json" }

                            // The JSON file is parsed here, and the folder path is returned with
                            // it so callers can resolve other files beside it.
                            if (CollectionUtils.isNotEmpty(filterJsonFiles) && CollectionUtils.isLength(filterJsonFiles,1)){
                                val readTxtFile = FileUtil.ReadTxtFile(filterJsonFiles[0])
                                if (StringUtils.isNotEmpty(readTxtFile)){
                                    val jsonObject = JSON.parseObject(readTxtFile)
                                    return Triple(first = true,second = jsonObject,third = reportDownloadTable.unZipFileFolderPath)
                                }else{
                                    //json文件内容为空就删除当前文件夹
                                    deleteDirOrDirAllFile(reportDownloadTable.unZipFileFolderPath)
                                }
                            }else{
                                //当前类型的json文件数量不为1，说明文件有问题，那么就删除文件夹
                                deleteDirOrDirAllFile(reportDownloadTable.unZipFileFolderPath)
                            }
                        }else{
                            //文件夹中的文件和表中保存的个数不一致，删除文件夹
                            deleteDirOrDirAllFile(reportDownloadTable.unZipFileFolderPath)
                        }
                    }
                }
            }
        }
        return Triple(first = false,second = null,third = null)
    }

    private fun deleteDirOrDirAllFile(unZipFileFolderPath: String) : Boolean{
        // The folder is emptied before it is removed, and the method returns false when emptying
        // fails, leaving the folder in place.
        val deleteAllInDir: Boolean = FileUtils.deleteAllInDir(unZipFileFolderPath)
        if (deleteAllInDir){
            return FileUtils.deleteDir(unZipFileFolderPath)
        }
        return false
    }

    //解压文件
    fun unZipFile(reportDownloadTable: ReportDownloadTable, unZipResultData: UnZipResultData){
        // Extraction runs in doInIOThread and the callback runs in doInUIThread, so
        // unZipResultData is always called on the UI thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<ReportDownloadTable,Triple<Boolean, JSONObject?,String?>?>(reportDownloadTable){
            @SuppressLint("SdCardPath")
            override fun doInIOThread(p0: ReportDownloadTable?): Triple<Boolean, JSONObject?,String?>? {
                val reportDownloadTable = p0
                val zip4jUtils = Zip4jUtils()
                // Each archive unpacks into its own folder, REPORT_DATA/<fileNameNotSuffix>/, next
                // to the downloaded files.
                val unZipFilePath = GetFolderPathUtils.getLocalUploadPath() + "/$REPORT_DATA/" + reportDownloadTable!!.fileNameNotSuffix + "/"
                // The archive is extracted with an empty password string. Any result other than
                // success yields a negative triple.
                val uncompressZip4jU8 = zip4jUtils.uncompressZip4jU8(reportDownloadTable.filePath,unZipFilePath,"")
                if (uncompressZip4jU8 == Zip4jUtils.success){
                    //解压缩成功之后，反查询文件夹下面的文件，然后返回把文件路径传递过去，
                    return unZipSuccess(unZipFilePath,reportDownloadTable)
                }else if (uncompressZip4jU8 == Zip4jUtils.fail){
                    return Triple(first = false,second = null,third = null)
                }
                return Triple(first = false,second = null,third = null)
            }

            override fun doInUIThread(result: Triple<Boolean, JSONObject?, String?>?) {
                if (result != null){
                    if (result.first){
                        // A positive result carries both the parsed JSON and the folder path, so
                        // the caller receives them together as one pair.
                        val pair = Pair(result.second!!,result.third!!)
                        unZipResultData.getUnZipResultData(pair)
                    }else{
                        ToastTintUtils.error("数据包解压失败")
                        unZipResultData.getUnZipResultData(null)
                    }
                }else{
                    ToastTintUtils.error("数据包解压失败")
                    unZipResultData.getUnZipResultData(null)
                }
            }
        })
    }

    /**
     * Walks down through the first entry of each level until that entry is a file, which handles
     * archives that wrap their content in nested folders. For example, extracting to
     * .../REPORT_DATA/a/ that holds folder b with data.json and img.png descends to .../a/b and
     * uses .../a/b/ as the content folder. An empty level returns null, and unZipFile reports that
     * as a failure.
     */
    private fun unZipSuccess(unZipFilePath: String, reportDownloadTable: ReportDownloadTable): Triple<Boolean, JSONObject?,String?>? {
       var filePath = unZipFilePath
        while (true){
            val listFileDir = FileUtils.listFilesInDir(filePath)
            if (CollectionUtils.isEmpty(listFileDir)){
                //当前文件为空，直接结束
                return null
            }
            if (listFileDir[0].isFile){
                //当前为最底层文件夹，取出文件路径，直接返回
                val absolutePath = listFileDir[0].absolutePath
                val fileName = FileUtils.getFileName(listFileDir[0])
                // The folder path is taken by cutting the file name out of its absolute path,
                // which keeps the trailing separator.
                filePath = absolutePath.replace(fileName,"")
                if (StringUtils.isNotEmpty(filePath)){
                    LogUtil.i("------最底层文件夹路径---->>$filePath")
                    val listResultFileDir = FileUtils.listFilesInDir(filePath)
                    if (CollectionUtils.isNotEmpty(listResultFileDir)){
                        // The first .json file in the folder is used. The count passed on is every
                        // entry in the folder, so isJudgeUnZipFile can later compare against it.
                        val filterFiles: File? = listResultFileDir.firstOrNull { file -> FileUtils.getFileSuffix(file) == "json" }
                        filterFiles?.let {
                            if (FileUtils.isFileExists(it)){
                                val jsonFilePath = it.absolutePath
                                val size = listResultFileDir.size
                                val filePathInfo = Triple(filePath,jsonFilePath,size)
                                return readFileAndUpdate(filePathInfo,reportDownloadTable)
                            }
                        }
                    }
                }
                return null
            }else{
                //不是底层文件夹，继续查询下一层
                filePath = listFileDir[0].absolutePath
            }
        }
    }

    /**
     * 读取json文件，更新表中文件信息
     * @param readFilePath 文件夹路径、json文件路径、文件个数
     */
    private fun readFileAndUpdate(readFilePath: Triple<String, String, Int>?, reportDownloadTable : ReportDownloadTable): Triple<Boolean, JSONObject?,String?> {
        if (readFilePath != null){
            val readTxtFile = FileUtil.ReadTxtFile(readFilePath.second)
            if (StringUtils.isNotEmpty(readTxtFile)){
                val jsonObject = JSON.parseObject(readTxtFile)
                // Storing the folder and its entry count in the record is what lets
                // isJudgeUnZipFile find and check this extraction later.
                reportDownloadTable.unZipFileFolderPath = readFilePath.first
                reportDownloadTable.zipFileCount = readFilePath.third
                val updateDownloadFile = downloadReportDataBaseService.updateDownloadFile(reportDownloadTable)

                // first reflects only whether the table update worked. The parsed JSON is still
                // returned when the update fails.
                if (updateDownloadFile){
                    return Triple(first = true,second = jsonObject,third = readFilePath.first)
                }else{
                    return Triple(first = false,second = jsonObject,third = readFilePath.first)
                }
            }else{
                return Triple(first = false,second = null,third = readFilePath.first)
            }
        }
        return Triple(first = false,second = null,third = null)
    }
}
