/*
 * Callback that hands one MultiMediaTable record to the caller.
 */
package com.torrerio.publictaskmodule.api

import com.torrerio.databaselibrary.table.MultiMediaTable

interface MediaTableCallBack {
    fun getMediaTable(multiMediaTable: MultiMediaTable)
}
