package com.torrerio.professionalwarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

import kotlin.Pair

/**
 * 查询隐患点及其模型结构信息
 */
interface GetHiddenDangerPointQueryResult {

    /**
     * 查询隐患点及其模型结构信息返回
     *
     * @param pair 模型结构信息与隐患点数据
     */
    fun getHiddenDangerPointQueryResult(pair: Pair<SchemaInfoData?, HiddenDangerPointData?>)
}
