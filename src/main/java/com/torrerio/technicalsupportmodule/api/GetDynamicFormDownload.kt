/*
 * Callback that delivers a list of MultiMediaTable rows to its implementer in one call.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.databaselibrary.table.MultiMediaTable

interface GetDynamicFormDownload {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun getDynamicFormDownloadResult(mediaList: List<MultiMediaTable>?)
}
