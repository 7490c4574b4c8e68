package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetWeatherWarningData

/**
 * Callback handing its implementer a mutable list of weather warning records.
 */
interface GetWeatherWarningResult {
    fun getWeatherWarningResultData(weatherWarningDataList: MutableList<GetWeatherWarningData>)
}
