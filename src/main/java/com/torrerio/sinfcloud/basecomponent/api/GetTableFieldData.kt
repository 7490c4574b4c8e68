package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * Callback delivering the SchemaInfoData that describes a table's fields.
 */
interface GetTableFieldData {
    // fault of the first commit: GetSchemaDataService hands on null and the implementers take SchemaInfoData?
    fun getTableFieldData(schemaInfoData: SchemaInfoData?)
}
