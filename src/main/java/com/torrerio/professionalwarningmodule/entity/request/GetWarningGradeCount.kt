/*
 * Asks for warning counts from tableName, grouped by group and limited by attfilter.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

@Poko
data class GetWarningGradeCount(
    var attfilter: String,
    var group: Group,
    var tableName: String,
)
