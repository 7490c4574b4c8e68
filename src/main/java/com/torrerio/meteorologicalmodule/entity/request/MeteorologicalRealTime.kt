/*
 * Serializable real-time request holding a time string and an adcode, both of which are empty by
 * default.
 */
package com.torrerio.meteorologicalmodule.entity.request

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

@Poko
data class MeteorologicalRealTime(
    var realTime: String = "",
    var adcode: String = ""
) : Serializable {
}
