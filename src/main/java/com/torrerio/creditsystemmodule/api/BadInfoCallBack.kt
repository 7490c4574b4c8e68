/*
 * Callback that hands a list of BadInfo records to its implementer.
 */
package com.torrerio.creditsystemmodule.api

import com.torrerio.creditsystemmodule.entity.obj.BadInfo

interface BadInfoCallBack {
    fun badInfo(badInfoList: List<BadInfo>)
}
