/*
 * Downloads files requested by a web page shown in an AgentWeb view, records each finished
 * download in a local table, and reports the outcome back to the page through JavaScript calls.
 * downLoadFile picks a non-clashing name in a fixed download folder, prefixes the URL with the
 * configured server address and hands the request to EasyHttp. The completion callback then either
 * stores the record via saveFileInfo or reports failure via sendErrorMsg. Both of those call
 * successDownloadDoc or errorDownloadDoc on the page with the record serialised as JSON.
 * getWebDownloadTableByFileId answers later lookups and prunes records whose files have since
 * vanished from disk.
 */
package com.torrerio.mywebviewmodule.service

import android.content.Context

import com.just.agentweb.AgentWeb
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.dao.WebDownloadTableDao
import com.torrerio.databaselibrary.table.WebDownloadTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.LogPrintUtils
import dev.utils.app.share.SharedUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.IOException

/**
 * mAgentWeb is the only route by which results reach the page; every download outcome except a
 * failed folder creation ends in one quickCallJs call.
 */
class WebFileDownloadService(private val mContext: Context, private val mAgentWeb: AgentWeb) :
        AppService(mContext) {

    /**
     * Shared by saveFileInfo, the lookup and the pruning step, so inserts and deletes all go
     * through this one DAO.
     */
    private val webDownloadTableDao = WebDownloadTableDao(mContext)// web下载文件表数据库操作对象
    /**
     * Read each time a record is built or queried, so every row and lookup is keyed by the user
     * logged in at that moment.
     */
    private val userInfoTableDao = UserInfoTableDao(mContext)// 用户信息表数据库操作对象

    /**
     * FOLDER_NAME is appended to the resources path to form the single directory where all web
     * downloads are saved.
     */
    companion object {
        // 接口类型开关，默认是false
        const val IS_ZYH_INTERFACE = false

        // web下载保存文件夹
        const val FOLDER_NAME = "WebDownloadFile"
    }

    /**
     * 下载文件
     * @param downLoadUrl 下载地址
     * @param fileName 文件名称
     * @param fileExtension 文件后缀
     * @param formId 表单id
     * @param fileId 文件id
     */
    fun downLoadFile(downLoadUrl: String, fileName: String,
                     fileExtension: String, formId: String, fileId: String) {
        // The extension is joined with a dot, so "report" and "pdf" give "report.pdf".
        val mFileName = "$fileName.$fileExtension"
        val downloadFilePath = GetFolderPathUtils.getResourcesPath() + "/" + FOLDER_NAME
        // If the folder cannot be created, the method returns without starting a download and the
        // page receives no callback.
        if (FileUtils.createFolderByPath(downloadFilePath)) {
            val downloadPath = "$downloadFilePath/"
            // Starting at index 1 means that a clash with an existing "report.pdf" yields
            // "report(1).pdf".
            val downloadName = getFileName(mFileName, downloadPath, 1)
            // The name comes from the page, so it is rejected when it would resolve outside the
            // download folder, for example when it contains "../" or a subfolder.
            if (!isInsideFolder(downloadFilePath, downloadName)) {
                LogUtil.e("下载文件名称无效")
                sendErrorMsg(downloadName, formId, fileId, "文件名称无效！")
                return
            }

            // The map step prepends the server prefix from HttpConfigTag, so downLoadUrl is
            // expected to be a path relative to that server.
            Observable.just(downLoadUrl)
                    .map { s: String ->
                        // 下载路径拼接前缀
                        HttpConfigTag.GET_TEST_URL() + s
                    }
                    .subscribe { s: String ->
                        LogPrintUtils.d("----web文件下载地址----->>$s")
                        // The access token kept in shared preferences is sent as a header, and the
                        // file is written to downloadPath under the name chosen above.
                        EasyHttp.downLoad(s)
                                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                                .savePath(downloadPath)
                                .saveName(downloadName)
                                .execute(object : DownloadProgressCallBack<String>() {
                                    /** 当前下载的进度  */
                                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                                    }

                                    /** 下载完成，返回下载完成的文件路径  */
                                    override fun onComplete(path: String) {
                                        LogUtil.e("===下载完成===")
                                        // The path must be non-empty and must exist on disk before
                                        // a record is written; either failure is reported to the
                                        // page as a missing file.
                                        if (StringUtils.isNotEmpty(path)) {
                                            if (FileUtils.isFileExists(path)) {
                                                saveFileInfo(path, downloadName, formId, fileId)
                                            } else {
                                                sendErrorMsg(downloadName, formId, fileId, "文件不存在！")
                                                LogUtil.e("下载文件不存在")
                                            }
                                        } else {
                                            LogUtil.e("下载文件不存在")
                                            sendErrorMsg(downloadName, formId, fileId, "文件不存在！")
                                        }
                                    }

                                    /** 开始下载  */
                                    override fun onStart() {
                                        LogUtil.e("开始下载")
                                    }

                                    /** 下载异常  */
                                    override fun onError(e: ApiException) {
                                        LogUtil.e("下载出现异常：" + e.message)
                                        // Any transport or server error is reported to the page
                                        // with the same generic message.
                                        sendErrorMsg(downloadName, formId, fileId, "服务器异常！")
                                    }
                                })
                    }
        }
    }

    /**
     * 获取文件名字 如果word.docx，存在了，返回值就是word(1).docx
     */
    fun getFileName(fileName: String, filepath: String, i: Int): String {
        // Returns the name unchanged when no file with that name exists in filepath. Otherwise it
        // inserts "(i)" before the suffix, so "word.docx" with i = 1 gives "word(1).docx".
        var index = i
        var newFileName = fileName
        // filepath must end with a separator, because it is concatenated directly with the name.
        if (FileUtils.isFileExists(filepath + fileName)) {
            val wordName = FileUtils.getFileNotSuffix(fileName)
            newFileName = wordName + "(" + index + ")." + FileUtils.getFileSuffix(fileName)
            index++
            return getFileName(newFileName, filepath, index)
        }
        return newFileName
    }

    /**
     * 保存下载成功文件信息
     */
    private fun saveFileInfo(filepath: String, fileName: String, formId: String, fileId: String) {
        // The record is filled in from the finished file on disk, so the name parts and size
        // reflect what was actually saved.
        val webDownloadTable = WebDownloadTable()
        webDownloadTable.fileId = fileId
        webDownloadTable.fileName = fileName
        webDownloadTable.filePath = filepath
        webDownloadTable.userId = userInfoTableDao.userInfo.userId
        webDownloadTable.formId = formId
        webDownloadTable.fileNameNotSuffix = FileUtils.getFileNotSuffixToPath(filepath)
        webDownloadTable.fileSuffix = FileUtils.getFileSuffix(filepath)
        webDownloadTable.fileSize = FileUtils.getFileSize(filepath)
        // The download time is stored as text in yyyy-MM-dd HH:mm:ss form rather than as a number.
        webDownloadTable.downloadTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
        // The page learns whether the insert succeeded: the same JSON record goes to
        // successDownloadDoc or to errorDownloadDoc, depending on the DAO result.
        if (webDownloadTableDao.add(webDownloadTable)) {
            // 回传
            mAgentWeb.jsAccessEntrace.quickCallJs("successDownloadDoc", FastJsonUtils.objectToJson(webDownloadTable))
        } else {
            // 回传
            mAgentWeb.jsAccessEntrace.quickCallJs("errorDownloadDoc", FastJsonUtils.objectToJson(webDownloadTable))
        }
        LogUtil.e(FastJsonUtils.objectToJson(webDownloadTable))
    }

    private fun isInsideFolder(folderPath: String, name: String): Boolean {
        return try {
            // Both paths are canonicalised so that ".." segments and links are resolved before the
            // comparison.
            val folder = File(folderPath).canonicalFile
            // The name is accepted only if the resolved file sits directly in the folder; "a.pdf"
            // passes, while "sub/a.pdf" and "../a.pdf" do not.
            File(folder, name).canonicalFile.parentFile == folder
        } catch (e: IOException) {
            // A failure to resolve the path counts as outside the folder, so the download is
            // refused.
            false
        }
    }

    /**
     * Builds a record without a path, size or time but with a message, so the page can tell which
     * form and file failed and why.
     */
    private fun sendErrorMsg(fileName: String, formId: String, fileId: String, msg: String) {
        val webDownloadTable = WebDownloadTable()
        webDownloadTable.fileName = fileName
        webDownloadTable.userId = userInfoTableDao.userInfo.userId
        webDownloadTable.formId = formId
        webDownloadTable.fileId = fileId
        webDownloadTable.message = msg
        // 回传
        mAgentWeb.jsAccessEntrace.quickCallJs("errorDownloadDoc", FastJsonUtils.objectToJson(webDownloadTable))
    }

    /**
     * 获取下载文件记录
     */
    fun getWebDownloadTableByFileId(formId: String, fileIds: String): MutableMap<String, WebDownloadTable?> {
        // The keys are the requested file ids; a value is null when no record exists or when its
        // file is gone.
        val mapInfo = mutableMapOf<String, WebDownloadTable?>()
        // A comma-separated list such as "a,b" is looked up id by id, giving the keys "a" and "b";
        // a single id takes the branch below.
        if (fileIds.contains(",")) {
            val fileIdList = fileIds.split(",")
            if (CollectionUtils.isNotEmpty(fileIdList)) {
                val listSize: Int = fileIdList.size
                for (i in 0 until listSize) {
                    val fileId = fileIdList[i]
                    // Each lookup is scoped to the current user and the given form, as well as to
                    // the file id.
                    val webDownloadTable = webDownloadTableDao.getWebDownloadTableByFileId(userInfoTableDao.userInfo.userId,
                            formId, fileId)
                    // isExistWebDownloadTable may delete the record as a side effect, so a lookup
                    // can shrink the table.
                    mapInfo[fileId] = if (ObjectUtils.isNotEmpty(isExistWebDownloadTable(webDownloadTable))) {
                        webDownloadTable
                    } else {
                        null
                    }
                }
            } else {
                mapInfo[fileIds] = null
            }

        } else {
            val webDownloadTable = webDownloadTableDao.getWebDownloadTableByFileId(userInfoTableDao.userInfo.userId,
                    formId, fileIds)
            mapInfo[fileIds] = if (ObjectUtils.isNotEmpty(isExistWebDownloadTable(webDownloadTable))) {
                webDownloadTable
            } else {
                null
            }
        }
        return mapInfo
    }

    /**
     * 下载的文件是否存在，如果不存在，下载纪录要删除
     */
    private fun isExistWebDownloadTable(webDownloadTable: WebDownloadTable?): WebDownloadTable? {
        // Returns the record only when it has a non-empty path that still exists on disk.
        return if (ObjectUtils.isNotEmpty(webDownloadTable)) {
            if (StringUtils.isNotEmpty(webDownloadTable!!.filePath)) {
                // A record whose file has been removed from disk is deleted here, so the next
                // lookup finds no row at all.
                if (FileUtils.isFileExists(webDownloadTable.filePath)) {
                    webDownloadTable
                } else {
                    // 记录存在，文件不存在，删除记录
                    webDownloadTableDao.deletedByObject(webDownloadTable)
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
