package com.torrerio.initializationlibrary.resource.server

import com.torrerio.databaselibrary.table.ResourceVersionTable

//下载资源回调
interface ResourceResultCallBack {

    //1.资源获取结果回调
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getResourceResult(resourceVersionTableList: List<ResourceVersionTable>?)
}
