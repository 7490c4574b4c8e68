/*
 * Callback that delivers a list of MultiMediaTable rows to its implementer in one call.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.databaselibrary.table.MultiMediaTable

interface GetDynamicFormDownload {
    fun getDynamicFormDownloadResult(mediaList: List<MultiMediaTable>)
}
