/*
 * Lists the field names to group by, with one Sta value.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

@Poko
data class Group(
    var by: MutableList<String>,
    var sta: Sta
)
