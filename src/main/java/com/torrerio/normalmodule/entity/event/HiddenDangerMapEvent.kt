/*
 * Serializable event pairing a hidden-danger type code with an optional map server path.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class HiddenDangerMapEvent(var hiddenDangerType: Int, var mapServerPath: String?) :
    Serializable { //-2:示范点（非隐患数据查询，根据示范点code查询） -1:全不选 0河道 1水库 2保护圈
    /**
     * The no-argument form gives type zero and no path.
     */
    constructor() : this(0, null)
}
