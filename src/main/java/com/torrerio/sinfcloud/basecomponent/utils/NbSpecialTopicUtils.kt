/*
 * Prepares local thumbnail images for topics and base map layers. copyAssetsInfo copies the
 * bundled "nb" assets into the resources folder and reports the outcome through CopyAssetsStatus.
 * After that, updateTopicTables and updateServiceLayer point matching table rows at the copied
 * icon files and save them through their DAOs. A row is changed only when its icon file exists on
 * disk, so running the updates before the copy has finished leaves those rows untouched.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context

import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao
import com.torrerio.databaselibrary.table.ServiceLayerTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.sinfcloud.basecomponent.api.CopyAssetsStatus
import com.torrerio.sinfcloud.baselibrary.commonutils.CopyAssetsFileUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.FileUtils

object NbSpecialTopicUtils {

    fun copyAssetsInfo(mContext: Context, copyAssetsStatus: CopyAssetsStatus) {
        val destPath = GetFolderPathUtils.getResourcesPath() + "/"
        CopyAssetsFileUtil.getInstance(mContext).copyAssetsToSD(
                "nb",
                destPath
        ).setFileOperateCallback(object : CopyAssetsFileUtil.FileOperateCallback {
            // true is reported only from onSuccess. onFailed logs the error text and reports
            // false, so callers should run the thumbnail updates only after a true.
            override fun onSuccess() {
                copyAssetsStatus.getCopyAssetsStatus(true)
            }

            override fun onFailed(error: String?) {
                LogUtil.e("-------拷贝失败------$error")
                copyAssetsStatus.getCopyAssetsStatus(false)
            }

        })
    }

    /**
     * Each matched topic is saved with its own update call, one write per row.
     */
    fun updateTopicTables(topicTables: List<SpecialTopicTable>, specialTopicTableDao: SpecialTopicTableDao) {
        val destPath = GetFolderPathUtils.getResourcesPath() + "/"
        for (topicTable in topicTables) {
            // Topics are matched by their exact display name; any name outside these four is
            // skipped and keeps its thumbnail.
            when (topicTable.specialTopicName) {
                "现状" -> {
                    val mPath = destPath + "xz_ioc.png"
                    if (FileUtils.isFileExists(mPath)) {
                        topicTable.localThumbnail = mPath
                        specialTopicTableDao.update(topicTable)
                    }
                }
                "规划管控" -> {
                    val mPath = destPath + "gh_ioc.png"
                    if (FileUtils.isFileExists(mPath)) {
                        topicTable.localThumbnail = mPath
                        specialTopicTableDao.update(topicTable)
                    }
                }
                "管理" -> {
                    val mPath = destPath + "gl_ioc.png"
                    if (FileUtils.isFileExists(mPath)) {
                        topicTable.localThumbnail = mPath
                        specialTopicTableDao.update(topicTable)
                    }
                }
                "特色应用" -> {
                    val mPath = destPath + "zt_ioc.png"
                    if (FileUtils.isFileExists(mPath)) {
                        topicTable.localThumbnail = mPath
                        specialTopicTableDao.update(topicTable)
                    }
                }
            }
        }
    }

    fun updateServiceLayer(serviceLayerTables: List<ServiceLayerTable>, serviceLayerTableDao: ServiceLayerTableDao) {
        val destPath = GetFolderPathUtils.getResourcesPath() + "/"
        // Only the two layers with these exact names get icons; every other layer is left as it
        // is.
        for (layerTable in serviceLayerTables) {
            if (layerTable.serviceName == "宁波市遥感影像") {
                val mPath = destPath + "yx_base_ioc.png"
                if (FileUtils.isFileExists(mPath)) {
                    layerTable.localThumbnail = mPath
                    serviceLayerTableDao.update(layerTable)
                }
            } else if (layerTable.serviceName == "宁波市电子底图") {
                val mPath = destPath + "sl_base_ioc.png"
                if (FileUtils.isFileExists(mPath)) {
                    layerTable.localThumbnail = mPath
                    serviceLayerTableDao.update(layerTable)
                }
            }
        }
    }
}
