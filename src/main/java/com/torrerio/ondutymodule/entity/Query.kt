/*
 * Mutable serializable record of three strings, each empty by default; Special holds lists of
 * these.
 */
package com.torrerio.ondutymodule.entity

import java.io.Serializable

@Poko
data class Query(
    var calc: String = "",
    var field: String = "",
    var value1: String = ""
):Serializable
