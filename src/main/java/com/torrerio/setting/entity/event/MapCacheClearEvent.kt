/*
 * Serializable value holding one cache entry's name, its size as text, and whether it is a file.
 */
package com.torrerio.setting.entity.event

import com.torrerio.setting.entity.Poko

import java.io.Serializable

@Poko
data class MapCacheClearEvent(
    var fileName: String,
    var fileSize: String,
    var isFile: Boolean
) : Serializable
