package com.torrerio.initializationlibrary.workspace.server

import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable

/**
 *@describe 下载回调
 */
interface OfflineDownloadResultCallBack {

    /**
     * 获取下载回调
     */
    fun getOfflineDownloadResult(status: Boolean, offlineWorkspaceFileTable: OfflineWorkspaceFileTable?, message: String?)
}
