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
    // Callers pass null when there is no data, and the implementors take it nullable.
    fun getDisasterResultData(disasterDataList: MutableList<DisasterData>?)

    /**
     * 获取险情数据集合
     *
     * @param dangerDataList 险情数据集合
     */
    // Callers pass null when there is no data, and the implementors take it nullable.
    fun getDangerResultData(dangerDataList: MutableList<DangerData>?)
}
