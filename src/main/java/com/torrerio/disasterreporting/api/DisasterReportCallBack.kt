/*
 * Callback that receives a list of disaster attribute rows.
 */
package com.torrerio.disasterreporting.api

import com.torrerio.databaselibrary.table.DisasterAttributeTable

interface DisasterReportCallBack {
    fun attributeDataList(disasterAttributeList:List<DisasterAttributeTable>)
}
