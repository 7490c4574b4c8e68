package com.torrerio.initializationlibrary.api

import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable

/**
 * desc   : 地图许可认证获取
 */
interface LicenseCertificationInterface {
    /**
     * 返回许可认证状态
     * @param status : 认证状态
     * @param offlineWorkspaceFileTable : 离线工作空间
     * @param message : 认证信息
     */
    fun getLicenseCertificationState(status: Boolean, offlineWorkspaceFileTable: OfflineWorkspaceFileTable,message:String)
}
