/*
 * Describes one filter condition as a field, a calc operator and value1.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

@Poko
data class Query(
    var calc: String,
    var field: String,
    var value1: String
) : Serializable {
    /**
     * All three start blank.
     */
    constructor() : this("", "", "")
}
