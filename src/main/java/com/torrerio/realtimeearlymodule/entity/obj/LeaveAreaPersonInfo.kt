/*
 * Records a count of people for one named area.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko

import java.io.Serializable

@Poko
data class LeaveAreaPersonInfo(
    val AreaName:String,
    val Num:Int

) : Serializable
