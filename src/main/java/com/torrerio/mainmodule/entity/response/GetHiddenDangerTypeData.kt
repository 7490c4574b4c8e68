/*
 * Pairs a disaster type string with an integer count, both read-only properties.
 */
package com.torrerio.mainmodule.entity.response

import com.torrerio.mainmodule.entity.Poko

@Poko
data class GetHiddenDangerTypeData(
    val count: Int,
    val disasterType: String
)
