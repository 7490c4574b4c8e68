/*
 * Single callback delivering a nullable SchemaInfoData, so implementers must handle null.
 */
package com.torrerio.realtimeearlymodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * 雨量监测返回的重点风险区的信息
 */
interface RiskAreaCallBack {
    // It is only called with a schema that is there (non-null), as its implementation takes it.
    fun getRiskAreaInfo(schemaInfoData: SchemaInfoData)
}
