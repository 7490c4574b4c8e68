package com.torrerio.initializationlibrary.workspace.server

import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable

/**
 *@describe 获取离线工作空间结果回调
 */
interface GetOfflineWorkspaceResultCallBack {

    /**
     * 获取离线工作空间结果
     */
    fun getOfflineWorkspaceResult(offlineWorkspaceFileTable: OfflineWorkspaceFileTable?, message:String?)
}
