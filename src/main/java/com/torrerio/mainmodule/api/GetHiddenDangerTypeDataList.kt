package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetHiddenDangerTypeData

/**
 * Callback receiving hidden-danger type records; the out-projected list can be read but not added
 * to.
 */
interface GetHiddenDangerTypeDataList {
    // the implementers take a nullable List and the callers pass null
    fun getHiddenDangerTypeDataList(hiddenDangerTypeDataList: List<GetHiddenDangerTypeData>?)
}
