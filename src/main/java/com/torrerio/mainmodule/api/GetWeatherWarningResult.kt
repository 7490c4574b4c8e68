package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetWeatherWarningData

/**
 * Callback handing its implementer a mutable list of weather warning records.
 */
interface GetWeatherWarningResult {
    // the implementers take a nullable List and the callers pass null
    fun getWeatherWarningResultData(weatherWarningDataList: List<GetWeatherWarningData>?)
}
