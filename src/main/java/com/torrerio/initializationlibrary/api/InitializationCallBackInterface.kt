package com.torrerio.initializationlibrary.api

import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable
import com.torrerio.initializationlibrary.entity.business.InitializationInfo

/**
 * desc   : 初始化，回调接口
 */
interface InitializationCallBackInterface {
    /**
     * 返回初始化信息
     * @param initializationInfo : 初始化信息
     * @param offlineWorkspaceFileTable : 默认离线工作空间
     */
    fun getInitializationState(initializationInfo:InitializationInfo,offlineWorkspaceFileTable: OfflineWorkspaceFileTable)
}
