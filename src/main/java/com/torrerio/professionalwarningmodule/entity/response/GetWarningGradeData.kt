/*
 * Pairs a warning grade label with its count, read-only once built.
 */
package com.torrerio.professionalwarningmodule.entity.response

data class GetWarningGradeData(
    val WarningGrade: String,
    val count: Int
)
