/*
 * Answer of the city weather service read by the mine page: a status
 * (1000 when valid), its description and the forecast days.
 */
package com.torrerio.setting.entity

data class WeatherResult(
    var status: Int = 0,
    var desc: String = "",
    var data: WeatherData = WeatherData()
) {
    data class WeatherData(var forecast: List<Forecast> = ArrayList())

    /** One forecast day: low and high temperature texts and the weather type. */
    data class Forecast(var low: String = "", var high: String = "", var type: String = "")
}
