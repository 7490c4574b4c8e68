package com.torrerio.initializationlibrary.license

import com.torrerio.databaselibrary.table.ResourceVersionTable

/**
 * <pre>
 *     desc  : 回调接口
 * </pre>
 */
interface GetTryOutLicenseResultCallBack {
    /**
     * 回调结果
     */
    fun getTryOutLicenseResult(resourceVersionTable: ResourceVersionTable?)
}
