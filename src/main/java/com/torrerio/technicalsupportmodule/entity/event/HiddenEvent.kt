/*
 * Serializable data holder with one mutable Boolean, observe, that defaults to false.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import java.io.Serializable

@Poko
data class HiddenEvent(var observe : Boolean = false) : Serializable
