/*
 * Serializable group that pairs an oper string with a list of Query conditions.
 */
package com.torrerio.realtimeearlymodule.entity.response

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

@Poko
data class Special(
    var oper: String,
    var queries: List<Query>): Serializable {
    /**
     * Empty oper and an empty read-only list of queries.
     */
    constructor() :this("", listOf<Query>())
}
