/*
 * Callback interface passing a mutable list of ProfessionExpressData items, the type
 * ProfessionExpressAdapter displays, to its implementer.
 */
package com.torrerio.meteorologicalmodule.api

import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData

interface GetProfessionExpressData {
    fun getProfessionExpressDataList(professionExpressDataList: MutableList<ProfessionExpressData>)
}
