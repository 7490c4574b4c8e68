package com.torrerio.realtimeearlymodule.api

import com.torrerio.realtimeearlymodule.entity.obj.RiskInfo

/**
 * 传递风险区信息对象
 */
interface RiskInfoCallBack {

    /**
     * 风险区信息集合
     */
    fun getRiskInfoList(riskInfoList: List<RiskInfo>?)
 }
