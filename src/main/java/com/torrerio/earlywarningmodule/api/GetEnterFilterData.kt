/*
 * Callback that hands the filter selections made while picking points on the map to outside code
 * as one FilterDataInfo.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.earlywarningmodule.entity.obj.FilterDataInfo

/**
 * 描述：地图选点时外部获取筛选数据接口
 */
interface GetEnterFilterData {
    fun getEnterFilterData(filterDataInfo: FilterDataInfo)
}
