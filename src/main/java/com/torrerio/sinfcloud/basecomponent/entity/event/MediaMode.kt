/*
 * Serializable data class with mutable choice and type strings, both defaulting to empty.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class MediaMode(var choice: String = "", var type: String = ""): Serializable
