/*
 * Pairs a range string with its unit string and a selection flag defaulting false.
 */
package com.torrerio.earlywarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class QueryRangeData(
    var range: String,
    var unit: String,
    var isSelected: Boolean = false
): Serializable
