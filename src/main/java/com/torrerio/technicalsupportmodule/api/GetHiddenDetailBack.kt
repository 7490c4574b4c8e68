/*
 * Callback that receives three non-null FormItemData lists bundled in one Triple and read by
 * position: first, second, third.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.FormItemData

interface GetHiddenDetailBack {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun getHiddenDataBack(triple: Triple<List<FormItemData>?, List<FormItemData>?, List<FormItemData>?>?)
}
