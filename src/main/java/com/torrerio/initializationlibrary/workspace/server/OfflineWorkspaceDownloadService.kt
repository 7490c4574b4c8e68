/*
 * Replaces the offline workspace package. The local workspace folder and its database records are
 * cleared first, then a download request is handed to DownloadResourceServerService as a started
 * service. When downloadSuccessResult is later called with the saved file path, the file is
 * recorded in the database and unzipped through OfflineWorkspaceUnZipService. Every outcome is
 * reported only through OfflineDownloadResultCallBack. updateWorkspaceFileSdCard stores
 * serverVersion, password and the callback, and downloadReportDataByServer stores fileName;
 * downloadSuccessResult reads all of them, so it must run on the same instance after
 * updateWorkspaceFileSdCard.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context
import android.content.Intent
import android.os.Build
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable
import com.torrerio.initializationlibrary.service.DownloadResourceServerService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileRequestData
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 工作空间文件下载服务
 */
class OfflineWorkspaceDownloadService(private val mContext: Context) : AppService(mContext) {

    /**
     * The database service comes from the GetOfflineWorkspaceControlServiceUtils instance. The
     * same object is passed to the unzip service below, so the download and unzip steps read and
     * write one store.
     */
    private val offlineWorkspaceFileDataBaseService = GetOfflineWorkspaceControlServiceUtils.getInstance().getOfflineWorkspaceFileDataBaseService(mContext)

    private val offlineWorkspaceUnZipService = OfflineWorkspaceUnZipService(mContext, offlineWorkspaceFileDataBaseService)

    /**
     * Every listing, deletion and download target in this class is built from this folder path.
     */
    private val workspaceFileFolderPath = GetFolderPathUtils.getWorkspacePath() + "/"

    //进度条最大值
    companion object {
        /**
         * TIME_OUT is 1000 * 60 = 60,000 ms, one minute.
         */
        const val PROGRESS_MAX = 100

        /**
         * 超时时间 单位为ms
         */
        const val TIME_OUT = 1000 * 60L
    }

    //文件名称
    private var fileName: String? = null

    //服务器版本
    private var serverVersion: String? = null

    //工作空间解压密码
    private var password: String? = null

    //离线地图下载结果回调
    private lateinit var offlineDownloadResultCallBack: OfflineDownloadResultCallBack

    /**
     * 更新工作空间文件
     */
    fun updateWorkspaceFileSdCard(downloadUrl: String,
                                  serverVersion: String,
                                  password: String?,
                                  offlineDownloadResultCallBack: OfflineDownloadResultCallBack) {
        // These fields must be set before any download starts, because downloadSuccessResult
        // writes them into the stored record.
        this.serverVersion = serverVersion
        this.password = password
        this.offlineDownloadResultCallBack = offlineDownloadResultCallBack
        // Old files are removed only when the folder has contents; an empty or missing folder goes
        // straight to the database cleanup and download.
        val listFilesInDir = FileUtils.listFilesInDir(workspaceFileFolderPath)
        if (CollectionUtils.isNotEmpty(listFilesInDir)) {
            // The database rows are cleared on both branches, so a stale record never points at
            // deleted files. If deletion fails, no download is attempted and the caller gets a
            // failure.
            val deleteAllInDir = FileUtils.deleteAllInDir(workspaceFileFolderPath)
            if (deleteAllInDir) {
                // getCountOfflineWorkspace returns a Boolean, and deleteAll runs only when it is
                // true.
                if (offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.getCountOfflineWorkspace()) {
                    offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.deleteAll()
                }
                downloadReportDataByServer(downloadUrl, serverVersion)
            } else {
                LogUtil.e("-----目录下文件删除失败-----")
                if (offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.getCountOfflineWorkspace()) {
                    offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.deleteAll()
                }
                offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间文件异常")
            }
        } else {
            if (offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.getCountOfflineWorkspace()) {
                offlineWorkspaceFileDataBaseService.offlineWorkspaceFileTableDao.deleteAll()
            }
            downloadReportDataByServer(downloadUrl, serverVersion)
        }

    }

    /**
     * 获得下载路径
     */
    private fun getDownLoadUrl(url: String?): String? {
        return if (StringUtils.isNotEmpty(url)) {
            if (url!!.contains("http://") || url.contains("https://")) {
                url
            } else {
                HttpConfigTag.GET_TEST_URL() + "/sichuanApi/" + url
            }
        } else {
            // An empty URL shows a toast and yields null, which downloadReportDataByServer turns
            // into a failure callback.
            ToastTintUtils.normal("下载地址异常")
            null
        }
    }

    /**
     * 从服务器下载离线工作空间文件数据包
     */
    private fun downloadReportDataByServer(url: String, serverVersion: String) {
        val downLoadUrl = getDownLoadUrl(url)
        // This check is needed because getDownLoadUrl returns null for an empty input even though
        // the parameter is non-null.
        if (StringUtils.isNotEmpty(downLoadUrl)) {
            val fileFolder = workspaceFileFolderPath
            val fileFolderExit = FileUtils.createOrExistsDir(fileFolder)
            if (fileFolderExit) {
                val saveFilePath = fileFolder+"/"
                // The name is derived from the server version: version "3" gives
                // "Workspace_3.zip". downloadSuccessResult stores this name in the record.
                fileName = "Workspace_$serverVersion" + ".zip"
                val downLoadIntent = Intent(mContext,DownloadResourceServerService::class.java)
                val saveClassName = null
                val autoOpen = false

                val downloadFileRequestData = DownloadFileRequestData(
                    downLoadUrl!!,
                    fileName!!,
                    saveFilePath,
                    saveClassName,
                    autoOpen,
                    false,
                    "DownloadWorkspace",
                    "正在下载工作空间文件",
                    0
                )
                // The whole request travels to the download service as one intent extra under the
                // key "DownloadFileRequestData".
                downLoadIntent.putExtra("DownloadFileRequestData",downloadFileRequestData)
                //8.0开启前台服务方法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mContext.startForegroundService(downLoadIntent)
                } else {
                    mContext.startService(downLoadIntent)
                }
            } else {
                LogUtil.e("-----工作空间目录创建失败-----")
                offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间目录创建失败")
            }
        } else {
            ToastTintUtils.error("数据包下载地址异常")
            offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间下载地址异常，请联系管理员")
        }
    }

    /**
     * 数据包下载成功回调
     */
    fun downloadSuccessResult(filePath: String) {
        // Nothing is stored unless the reported path exists on disk.
        if (FileUtils.isFileExists(filePath)) {
            val offlineWorkspaceFileTable = OfflineWorkspaceFileTable()
            offlineWorkspaceFileTable.setFileName(fileName)
            offlineWorkspaceFileTable.setCurrentVersion(serverVersion)
            offlineWorkspaceFileTable.setWorkspacePassword(password)
            offlineWorkspaceFileTable.setFileSize(FileUtils.formatFileSize(filePath))
            offlineWorkspaceFileTable.setFileZipPath(filePath)
            offlineWorkspaceFileTable.setFileSuffix(FileUtils.getFileSuffix(filePath))
            // The update time is the current local time as text, for example "2024-01-05
            // 09:30:00".
            offlineWorkspaceFileTable.setUpdateTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"))
            // addOfflineWorkspace reports success as a Boolean; on false the flow stops with a
            // storage failure.
            val insertOfflineWorkspaceFile = offlineWorkspaceFileDataBaseService.addOfflineWorkspace(offlineWorkspaceFileTable)
            if (insertOfflineWorkspaceFile) {
                // The current record is read back only to confirm the insert is visible. The unzip
                // step is given the local offlineWorkspaceFileTable, not this read-back object.
                val offlineWorkspace: OfflineWorkspaceFileTable? = offlineWorkspaceFileDataBaseService.getCurrentOfflineWorkspace()
                if (ObjectUtils.isNotEmpty(offlineWorkspace)) {
                    offlineWorkspaceUnZipService.unZipFile(offlineWorkspaceFileTable, object : OfflineWorkspaceUnZipFileCallBack {
                        // The unzip result carries a nullable text (as the interface says).
                        override fun getWorkspaceUnZipFileResult(offlineWorkspaceUnZipResult: Pair<Boolean, String?>) {
                            LogUtil.i("---------接收到解压成功回调-----------")
                            if (offlineWorkspaceUnZipResult.first) {
                                // After a successful unzip, the record is read again from the
                                // database, so the caller receives the stored state rather than
                                // the local object.
                                val offlineWorkspaceNew = offlineWorkspaceFileDataBaseService.getCurrentOfflineWorkspace()
                                offlineDownloadResultCallBack.getOfflineDownloadResult(true, offlineWorkspaceNew, null)
                            } else {
                                offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间解压失败")
                            }
                        }
                    })
                } else {
                    LogUtil.e("-------当前工作空间信息对象为空-------")
                    offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间本地存储失败")
                }
            } else {
                LogUtil.e("-------本地数据库存储失败-------")
                offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间本地存储失败")
            }
        } else {
            LogUtil.e("------下载文件不存在-----")
            offlineDownloadResultCallBack.getOfflineDownloadResult(false, null, "工作空间文件不存在")
        }
    }

}
