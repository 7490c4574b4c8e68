/*
 * Serializable mutable data holder that pairs a Boolean flag with a Double number and a String
 * type, with no defaults.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class ControlScaleEvent(var isControl : Boolean,var num: Double,var type : String) : Serializable
