/*
 * Mutable, serializable request holding paging, sort and filter values, with a nested Special that
 * holds the Query conditions.
 */
package com.torrerio.realtimeearlymodule.entity.response

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class NewsInfoRequest(
    var dic: String,
    var dicName: String,
    var field: String,
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int,
    var special: Special) : Serializable{
    /**
     * No-arg form gives empty strings, page and size of zero, and a Special with no queries, so no
     * field is null.
     */
    constructor(): this("", "", "", "", 0, "",0, Special("", listOf<Query>()))
}
