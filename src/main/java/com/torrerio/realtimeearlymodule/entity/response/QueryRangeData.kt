/*
 * Serializable range and unit strings with a selection flag that defaults to false.
 */
package com.torrerio.realtimeearlymodule.entity.response

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class QueryRangeData(var range: String,
    var unit: String, var isSelected: Boolean = false
):Serializable {
    /**
     * Both strings are empty and isSelected is false.
     */
    constructor() :this("","")
}
