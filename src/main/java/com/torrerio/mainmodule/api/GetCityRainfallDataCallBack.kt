package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetCityRainfallData

/**
 * Callback through which an implementer receives a mutable list of city rainfall records.
 */
interface GetCityRainfallDataCallBack {
    // fault of the first commit: the implementers take a nullable List and the callers pass null, so the parameter is one
    fun getCityRainfallData(rainfallDataList: List<GetCityRainfallData>?)
}
