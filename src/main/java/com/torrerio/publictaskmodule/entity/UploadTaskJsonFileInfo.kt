/*
 * Serializable record pairing an upload request with a two-string folder value, both reassignable
 * after construction.
 */
package com.torrerio.publictaskmodule.entity

import com.torrerio.patrolmodule.entity.Poko
import java.io.Serializable

@Poko
data class UploadTaskJsonFileInfo (
        var uploadInfoList: TaskUploadFileRequest,
        var uploadFileFolder: Pair<String, String>
) : Serializable
