/*
 * Serializable holder for a folder string pair and a JSON string.
 */
package com.torrerio.disasterreporting.entity.obj

import java.io.Serializable

data class UploadZipFileInfo(
    var uploadFileFolder: Pair<String,String>,
    var uploadJson:String
):Serializable
