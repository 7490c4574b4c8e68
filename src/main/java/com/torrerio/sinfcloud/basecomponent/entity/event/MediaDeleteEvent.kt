/*
 * Serializable data class with mutable fileType and type strings, both defaulting to empty.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class MediaDeleteEvent(var fileType: String = "", var type: String = ""): Serializable
