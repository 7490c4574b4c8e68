/*
 * Lists the field names to group by, with one Sta value.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class Group(
    var by: MutableList<String> = mutableListOf(),
    var sta: Sta = Sta()
)
