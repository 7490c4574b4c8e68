/*
 * Carries one city's name with three read-only integers: greater60, maxpre and minpre.
 */
package com.torrerio.mainmodule.entity.response

data class GetCityRainfallData(
    val city: String,
    val greater60: Int,
    val maxpre: Int,
    val minpre: Int
)
