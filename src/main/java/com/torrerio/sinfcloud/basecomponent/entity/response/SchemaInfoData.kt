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
    // fault of the first commit: readers add the geometry field to this map, so it is a MutableMap
    var fieldsMap: MutableMap<String, Any>?
) : Serializable
