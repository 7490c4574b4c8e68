/*
 * Callback that returns a hidden danger point query result together with its schema information.
 */
package com.torrerio.inquiremodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * 获取隐患点查询跳转回传
 * */
interface GetHiddenDangerPointQueryResult {
    /**
     * The Pair holds the schema first and the point second.
     */
    fun getHiddenDangerPointQueryResult(resultMap: Pair<SchemaInfoData, HiddenDangerPointData>)
}
