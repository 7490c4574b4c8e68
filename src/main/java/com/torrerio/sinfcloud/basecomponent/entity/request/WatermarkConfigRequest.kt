/*
 * Serializable, mutable request carrying dictionary identifiers, a sort field and order, and page
 * number and size.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

@Poko
data class WatermarkConfigRequest(
    var dic: String,
    var dicName: String,
    var field: String,
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int
) : Serializable
