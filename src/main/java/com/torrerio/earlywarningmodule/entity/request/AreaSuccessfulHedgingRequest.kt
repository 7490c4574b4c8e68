/*
 * Serializable nested request naming a table, an attribute filter string and a Group, whose `by`
 * list gives the grouping fields and whose Sta holds two `$sum` entries.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class AreaSuccessfulHedgingRequest(
    var tableName: String,
    var attfilter: String,
    var group: Group
) : Serializable {
    @Poko
    data class Group(
        var sta: Sta,
        var by: List<String>
    ): Serializable {
        @Poko
        data class Sta(
            var BMSWC: BMSW,
            var count: Count
        ): Serializable {
            /**
             * Backticks let the property be named `$sum`; this one holds a String, unlike Count's
             * Int.
             */
            @Poko
            data class BMSW(
                var `$sum`: String
            ): Serializable
            @Poko
            data class Count(
                var `$sum`: Int
            ): Serializable
        }
    }
}
