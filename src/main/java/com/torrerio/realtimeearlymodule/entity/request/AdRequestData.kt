/*
 * Mutable serializable request naming a table and caption, with an optional field map and an
 * ordering.
 */
package com.torrerio.realtimeearlymodule.entity.request

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class AdRequestData(
    var _id: String,
    var tableName: String,
    var caption: String,
    var fieldsMap: Map<String,String> ?= null,
    var order: OrderData
) : Serializable{
    /**
     * Defaults are empty strings, a null field map and an OrderData whose adcode is 0.
     */
    constructor() : this(
        "",
        "",
        "",
        null,
        OrderData()
    )
}
