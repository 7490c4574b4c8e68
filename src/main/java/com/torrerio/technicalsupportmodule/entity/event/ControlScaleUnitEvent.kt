/*
 * Serializable mutable data holder that carries a Boolean flag and a String type, both required at
 * construction.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class ControlScaleUnitEvent(var isControl : Boolean,var type: String) : Serializable
