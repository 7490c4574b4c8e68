/*
 * Describes one map cache entry by folder name, display name, path, size kept as text, and a flag
 * for whether it is a file.
 */
package com.torrerio.setting.entity.obj

import com.torrerio.setting.entity.Poko
import java.io.Serializable

@Poko
data class MapCacheFileData(
    var mapCacheFileFolderName: String = "",
    var mapCacheChineseName:String="",
    var mapCacheFileFolderPath: String = "",
    var mapCacheFileFolderSize: String = "",
    var isFile: Boolean = false
) : Serializable
