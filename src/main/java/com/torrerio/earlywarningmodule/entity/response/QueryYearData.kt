/*
 * Wraps one query year as a string with a selection flag defaulting to false.
 */
package com.torrerio.earlywarningmodule.entity.response

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class QueryYearData(
    //查询年份
    var queryYear: String,
    var isSelected: Boolean = false
): Serializable
