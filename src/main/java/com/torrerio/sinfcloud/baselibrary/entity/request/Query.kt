/*
 * Holds one query condition whose queries list nests further Query objects, so conditions can form
 * a tree of any depth.
 */
package com.torrerio.sinfcloud.baselibrary.entity.request

import com.torrerio.sinfcloud.baselibrary.entity.Poko
import java.io.Serializable

@Poko
data class Query(var calc: String = "",
                 var field: String = "",
                 var value1: String = "",
                 var oper: String = "",
                 var queries: List<Query> = mutableListOf<Query>()
):Serializable
