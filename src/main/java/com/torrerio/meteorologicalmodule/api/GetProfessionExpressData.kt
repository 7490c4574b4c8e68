/*
 * Callback interface passing a mutable list of ProfessionExpressData items, the type
 * ProfessionExpressAdapter displays, to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData

interface GetProfessionExpressData {
    // the implementers take a nullable list and the callers pass null
    fun getProfessionExpressDataList(professionExpressDataList: MutableList<ProfessionExpressData>?)
}
