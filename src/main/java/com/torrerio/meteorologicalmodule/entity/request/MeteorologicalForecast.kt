package com.torrerio.meteorologicalmodule.entity.request

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 功    能：预报入参
 */
@Poko
data class MeteorologicalForecast(
    var forecastTime: String = "",
    var adcode: String = "",
) : Serializable{

}
