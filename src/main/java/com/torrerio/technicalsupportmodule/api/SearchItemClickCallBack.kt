/*
 * Callback that receives two Strings, code and currentPointStatus, together with a
 * HiddenIdentifyAttributes object in one call.
 */
package com.torrerio.technicalsupportmodule.api

import com.torrerio.technicalsupportmodule.entity.response.HiddenIdentifyAttributes

interface SearchItemClickCallBack {
    // Its implementers (and callers) take null here, so the parameter is nullable.
    fun searchResultItem(code:String,currentPointStatus:String?,hiddenIdentifyAttributes:HiddenIdentifyAttributes)
}
