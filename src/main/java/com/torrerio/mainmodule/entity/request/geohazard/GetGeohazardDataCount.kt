/*
 * Top-level count request for the geohazard package: it pairs a Group with a table name, and the
 * nesting runs Group, then Sta, then Count.
 */
package com.torrerio.mainmodule.entity.request.geohazard

import com.torrerio.mainmodule.entity.Poko

@Poko
data class GetGeohazardDataCount(
    var group: Group,
    var tableName: String
)
