/*
 * Serializable record of one risk point, with all six fields held as strings.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko
import java.io.Serializable

/**
 * 风险点信息
 */
@Poko
data class RiskInfo(
    val RiskNum: String,
    val RiskName: String,
    val RiskState: String,
    val ThreatenNum: String,
    val ThreatenMoney: String,
    val BlamePerson: String
) : Serializable {
    /**
     * The no-argument form fills every field with an empty string, in declaration order.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        ""
    )
}
