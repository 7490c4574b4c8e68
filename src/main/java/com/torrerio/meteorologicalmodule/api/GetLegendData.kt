/*
 * Callback interface delivering a mutable list of LegendData entries to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.response.LegendData

interface GetLegendData {
    // fault of the first commit: the implementers take a nullable list, so the parameter is one
    fun getLegendData(legendDataList: MutableList<LegendData>?)
}
