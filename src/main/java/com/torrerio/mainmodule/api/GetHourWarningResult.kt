package com.torrerio.mainmodule.api

import com.torrerio.meteorologicalmodule.entity.response.DynamicWarningData
import com.torrerio.meteorologicalmodule.entity.response.LegendData

/**
 * 获取逐点预警接口返回来的参数
 */
interface GetHourWarningResult {
    /**
     *
     * @param dynamicWarningDataList List<DynamicWarningData>  逐点预警监测站点预警数据
     * @return Unit
     */
    // the implementers take a nullable List and the callers pass null
    fun getDynamicWarningDataList(dynamicWarningDataList: List<DynamicWarningData>?)

    /**
     *  预警颜色图例数据
     */
    // the implementers take a nullable List and the callers pass null
    fun getLegendDataList(legendDataList: List<LegendData>?)
}
