/*
 * Callback that receives the selected administrative division as a triple of a table row, a string
 * and an integer.
 */
package com.torrerio.earlywarningmodule.api

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable

/**
 * 描述：获取筛选辖区选中接口
 */
interface GetAdministrativeDivisionsSelected {
    // The services hand on a null row and geometry when no division matched (nullable types).
    fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>)
}
