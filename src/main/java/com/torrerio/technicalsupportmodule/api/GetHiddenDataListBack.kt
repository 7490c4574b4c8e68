/*
 * Callback that receives a nullable HiddenObjEntity list, so implementers must handle the null
 * case.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity

interface GetHiddenDataListBack {
    fun getHiddenDataBack(hiddenDataList: List<HiddenObjEntity>?)
}
