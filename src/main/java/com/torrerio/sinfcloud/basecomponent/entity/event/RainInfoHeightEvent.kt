/*
 * Serializable data class pairing a mutable Int spans, defaulting to 0, with a Boolean flag.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class RainInfoHeightEvent(var spans: Int = 0, var flag: Boolean = false): Serializable
