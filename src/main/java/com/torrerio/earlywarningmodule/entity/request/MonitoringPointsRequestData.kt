/*
 * Carries an _id, table name, caption and a nullable string-to-string fieldsMap, all mutable.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko
import java.io.Serializable

@Poko
data class MonitoringPointsRequestData(
    var _id: String,
    var tableName: String,
    var caption: String,
    var fieldsMap: Map<String, String>?,
): Serializable
