/*
 * Serializable record holding a city name, a BMSW value and a count.
 */
package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

import java.io.Serializable

@Poko
data class SuccessfulHedging(
    var city:String,
    var BMSW:Int,
    var count:Int,
):Serializable
