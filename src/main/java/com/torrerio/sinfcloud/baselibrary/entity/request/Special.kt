/*
 * Pairs one oper string with a list of Query conditions, both empty by default.
 */
package com.torrerio.sinfcloud.baselibrary.entity.request

import com.torrerio.sinfcloud.baselibrary.entity.Poko
import java.io.Serializable

@Poko
data class Special(
    var oper: String = "",
    var queries: List<Query> = mutableListOf<Query>()
):Serializable
