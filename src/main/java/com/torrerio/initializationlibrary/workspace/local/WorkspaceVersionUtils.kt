/*
 * Inspects the workspace folder on storage to answer two questions: whether the assets copy of
 * workspace_version_config.json has a higher version than the copy on storage, and whether the
 * expected set of workspace files is present. Both methods read the folder from
 * GetFolderPathUtils.getWorkspacePath() on each call and keep no state, so their results reflect
 * the disk at the moment of the call.
 */
package com.torrerio.initializationlibrary.workspace.local

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.initializationlibrary.entity.raw.WorkspaceVersionObj
import com.torrerio.sinfcloud.baselibrary.commonutils.FileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File
import java.util.ArrayList

/**
 *@describe 工作空间版本
 */
object WorkspaceVersionUtils {

    /**
     * 判断是否需要更新工作空间
     */
    fun isUpdateWorkspace(): Boolean {
        // Stays false unless every step below succeeds, so a missing or empty storage file, an
        // unparsable object or a blank version on either side all mean no update.
        var isUpdate = false
        // 判断 SD 卡中的是否是最新的工作空间
        val workspaceVersionFileName = "workspace_version_config.json"
        val sdCardWorkspaceVersionPath =
            GetFolderPathUtils.getWorkspacePath() + "/" + workspaceVersionFileName
        // Without a version file on storage the method reports no update, even if assets hold a
        // newer workspace.
        val sdCardWorkspaceVersionPathIsExists = FileUtils.isFileExists(sdCardWorkspaceVersionPath)
        // 如果该文件存在
        if (sdCardWorkspaceVersionPathIsExists) {
            LogUtil.e("----工作空间文件路径----$sdCardWorkspaceVersionPath")
            // 读取 SD 卡中的内容
            val sdCardWorkspaceVersionConfigTxt = FileUtil.ReadTxtFile(sdCardWorkspaceVersionPath)
            LogPrintUtils.jsonTag("读取到的文件内容", sdCardWorkspaceVersionConfigTxt)
            // 判断是否为空
            if (StringUtils.isNotEmpty(sdCardWorkspaceVersionConfigTxt)) {
                // 转化为 obj 对象
                val sdCardWorkspaceVersionObj =
                    GsonUtils.stringToBean(sdCardWorkspaceVersionConfigTxt, WorkspaceVersionObj::class.java)
                if (ObjectUtils.isNotEmpty(sdCardWorkspaceVersionObj)) {
                    // 获取 SD 卡工作空间版本号
                    val sdCardWorkspaceVersion = sdCardWorkspaceVersionObj.getWorkspaceVersion()
                    // 如果不为空
                    if (StringUtils.isNotEmpty(sdCardWorkspaceVersion)) {
                        // 获取 assets 中的内容
                        val assetsWorkspaceVersionConfigTxt = ResourceUtils.readStringFromAssets("workspace/$workspaceVersionFileName")
                        // 不为空
                        if (StringUtils.isNotEmpty(assetsWorkspaceVersionConfigTxt)) {
                            // 转化为 obj 对象
                            val assetsWorkspaceVersionObj = GsonUtils.stringToBean(
                                assetsWorkspaceVersionConfigTxt, WorkspaceVersionObj::class.java)
                            // 判断不为空
                            if (ObjectUtils.isNotEmpty(assetsWorkspaceVersionObj)) {
                                // 获取工作空间版本
                                val assetsWorkspaceVersion = assetsWorkspaceVersionObj.getWorkspaceVersion()
                                // 判断是否还为空
                                if (StringUtils.isNotEmpty(assetsWorkspaceVersion)) {
                                    // 转化为 int
                                    val sdCardIntWorkspaceVersion = sdCardWorkspaceVersion.toInt()
                                    // Versions compare as integers: storage "9" and assets "10"
                                    // give 10 > 9 and an update, where a string compare would not;
                                    // a non-numeric value throws NumberFormatException, which this
                                    // method does not catch.
                                    val assetsWorkspaceVersion: Int = assetsWorkspaceVersion.toInt()
                                    // 判断
                                    if (assetsWorkspaceVersion > sdCardIntWorkspaceVersion) {
                                        // Equal versions, or a storage version above the assets
                                        // one, leave isUpdate false.
                                        isUpdate = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isUpdate
    }

    /**
     * 判断 SD 卡中是否存在工作空间
     */
    fun isExistWorkspaceFile(): Pair<Boolean, String> {
        // The found flag is paired with the folder path so callers get the path without asking
        // GetFolderPathUtils again.
        var isExistWorkspaceFile = false
        // 工作空间文件夹
        val workspaceFolderPath = GetFolderPathUtils.getWorkspacePath()
        // 遍历所有文件
        val workspaceFileList = FileUtils.listFilesInDir(workspaceFolderPath)
        // An empty listing, or no listing at all, skips the scan and returns false with the path.
        if (CollectionUtils.isNotEmpty(workspaceFileList)) {
            // 筛选出工作空间相关文件
            val fileList: MutableList<File> = ArrayList()
            for (file in workspaceFileList) {
                val fileName = FileUtils.getName(file)
                // Whole file names must match exactly, so any difference in case or extension
                // excludes a file; both branches add to the same list.
                when (fileName) {
                    "workspace_version_config.json" -> {
                        fileList.add(file)
                    }
                    "地质灾害.smwu", "FeatureCollection.udd", "dataRes.udd", "FeatureCollection.udb", "dataRes.udb" -> {
                        fileList.add(file)
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(fileList)) {
                // The flag is set only when exactly four of the six names are found: the version
                // file, the smwu file and FeatureCollection.udb with FeatureCollection.udd give
                // true, while all six present give a length of six and stay false.
                if (CollectionUtils.isLength(fileList, 4)) {
                    isExistWorkspaceFile = true
                }
            }

        }
        return isExistWorkspaceFile to workspaceFolderPath
    }
}
