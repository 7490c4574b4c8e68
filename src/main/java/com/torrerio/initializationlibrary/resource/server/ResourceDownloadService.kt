/*
 * Starts a resource file download for one ResourceVersionTable and records the result in the
 * database. downloadResource builds the URL, the target folder and a timestamped file name. It
 * then hands a DownloadFileRequestData to DownloadResourceServerService through an Intent. The
 * table and the callback are kept in fields so that downloadSuccessResult, called later with the
 * saved file path, can store that path and size and report back. downloadResource must therefore
 * come first, and a second call replaces the stored table and callback before the earlier download
 * reports.
 */
package com.torrerio.initializationlibrary.resource.server

import android.content.Context
import android.content.Intent
import android.os.Build
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao
import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.initializationlibrary.service.DownloadResourceServerService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileRequestData
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class ResourceDownloadService(private val mContext: Context) : AppService(mContext) {

    private val resourceVersionTableDao: ResourceVersionTableDao = GetResourceControlServiceUtils.getInstance().getResourceVersionTableDao(mContext)
    private var resourceVersionTable: ResourceVersionTable? = null
    private var resourceDownloadResultCallBack: ResourceDownloadResultCallBack? = null

    private fun getDownLoadUrl(url: String): String? {
        var downLoadUrl: String? = null
        if (StringUtils.isNotEmpty(url)) {
            downLoadUrl = if (url.contains("http://") || url.contains("https://")) {
                url
            } else {
                HttpConfigTag.GET_TEST_URL() + "/sichuanApi/" + url
            }
        } else {
            ToastTintUtils.normal("下载地址异常")
        }
        return downLoadUrl
    }

    //下载资源文件
    fun downloadResource(resourceVersionTable: ResourceVersionTable, resourceDownloadResultCallBack: ResourceDownloadResultCallBack) {
        this.resourceVersionTable = resourceVersionTable
        this.resourceDownloadResultCallBack = resourceDownloadResultCallBack
        val downLoadPath = resourceVersionTable.downLoadPath
        val downLoadUrl = getDownLoadUrl(downLoadPath)
        // A null or empty URL ends the attempt at once and reports a failed result for the given
        // table.
        if (StringUtils.isNotEmpty(downLoadUrl)) {
            val fileFolder = ResourceFileTypeUtils.getResourceFileRootPath(resourceVersionTable)
            if (FileUtils.createOrExistsDir(fileFolder)) {
                // The name has the form resourceVersionName_yyyyMMddHHmmss.resourceTypeName, so
                // repeated downloads of the same version get distinct files down to the second.
                val fileName = resourceVersionTable.resourceVersionName + "_" + DateUtils.getDateNow("yyyyMMddHHmmss") + "." + resourceVersionTable.resourceTypeName
                LogUtil.i("下载文件存放地址：$fileFolder")
                LogUtil.i("下载文件保存名称：$fileName")
                val intent = Intent(mContext, DownloadResourceServerService::class.java)
                val downloadFileRequestData = DownloadFileRequestData(downLoadUrl!!, fileName, fileFolder, null,
                        false, false, "DownloadWorkspace", "正在下载行政区划数据", 1)
                intent.putExtra("DownloadFileRequestData", downloadFileRequestData)
                // From Android O on, a service started from the background must be started as a
                // foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mContext.startForegroundService(intent)
                } else {
                    mContext.startService(intent)
                }
            } else {
                resourceDownloadResultCallBack.getResourceDownloadResult(false, resourceVersionTable)
            }
        } else {
            ToastTintUtils.error("数据包下载地址异常")
            resourceDownloadResultCallBack.getResourceDownloadResult(false, resourceVersionTable)
        }
    }

    //返回下载状态
    fun downloadSuccessResult(path: String) {
        // Every failed check reports false with the stored table, which is null if
        // downloadResource was never called.
        if (StringUtils.isNotEmpty(path)) {
            if (FileUtils.isFileExists(path)) {
                if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                    val resourceVersionTableId = resourceVersionTable!!.id
                    resourceVersionTable!!.localPath = path
                    resourceVersionTable!!.fileSize = FileUtils.formatFileSize(path)
                    // The stored table is changed in place before the update, so the field keeps
                    // the new path and size whatever the outcome.
                    val isSuccess = resourceVersionTableDao.update(resourceVersionTable)
                    if (isSuccess) {
                        // The record is read back by id so the callback receives the row as stored
                        // in the database.
                        val resourceVersionTable = resourceVersionTableDao.getIdByResourceVersionTable(resourceVersionTableId)
                        resourceDownloadResultCallBack?.getResourceDownloadResult(true, resourceVersionTable)
                    } else {
                        resourceDownloadResultCallBack?.getResourceDownloadResult(false, resourceVersionTable)
                    }
                } else {
                    resourceDownloadResultCallBack?.getResourceDownloadResult(false, resourceVersionTable)
                }
            } else {
                resourceDownloadResultCallBack?.getResourceDownloadResult(false, resourceVersionTable)
            }
        } else {
            resourceDownloadResultCallBack?.getResourceDownloadResult(false, resourceVersionTable)
        }
    }

    companion object {
        //下载数据默认progress
        const val PROGRESS_MAX = 100
        /**
         * One minute, in milliseconds.
         */
        const val TIME_OUT: Long = 60 * 1000L
    }
}
