/*
 * Callback that delivers hidden danger points for the current map area, paired with an integer.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData

/**
 * 描述：根据当地图区域范围获取点数据
 */
interface GetHiddenDangerPointData {
    // Callers hand on a null list when nothing was found; implementers read it as a List.
    fun getHiddenDangerPointData(dataPair: Pair<List<HiddenDangerPointData>?, Int>)
}
