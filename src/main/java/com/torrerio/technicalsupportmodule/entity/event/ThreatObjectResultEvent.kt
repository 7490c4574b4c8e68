/*
 * Serializable event pairing a nullable result string with a nullable Int tag.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

@Poko
data class ThreatObjectResultEvent(
    var result: String? = null,

    var tag:Int? = null
) : Serializable
