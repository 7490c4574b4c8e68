/*
 * Extracts an offline workspace zip into the workspace folder on an IO thread, finds the smwu
 * workspace file among the extracted files, writes its name and absolute path back into the record
 * and reports the outcome on the UI thread. unZipFile drives the flow and calls
 * getWorkspaceFileInfo, which searches the top level with getSMWUFileInfo and falls back to a
 * single subdirectory. The injected OfflineWorkspaceFileDataBaseService is the only persistence
 * used. The callback always gets a Pair whose first value is the success flag and whose second
 * value holds the workspace path only on success.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask

import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlin.Pair

class OfflineWorkspaceUnZipService(private val mContext: Context, private val offlineWorkspaceFileDataBaseService: OfflineWorkspaceFileDataBaseService)
    : AppService(mContext) {


    fun unZipFile(offlineWorkspaceFileTable: OfflineWorkspaceFileTable, unZipResultData: OfflineWorkspaceUnZipFileCallBack) {
        // The task runs doInIOThread off the main thread and passes its return value to
        // doInUIThread, so the callback is always invoked on the UI thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<OfflineWorkspaceFileTable, Pair<Boolean, String?>>(offlineWorkspaceFileTable) {
            override fun doInIOThread(offlineWorkspaceFileTable: OfflineWorkspaceFileTable): Pair<Boolean, String?> {
                // Starts as failure, so every path that doesn't both find and record a workspace
                // reports (false, null): an unzip result other than success, an empty folder, no
                // smwu file or a failed update.
                var result: Pair<Boolean, String?> = Pair(false, null)
                val zip4jUtils = Zip4jUtils()
                //需要解压的文件路径
                val unZipFilePath: String = GetFolderPathUtils.getWorkspacePath() + "/"
                val fileZipPath = offlineWorkspaceFileTable.fileZipPath
//              解压缩
                val unzipResult = zip4jUtils.uncompressZip4j(fileZipPath, unZipFilePath, "")
                if (unzipResult == Zip4jUtils.success) {
                    val workspaceUnZipFileList = FileUtils.listFilesInDir(unZipFilePath)
                    if (CollectionUtils.isNotEmpty(workspaceUnZipFileList)) {
                        /*找到工作空间文件*/
                        val workspaceFile = getWorkspaceFileInfo(workspaceUnZipFileList)
                        if (ObjectUtils.isNotEmpty(workspaceFile) && FileUtils.isFileExists(workspaceFile)) {
                            //获取解压后的工作空间路径
                            val workspaceFilePath = FileUtils.getAbsolutePath(workspaceFile)
                            /*获取到文件的名称*/
                            val workspaceFileName = FileUtils.getName(workspaceFile)
                            LogUtil.i("工作空间绝对路径：$workspaceFilePath")
                            LogUtil.i("工作空间名称：$workspaceFileName")
                            // The caller's record object is changed in place before it is saved,
                            // so it carries the new name and path even when the update fails.
                            offlineWorkspaceFileTable.workspaceName = workspaceFileName
                            offlineWorkspaceFileTable.workspacePath = workspaceFilePath
                            val flag = offlineWorkspaceFileDataBaseService.updateOfflineWorkspace(offlineWorkspaceFileTable)
                            result = if (flag) {
                                Pair(true, FileUtils.getAbsolutePath(workspaceFile))
                            } else {
                                Pair(false, null)
                            }
                        }
                    }
                } else if (unzipResult == Zip4jUtils.fail) {
                    /*解压失败*/
                    result = Pair(false, null)
                }
                return result
            }

            override fun doInUIThread(result: Pair<Boolean, String?>) {
                unZipResultData.getWorkspaceUnZipFileResult(result)
            }

        })
    }

    /**
     * 获取工作空间信息
     */
    private fun getWorkspaceFileInfo(workspaceUnZipFileList: List<File>): File? {
        // Top-level smwu files take priority; only when none is usable does the search go one
        // directory deeper, and never further.
        var file: File? = getSMWUFileInfo(workspaceUnZipFileList)
        if (!ObjectUtils.isNotEmpty(file) || !FileUtils.isFileExists(file)) {
            //如果存在解压文件夹，则在文件夹中查找smwu格式的工作空间文件
            file = null
            // Without a scheduler, fromIterable delivers to the subscriber synchronously, and each
            // emitted directory overwrites file, so the last directory in the listing is the one
            // searched.
            Observable.fromIterable(workspaceUnZipFileList)
                .filter { file: File? ->
                    FileUtils.isDirectory(file)
                }
                .subscribe { f: File? -> file = f }
            // A listing with no directory, or an empty subfolder, ends the search with null.
            if (ObjectUtils.isNotEmpty(file) && FileUtils.isFileExists(file)) {
                val subFilePath = file!!.absolutePath
                LogUtil.i("-------工作空间文件夹路径------>>$subFilePath")
                val subFileList = FileUtils.listFilesInDir(subFilePath)
                file = if (CollectionUtils.isNotEmpty(subFileList)) {
                    getSMWUFileInfo(subFileList)
                } else {
                    null
                }
            } else {
                file = null
            }
        }
        return file
    }

    /**
     * 查找后缀符合smwu格式的文件信息
     */
    private fun getSMWUFileInfo(workspaceFileList: List<File>): File? {
        var file: File? = null
        // Only the suffix is compared, and it must equal "smwu" exactly.
        val smwuFileInfo = workspaceFileList.filter { FileUtils.getFileSuffix(it) == "smwu" }
        return if (CollectionUtils.isNotEmpty(smwuFileInfo)) {
            // A single match is returned as it is, even if its name contains the "~[0]@" marker
            // that the multi-match branch excludes.
            if (CollectionUtils.isLength(smwuFileInfo, 1)) {
                smwuFileInfo[0]
            } else {
                // With several matches, names containing "~[0]@" are dropped and the last
                // remaining file wins; for example, [a~[0]@1.smwu, b.smwu, c.smwu] gives c.smwu,
                // and if every match contains the marker the result is null.
                Observable.fromIterable(smwuFileInfo)
                    .filter { f: File? ->
                        val fileNotSuffix = FileUtils.getFileNotSuffix(f)
                        !fileNotSuffix.contains("~[0]@")
                    }
                    .subscribe { f: File -> file = f }
                if (ObjectUtils.isNotEmpty(file) && FileUtils.isFileExists(file)) {
                    file
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

}
