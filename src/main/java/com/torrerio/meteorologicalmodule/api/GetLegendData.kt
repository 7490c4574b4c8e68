/*
 * Callback interface delivering a mutable list of LegendData entries to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.response.LegendData

interface GetLegendData {
    // the implementers take a nullable list
    fun getLegendData(legendDataList: MutableList<LegendData>?)
}
