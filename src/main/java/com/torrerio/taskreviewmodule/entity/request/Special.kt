/*
 * Groups Query conditions under a single oper string.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class Special(
    var oper: String,
    var queries: List<Query>
) : Serializable {
    /**
     * The empty list is read-only, so callers replace queries rather than add to it.
     */
    constructor() : this("", emptyList())
}
