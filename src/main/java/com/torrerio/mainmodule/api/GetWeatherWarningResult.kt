package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetWeatherWarningData

/**
 * Callback handing its implementer a mutable list of weather warning records.
 */
interface GetWeatherWarningResult {
    // fault of the first commit: the implementers take a nullable List and the callers pass null, so the parameter is one
    fun getWeatherWarningResultData(weatherWarningDataList: List<GetWeatherWarningData>?)
}
