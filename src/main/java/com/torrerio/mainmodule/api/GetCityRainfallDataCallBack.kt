package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetCityRainfallData

/**
 * Callback through which an implementer receives a mutable list of city rainfall records.
 */
interface GetCityRainfallDataCallBack {
    fun getCityRainfallData(rainfallDataList: MutableList<GetCityRainfallData>)
}
