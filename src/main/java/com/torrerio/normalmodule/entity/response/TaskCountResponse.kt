/*
 * Pairs a count with a readstate flag, and is Serializable so it can travel as one value.
 */
package com.torrerio.normalmodule.entity.response

import com.torrerio.normalmodule.entity.Poko
import java.io.Serializable

@Poko
data class TaskCountResponse(
    var readstate: Boolean,
    var count: Int,
) : Serializable
