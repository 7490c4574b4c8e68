package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetCityRainfallData

/**
 * Callback through which an implementer receives a mutable list of city rainfall records.
 */
interface GetCityRainfallDataCallBack {
    // the implementers take a nullable List and the callers pass null
    fun getCityRainfallData(rainfallDataList: List<GetCityRainfallData>?)
}
