/*
 * Pairs a level string with an integer value, both read-only data class properties.
 */
package com.torrerio.mainmodule.entity.response

data class GetWeatherWarningData(
    val level: String,
    val value: Int
)
