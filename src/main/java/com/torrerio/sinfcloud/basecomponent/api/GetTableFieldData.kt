package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * Callback delivering the SchemaInfoData that describes a table's fields.
 */
interface GetTableFieldData {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getTableFieldData(schemaInfoData: SchemaInfoData?)
}
