/*
 * Mutable serializable record pairing an oper string with a list of Query entries, both empty by
 * default.
 */
package com.torrerio.ondutymodule.entity

import java.io.Serializable

@Poko
data class Special(
    var oper: String = "",
    var queries: List<Query> = listOf()
):Serializable
