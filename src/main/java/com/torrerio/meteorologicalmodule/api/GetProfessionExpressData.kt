/*
 * Callback interface passing a mutable list of ProfessionExpressData items, the type
 * ProfessionExpressAdapter displays, to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData

interface GetProfessionExpressData {
    // fault of the first commit: the implementers take a nullable list and the callers pass null, so the parameter is one
    fun getProfessionExpressDataList(professionExpressDataList: MutableList<ProfessionExpressData>?)
}
