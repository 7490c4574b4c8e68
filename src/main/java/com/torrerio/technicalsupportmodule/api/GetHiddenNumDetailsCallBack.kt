/*
 * Callback that receives one Pair in a single call. The first element is a
 * HiddenIdentifyAttributes list and the second is a HiddenObjEntity list, and neither is nullable.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes

interface GetHiddenNumDetailsCallBack {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun getHiddenNumByDetailsCallBack(result: Pair<List<HiddenIdentifyAttributes>?, List<HiddenObjEntity>?>?)
}
