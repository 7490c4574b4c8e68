package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.databaselibrary.table.OfflineMapDataTable
import java.io.Serializable

/**
 * 下载成功
 */
data class DownloadSuccessEvent(var filePath: String, var offlineMapDataTable: OfflineMapDataTable) :
    Serializable
