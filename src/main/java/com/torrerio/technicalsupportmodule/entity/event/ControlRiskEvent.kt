/*
 * Serializable mutable data holder with a Boolean flag and an Int count, which default to false
 * and 0.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class ControlRiskEvent(var isControl : Boolean = false,var num : Int = 0) : Serializable
