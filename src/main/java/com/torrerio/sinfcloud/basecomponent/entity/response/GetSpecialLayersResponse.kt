/*
 * Answer of the topic-layer query: a code, a message and the topic rows to cache.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import com.torrerio.databaselibrary.table.SpecialTopicTable

import java.io.Serializable

data class GetSpecialLayersResponse(
    var code: Int = 0,
    var msg: String? = null,
    var data: List<SpecialTopicTable>? = null
) : Serializable
