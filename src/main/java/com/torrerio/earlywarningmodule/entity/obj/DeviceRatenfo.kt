/*
 * Serializable record pairing a city with its integer share rate.
 */
package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko

@Poko
data class DeviceRatenfo(
    var city: String="",//城市
    var  rate:Int=0//占比
):java.io.Serializable
