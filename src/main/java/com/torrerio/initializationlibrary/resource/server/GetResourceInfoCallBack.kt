/*
 * Receives resource rows filtered by type, or null when no data could be obtained.
 */
package com.torrerio.initializationlibrary.resource.server

import com.torrerio.databaselibrary.table.ResourceVersionTable

/**
 *  描述：数据获取返回过滤结果
 */
interface GetResourceInfoCallBack {
    fun getResourceInfoFilterResult(resourceInfoList: List<ResourceVersionTable>?)
}
