/*
 * Serializable request record carrying an id, table name, caption, a nullable string-to-string
 * field map and an OrderData.
 */
package com.torrerio.earlywarningmodule.entity.request

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class AdRequestData(
    var _id: String,
    var tableName: String,
    var caption: String,
    var fieldsMap: Map<String, String>?,
    var order: OrderData
) : Serializable
