/*
 * Callback that receives a record found by id, paired with its schema information, with separate
 * methods for hidden danger points and monitoring points.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * 获取通过id查询到的数据，用于打开对应弹框
 * */
interface GetQueryDetailsById {
    // GetDetailsByIdService passes a null point when the answer has more than one row, and its implementer takes both nullable.
    fun getQueryHiddenDangerPointData(
        schemaInfoData: SchemaInfoData?,
        hiddenDangerPointData: HiddenDangerPointData?
    )

    /**
     * Takes the schema argument first, in the same order as the hidden danger point variant.
     */
    fun getQueryMonitoringPointsData(
        schemaInfoData: SchemaInfoData?,
        monitoringPointsData: MonitoringPointsData?
    )
}
