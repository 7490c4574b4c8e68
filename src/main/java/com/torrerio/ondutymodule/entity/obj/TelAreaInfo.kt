/*
 * Immutable serializable record of a District with three further strings, pMonitorNum, DisasterNum
 * and monitorNum, all empty by default.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko
import java.io.Serializable

@Poko
data class TelAreaInfo(
    val District: String = "",
    val pMonitorNum: String = "",
    val DisasterNum: String = "",
    val monitorNum: String = ""
):Serializable
