/*
 * Callback interface passing one SchemaInfoData value to whoever implements
 * getProfessionExpressResult.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData

interface GetProfessionExpress {
    fun getProfessionExpressResult(schemaInfoData: SchemaInfoData)
}
