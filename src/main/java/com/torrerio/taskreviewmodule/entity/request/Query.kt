/*
 * Describes one filter condition as a field, a calc operator and value1, or a group of conditions
 * in queries joined by oper. A single condition leaves oper and queries null, so they stay out of
 * its JSON.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class Query(
    var calc: String,
    var field: String,
    var value1: String,
    var oper: String? = null,
    var queries: List<Query>? = null
) : Serializable {
    /**
     * calc, field and value1 start blank; oper and queries stay null.
     */
    constructor() : this("", "", "")
}
