package com.torrerio.initializationlibrary.resource.server

import com.torrerio.databaselibrary.table.ResourceVersionTable

/**
 * 资源包下载回调
 */
interface ResourceDownloadResultCallBack {
    /**
     * 下载资源结果
     */
    public fun getResourceDownloadResult(
        status: Boolean,
        resourceVersionTable: ResourceVersionTable?
    )
}
