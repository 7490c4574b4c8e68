/*
 * Top-level hedging count request that pairs a Group with a table name; the nesting runs Group,
 * then Sta, then Count.
 */
package com.torrerio.mainmodule.entity.request.hedging

import com.torrerio.mainmodule.entity.Poko

@Poko
data class SuccessfulHedgingCount(
    var group: Group,
    var tableName: String
){
}
