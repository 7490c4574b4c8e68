package com.torrerio.professionalwarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData

/**
 * 灾害接口
 */
interface GetDisasterResult {
    /**
     * 获取灾害数据集合
     *
     * @param disasterDataList 灾害数据集合
     */
    fun getDisasterResultData(disasterDataList: List<DisasterData>)

    /**
     * 获取险情数据集合
     *
     * @param dangerDataList 险情数据集合
     */
    fun getDangerResultData(dangerDataList: List<DangerData>)
}
