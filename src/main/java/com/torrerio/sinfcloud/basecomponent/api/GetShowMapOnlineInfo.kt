package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.databaselibrary.table.DataLoadTable
import com.torrerio.databaselibrary.table.ServiceSonListTable

/**
 * Callback handing over two lists at once, ServiceSonListTable rows and DataLoadTable rows, for
 * showing an online map.
 */
interface GetShowMapOnlineInfo {
    fun getShowMapOnlineInfo(
        serviceLayerList: List<ServiceSonListTable>,
        dataLoadList: List<DataLoadTable>? // callers hand on a nullable list
    )
}
