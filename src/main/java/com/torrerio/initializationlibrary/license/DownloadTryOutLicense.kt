/*
 * Downloads a trial license file and records it in the resource version table, reporting the
 * outcome through DownloadLicenseFileCallBack. downloadWord first makes sure the license folder
 * exists, then clears old records and files through deletedLicenseFile, and then starts the
 * download with EasyHttp. When the download completes and the file is non-empty, downloadResult
 * builds a ResourceVersionTable row on a HiExecutor background task, adds it through the DAO and
 * reads a row back. Every failure path, whether an empty path, an empty file, a download error or
 * a failed insert, hands null to the callback.
 */
package com.torrerio.initializationlibrary.license

import android.content.Context
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao
import com.torrerio.databaselibrary.table.ResourceVersionTable
import com.torrerio.initializationlibrary.entity.response.ResourceData
import com.torrerio.initializationlibrary.resource.server.GetResourceDataToTableUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils
import java.io.File

/**
 * @Description iMobile Lite软件试用许可下载功能模块
 */
class DownloadTryOutLicense(private val mContext: Context, val resourceVersionTableDao: ResourceVersionTableDao) : AppService(mContext) {

    /**
     * 下载iMobile Lite软件试用许可文件
     * @param resourceData 试用许可的资源数据信息
     * @param downloadLicenseFileCallBack 下载iMobile Lite试用许可文件后回调
     */
    fun downloadWord(resourceData: ResourceData, downloadLicenseFileCallBack: DownloadLicenseFileCallBack) {
        // 当前下载iMobile Lite权限文件存放路径
        val fileFolder: String = GetFolderPathUtils.getIMobileLicensePath()
        // When the folder can be neither created nor found, the method returns without deleting,
        // downloading or calling back.
        if (FileUtils.createOrExistsDir(fileFolder)) {
            // Old records and files are cleared before the download starts, so the new file lands
            // in a folder that is emptied only when the record deletion succeeds.
            deletedLicenseFile(fileFolder, resourceData)
            // The save path is the folder plus a trailing slash, and the file name is
            // ResourceVersionName, so a second download with the same name reuses the same path.
            val saveFilePath = "$fileFolder/"
            val url: String = resourceData.downLoadPath
            val fileName = resourceData.resourceVersionName
            EasyHttp.downLoad(url)
                    .savePath(saveFilePath)
                    .saveName(fileName)
                    .execute(object : DownloadProgressCallBack<String>() {
                        override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                            // Guarding against a non-positive length avoids an infinite or NaN
                            // ratio when the server sends no content length.
                            if (contentLength > 0) {
                                LogUtil.i("----当前下载进度----->$bytesRead")
                                LogUtil.i("-----文件总大小------>$contentLength")
                                // The progress is a fraction from 0 to 1. For example, 512 bytes
                                // read of 2048 gives 0.25. It is only logged and never passed to
                                // the caller.
                                val progress = bytesRead * 1.0f / contentLength
                                LogUtil.i("---当前下载进度-->>$progress")
                            }
                        }

                        override fun onStart() {
                            LogUtil.e("开始下载")
                        }

                        override fun onComplete(path: String) {
                            LogUtil.e("===试用许可下载完成===>>$path")
                            if (StringUtils.isNotEmpty(path)) {
                                // A completed download counts only if the file exists and has more
                                // than zero bytes. An empty file is treated like a failure.
                                if (FileUtils.isFileExists(path) && FileUtils.getFileLength(path) > 0) {
                                    // 对本次下载成功的试用许可文件处理结果
                                    downloadResult(path, resourceData, downloadLicenseFileCallBack)
                                } else {
                                    ToastTintUtils.error("许可文件异常，请联系管理员")
                                    // A null result tells the caller that no license row was
                                    // stored.
                                    downloadLicenseFileCallBack.downloadLicenseFileResult(null)
                                }
                            } else {
                                ToastTintUtils.error("许可文件异常，请联系管理员")
                                downloadLicenseFileCallBack.downloadLicenseFileResult(null)
                            }
                        }

                        // Network or server errors end here, and the caller gets null, just as for
                        // a bad file.
                        override fun onError(e: ApiException) {
                            LogUtil.e("下载出现异常：" + e.message)
                            ToastTintUtils.error("文件下载失败！")
                            downloadLicenseFileCallBack.downloadLicenseFileResult(null)
                        }
                    })
        }
    }

    /**
     * 删除对应资源类型的试用许可文件和对应记录
     */
    private fun deletedLicenseFile(fileFolder: String, resourceData: ResourceData) {
        // 先删除数据库表中对应的资源类型记录
        if (resourceVersionTableDao.deletedByResourceType(resourceData.resourceType.toString())) {
            LogUtil.i("=====数据库表中对应的资源类型全部删除成功====")
            // 判断许可路径下是否存在文件
            val listFilesInDir: List<File> = FileUtils.listFilesInDir(fileFolder)
            // Files are deleted only if the folder has any. The deletion removes everything in the
            // folder, not just files of this resource type.
            if (CollectionUtils.isNotEmpty(listFilesInDir)) {
                // 再删除iMobile Lite试用许可权限文件
                if (FileUtils.deleteAllInDir(fileFolder)) {
                    LogUtil.i("====许可路径下所有文件删除成功===")
                }
            }
        }
    }

    /**
     * 保存本次下载的 iMobile Lite试用许可文件到数据库表
     */
    private fun downloadResult(
            filePath: String,
            resourceData: ResourceData,
            downloadLicenseFileCallBack: DownloadLicenseFileCallBack
    ) {
        HiExecutor.execute(9, object : HiExecutor.Callable<ResourceVersionTable>() {
            override fun onBackground(): ResourceVersionTable? {
                val newResourceVersionTable = GetResourceDataToTableUtils.getResourceVersionTable(ResourceVersionTable(), resourceData)
                // The row stores the actual local path and size of the downloaded file, taking the
                // other fields from resourceData.
                newResourceVersionTable.localPath = filePath
                newResourceVersionTable.fileSize = FileUtils.getFileSize(filePath)
                // When the insert fails, the row is not looked up and null is returned.
                return if (resourceVersionTableDao.add(newResourceVersionTable)) {
                    // 完成本次下载后的 iMobile Lite试用许可保存数据库记录
                    resourceVersionTableDao.getResourceVersionTableByType("3")
                } else {
                    null
                }
            }

            // The row or null from onBackground goes to the caller without further checks.
            override fun onCompleted(t: ResourceVersionTable?) {
                downloadLicenseFileCallBack.downloadLicenseFileResult(t)
            }
        })
    }

    /**
     * 下载iMobile Lite试用许可文件后回调
     */
    interface DownloadLicenseFileCallBack {
        /**
         * A null argument means the download, the file check or the database insert failed.
         */
        fun downloadLicenseFileResult(t: ResourceVersionTable?)
    }

}
