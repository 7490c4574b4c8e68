/*
 * Prepares a subfolder with the given name under the configured export path and empties it of
 * earlier files. It returns whether the folder is usable, together with its full path.
 */
package com.torrerio.sinfcloud.imobile.local

import com.torrerio.configlibrary.utils.GetFolderPathUtils

import dev.utils.common.FileUtils

object ExportMapFileUtils {

    /**
     * 创建文件夹
     */
    fun createFolder(name: String): Pair<Boolean, String> {
        val filePath = "${GetFolderPathUtils.getExportPath()}/${name}"

        //创建文件夹
        if (FileUtils.createOrExistsDir(filePath)) {
            isDirLength(filePath) //存在文件时清空文件夹
            return Pair(true, filePath)
        }
        return Pair(false, filePath)
    }

    /**
     * 判断文件夹是否有文件，有则清空
     */
    private fun isDirLength(folderPath: String): Boolean {
        val dirLength = FileUtils.getDirLength(folderPath)
        // Clearing runs only when the folder's total size is above zero. Its result is not checked
        // by createFolder.
        return if (dirLength > 0) {
            FileUtils.deleteAllInDir(folderPath)
        } else {
            true
        }
    }

}
