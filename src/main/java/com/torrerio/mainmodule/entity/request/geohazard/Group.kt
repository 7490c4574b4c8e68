/*
 * Grouping part of the request: a list of strings in by, plus a Sta that carries the count.
 */
package com.torrerio.mainmodule.entity.request.geohazard

import com.torrerio.mainmodule.entity.Poko

@Poko
data class Group(
    var by: List<String>,
    var sta: Sta
)
