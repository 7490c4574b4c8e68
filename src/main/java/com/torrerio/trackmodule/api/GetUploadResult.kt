/*
 * Single-method contract handing implementers an update flag and trajectory table rows.
 */
package com.torrerio.trackmodule.api

import com.torrerio.databaselibrary.table.TrajectoryTable

interface GetUploadResult {
    //上传结果
    // The list is nullable: its callers pass null and its implementers take List<...>?
    fun  getUploadResult(isUpdate:Boolean,trajectoryList : List<TrajectoryTable>?)
}
