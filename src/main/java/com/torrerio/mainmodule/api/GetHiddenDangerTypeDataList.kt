package com.torrerio.mainmodule.api

import com.torrerio.mainmodule.entity.response.GetHiddenDangerTypeData

/**
 * Callback receiving hidden-danger type records; the out-projected list can be read but not added
 * to.
 */
interface GetHiddenDangerTypeDataList {
    fun getHiddenDangerTypeDataList(hiddenDangerTypeDataList: MutableList<out GetHiddenDangerTypeData>)
}
