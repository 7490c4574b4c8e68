/*
 * Serializable filter event with an optional division pair, a year and a project batch string.
 */
package com.torrerio.normalmodule.entity.event

import com.torrerio.data.Rectangle2D
import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class ProjectH5FilterEvent(
    var divisionPair: Pair<String?, Rectangle2D?>?, // 行政区划(名称(用于获取插旗数据),区域(用于H5跳转))
    var year: String?,
    var projectBatch: String?
) : Serializable {
    /**
     * The no-argument form leaves all three values null.
     */
    constructor() : this(null, null, null)
}
