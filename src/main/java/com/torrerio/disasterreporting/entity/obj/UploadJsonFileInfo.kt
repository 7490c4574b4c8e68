/*
 * Serializable holder that pairs a list of upload requests with a folder given as a pair of
 * strings.
 */
package com.torrerio.disasterreporting.entity.obj

import com.torrerio.disasterreporting.entity.AssemblyPatUploadRequest

import java.io.Serializable

data class UploadJsonFileInfo(
    var uploadInfoList:List<AssemblyPatUploadRequest>,
    var uploadFileFolder: Pair<String,String>
): Serializable
