/*
 * Serializable data class pairing a mutable spans string with a Boolean flag that defaults to
 * false.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class RainInfoClickEvent(var spans: String = "", var flag: Boolean = false): Serializable
