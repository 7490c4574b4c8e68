/*
 * Callback that returns the map points found inside a drawn query range.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData

/**
 * 描述：获取绘制范围后查询地图点数据
 */
interface GetPointDataByMap {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getPointDataByMap(pointDataList: MutableList<HiddenDangerPointData>?)
}
