package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.databaselibrary.table.MultiMediaTable

/**
 * Callback passing a photo's path together with its MultiMediaTable record.
 */
interface PhotoPathCallBack {
    fun getPicPath(path: String, multiMediaTable: MultiMediaTable)
}
