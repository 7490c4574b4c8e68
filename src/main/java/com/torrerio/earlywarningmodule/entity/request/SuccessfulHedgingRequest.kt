/*
 * Nests a table name, a nullable attfilter string and a Group into a serializable request; Group
 * pairs the by field list with its own Sta of BMSW and count $sum entries.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko
import java.io.Serializable

@Poko
data class SuccessfulHedgingRequest(
    var tableName: String,
    var attfilter: String?,
    var group: Group
): Serializable{
    @Poko
    data class Group(
        var sta: Sta,
        var by: MutableList<String>
    ): Serializable{
        @Poko
        data class Sta(
            var BMSW: BMSWC,
            var count: Count
        ): Serializable{
            // Property names are serialized as the "$sum" aggregation key
            @Poko
            data class BMSWC(
                var `$sum`: String
            ): Serializable
            /**
             * This $sum is an Int, while BMSWC's is a String.
             */
            @Poko
            data class Count(
                var `$sum`: Int
            ): Serializable
        }
    }
}
