/*
 * Serializable forecast request pairing a forecast time string with an optional pair of strings,
 * which is null by default.
 */
package com.torrerio.meteorologicalmodule.entity.request

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

@Poko
data class MeteorologicalForecastRequest(
    var forecastTime: String = "",
    // the filter stores a division's geometry, which may be null, as the second
    var pair: Pair<String, String?>? = null,
) : Serializable {
}
