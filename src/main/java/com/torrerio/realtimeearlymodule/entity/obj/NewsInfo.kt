/*
 * Holds five read-only string fields describing one news entry as a serializable value.
 */
package com.torrerio.realtimeearlymodule.entity.obj

import com.torrerio.realtimeearlymodule.entity.Poko

import java.io.Serializable

@Poko
data class NewsInfo(
    val NewsTitle:String,
    val NewsState:String,
    val TestPerson:String,
    val TestTime:String,
    val TestDesc:String
) : Serializable
