/*
 * Groups a date, a total count and a list of per-area counts into one serializable record.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko

import java.io.Serializable

@Poko
data class LeavePersonInfo(
    val LeaveDate:String,
    val LeaveCount:Int,
    val LeaveArea:MutableList<LeaveAreaPersonInfo>
) : Serializable
