/*
 * Asks for warning counts from tableName, grouped by group and limited by attfilter.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class GetWarningGradeCount(
    var attfilter: String = "",
    var group: Group = Group(),
    var tableName: String = "",
)
