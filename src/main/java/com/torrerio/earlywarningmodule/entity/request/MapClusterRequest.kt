/*
 * Holds a cluster query's level, Sta statistic, table name and nullable map extent.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko
import java.io.Serializable

@Poko
data class MapClusterRequest(
    var level: String,
    var sta: Sta,
    var tableName: String,
    var mapExtent: MutableList<Double>?
): Serializable
