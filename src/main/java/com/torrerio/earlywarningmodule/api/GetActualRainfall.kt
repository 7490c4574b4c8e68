/*
 * Callback that hands back actual rainfall comparison records as a mutable list.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.ActualRainfall

/**
 * 描述：获取实际降雨对比数据
 */
interface GetActualRainfall {
    fun getActualRainfall(dataList: MutableList<ActualRainfall>)
}
