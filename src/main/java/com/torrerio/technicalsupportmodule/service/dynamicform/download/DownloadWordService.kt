/*
 * Downloads the Word document generated for a record id into the local upload folder and records
 * the saved file in a local table. downloadWord builds the URL from the id, saves the file as
 * "<id>.docx", and shows or dismisses the loading dialog from the download callbacks; progress is
 * only logged. On completion, downloadSuccess requires a non-empty path and an existing file of
 * non-zero length before saveDownloadFile inserts a WordDownloadTable row through the DAO. The
 * path is passed to GetWordPathBack on completion whatever the save result, and null is passed on
 * a download error.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.download

import android.content.Context

import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.WordDownloadTableDao
import com.torrerio.databaselibrary.table.WordDownloadTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.api.GetWordPathBack
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils

/**
 * 下载word
 */
class DownloadWordService(private val mContext: Context, val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
    /**
     * A single DAO instance is created with the service and used by saveDownloadFile for every
     * insert.
     */
    val wordDownloadTableDao = WordDownloadTableDao(mContext)

    //下载文件
    fun downloadWord(id: String, getWordPathBack: GetWordPathBack) {
        //创建文件夹
        val fileFolder = GetFolderPathUtils.getLocalUploadPath().toString()
        // If the folder can neither be found nor created, no download starts and the callback is
        // never called.
        if (FileUtils.createOrExistsDir(fileFolder)) {
            val saveFilePath = "$fileFolder/"
            val url =
                HttpConfigTag.GET_TEST_URL() + "/api/querydisaster/v1/v0/discriminateresultpictrue/download/" + id
            // Because the file is named after the id, downloading the same id again targets the
            // same file name.
            val fileName = "${id}.docx"
            EasyHttp.downLoad(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .savePath(saveFilePath)
                .saveName(fileName)
                .execute(object : DownloadProgressCallBack<String>() {
                    override fun onStart() {
                        LogUtil.e("开始下载")
                        rxDialogLoading.setLoadingText("正在下载文件...")
                        rxDialogLoading.show()
                    }

                    override fun onComplete(path: String) {
                        LogUtil.e("===下载完成===")
                        rxDialogLoading.dismiss()
                        //成功
                        if (downloadSuccess(path, id, fileName)) {
                            getWordPathBack.getPathBack(path)
                        } else {
                            getWordPathBack.getPathBack(path)
                            ToastTintUtils.error("数据保存失败")
                        }
                    }

                    override fun onError(e: ApiException) {
                        LogUtil.e("下载出现异常：${e.message}")
                        rxDialogLoading.dismiss()
                        getWordPathBack.getPathBack(null)
                        ToastTintUtils.error("文件下载失败！")
                    }

                    // The ratio is computed only when the total size is positive; for example, 512
                    // bytes read of 2048 logs 0.25.
                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                        if (contentLength > 0) {
                            LogUtil.i("----当前下载进度----->$bytesRead")
                            LogUtil.i("-----文件总大小------>$contentLength")
                            val progress = bytesRead * 1.0f / contentLength
                            LogUtil.i("---当前下载进度-->>$progress")
                        }
                    }
                })
        }
    }

    /**
     * 如果下载成功则，然后保存到数据库
     */
    fun downloadSuccess(filePath: String, fileId: String, fileName: String): Boolean {
        // Returns false for an empty path or for a missing or zero-length file; otherwise the
        // result comes from the DAO insert.
        return if (StringUtils.isNotEmpty(filePath)) {
            if (FileUtils.isFileExists(filePath) && FileUtils.getFileLength(filePath) > 0) {
                //保存文件信息到数据库
                saveDownloadFile(filePath, fileId, fileName)
            } else {
                LogUtil.e("--------下载文件大小------>>" + FileUtils.getFileLength(filePath))
                false
            }
        } else {
            LogUtil.e("----下载文件地址为空---")
            false
        }
    }

    /**
     * 保存文件信息到数据库中
     */
    fun saveDownloadFile(filePath: String, fileId: String, fileName: String): Boolean {
        val reportDownloadTable = WordDownloadTable()
        reportDownloadTable.filePath = filePath
        reportDownloadTable.fileId = fileId
        reportDownloadTable.fileName = fileName
        // The name without suffix, the suffix and the size are all taken from the saved file path,
        // not from the fileName argument.
        reportDownloadTable.fileNameNotSuffix = FileUtils.getFileNotSuffixToPath(filePath)
        reportDownloadTable.fileSuffix = FileUtils.getFileSuffix(filePath)
        reportDownloadTable.fileSize = FileUtils.getFileSize(filePath)
        // The download time is stored as a formatted date-time string, not as a numeric timestamp.
        reportDownloadTable.downloadTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        return wordDownloadTableDao.add(reportDownloadTable)
    }
}
