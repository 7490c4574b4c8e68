/*
 * Immutable Serializable record of a City value, three numeric-named string fields and TelAreaInfo
 * entries.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko

import java.io.Serializable

@Poko
data class TelSelectInfo(
    val City:String,
    val pMonitorNum:String,
    val DisasterNum:String,
    val monitorNum:String,
    val districtInfo:List<TelAreaInfo>
):Serializable{}
