/*
 * Single-method contract handing implementers an update flag and trajectory table rows.
 */
package com.torrerio.trackmodule.api

import com.torrerio.databaselibrary.table.TrajectoryTable

interface GetUploadResult {
    //上传结果
    // Mended: the list is nullable, as its callers pass null and its implementers take List<...>?
    fun  getUploadResult(isUpdate:Boolean,trajectoryList : List<TrajectoryTable>?)
}
