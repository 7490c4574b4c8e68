package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

/**
 * Callback delivering the SchemaInfoData that describes a table's fields.
 */
interface GetTableFieldData {
    fun getTableFieldData(schemaInfoData: SchemaInfoData)
}
