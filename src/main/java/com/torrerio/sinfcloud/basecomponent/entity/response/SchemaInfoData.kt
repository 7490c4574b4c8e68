/*
 * Describes a table by id, table name and caption; fieldsMap is nullable, so readers must handle
 * it being absent.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SchemaInfoData(
    var _id: String,
    var tableName: String,
    var caption: String,
    var fieldsMap: MutableMap<String, Any?>? // its user stores a mutable map with null values
) : Serializable
