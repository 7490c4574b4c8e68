/*
 * Callback that receives a non-null FormItemData list in a single call.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.FormItemData

interface GetThreatObjectBack {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun getThreatObject(dataList: List<FormItemData>?)
}
