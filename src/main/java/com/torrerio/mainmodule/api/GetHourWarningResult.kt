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
    fun getDynamicWarningDataList(dynamicWarningDataList: MutableList<out DynamicWarningData>)

    /**
     *  预警颜色图例数据
     */
    fun getLegendDataList(legendDataList: MutableList<LegendData>)
}
