/*
 * Makes sure the function-list icons exist as files under the resources folder and reports the
 * outcome through a GetFunctionIconCopyStatus callback. getFunctionIcon first checks the icon
 * folder. If the folder is not complete, it copies the bundled function_res assets to the
 * resources path and unpacks function_icon.zip from there. The callback gets true when the icons
 * are present or unpacked, and false on any copy or unzip failure.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.PersonalFunctionTable
import com.torrerio.sinfcloud.basecomponent.api.GetFunctionIconCopyStatus
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.CopyAssetsFileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils

import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils

class GetFunctionIconService(private val mContext: Context): AppService(mContext) {

    /**
     * Folder holding the unpacked icons, which isExistIconFile counts against FUNCTION_SIZE.
     */
    private val functionIconPath = GetFolderPathUtils.getResourcesPath() + "/function_icon"

    private fun isExistIconFile(): Boolean {
        // Creates the folder when it is missing. A false result here means the directory could not
        // be used, and the method reports no icons.
        return if(FileUtils.createOrExistsDir(functionIconPath)) {
            val fileList = FileUtils.listFilesInDir(functionIconPath)
            if(CollectionUtils.isNotEmpty(fileList)) {
                // The folder counts as complete only with exactly FUNCTION_SIZE entries. Any other
                // non-zero count empties it, so the next copy starts clean.
                if (CollectionUtils.isLength(fileList, FUNCTION_SIZE)) {
                    true
                } else {
                    // Incomplete icon set: clear it so the icons get copied again
                    FileUtils.deleteAllInDir(functionIconPath)
                    false
                }
            }else{
                false
            }
        }else{
            false
        }
    }

    private fun copyFunctionIcon(getFunctionIconCopyStatus:GetFunctionIconCopyStatus) {
        // Destination root for the asset copy. The zip is expected there and is unpacked into the
        // same root.
        val resZipFilePath = GetFolderPathUtils.getResourcesPath() + "/"
        CopyAssetsFileUtil.getInstance(mContext).copyAssetsToSD("function_res", resZipFilePath)
            .setFileOperateCallback(object : CopyAssetsFileUtil.FileOperateCallback {
                // After the copy, a missing zip or a non-success unzip status both report false,
                // so the caller sees one failure signal for every stage.
                override fun onSuccess() {
                    LogUtil.i("功能图标拷贝成功")
                    val zipFilePath = resZipFilePath + "/function_icon.zip"
                    if (FileUtils.isFileExists(zipFilePath)) {
                        val zip4jUtils = Zip4jUtils()
                        val status = zip4jUtils.uncompressZip4j(
                            zipFilePath,
                            resZipFilePath, ""
                        )
                        if (status == Zip4jUtils.success) {
                            LogUtil.i("----功能列表图标解压成功---")
                            getFunctionIconCopyStatus.getFunctionIconCopyStatus(true)
                        } else {
                            LogUtil.e("----功能列表图标解压失败---")
                            getFunctionIconCopyStatus.getFunctionIconCopyStatus(false)
                        }
                    } else {
                        LogUtil.e("-----拷贝文件不存在----")
                        getFunctionIconCopyStatus.getFunctionIconCopyStatus(false)
                    }
                }
                override fun onFailed(error: String) {
                    LogUtil.e("功能图标拷贝失败$error")
                    getFunctionIconCopyStatus.getFunctionIconCopyStatus(false)
                }
            })
    }

    /**
     * Returns true at once when the folder already holds the full set. Otherwise the result comes
     * only from the copy callbacks.
     */
    fun getFunctionIcon(getFunctionIconCopyStatus:GetFunctionIconCopyStatus): Unit {
        if(isExistIconFile()) {
            getFunctionIconCopyStatus.getFunctionIconCopyStatus(true)
        }else{
            copyFunctionIcon(getFunctionIconCopyStatus)
        }
    }

    fun setFunctionIcon(urlRouter: String, personalFunctionTable: PersonalFunctionTable): Unit {

    }

    companion object{
        /**
         * Exact entry count that marks the icon folder as complete.
         */
        const val FUNCTION_SIZE = 13
    }

}
