/*
 * Callback interface that hands a chosen filter, in the form of a MeteorologicalForecastRequest,
 * to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalForecastRequest

interface GetFilterResultData {
    fun getFilterResultData(filterResult: MeteorologicalForecastRequest)
}
