package com.torrerio.patrolmodule.entity.obj

import com.torrerio.patrolmodule.entity.PatrolUploadRequest
import com.torrerio.patrolmodule.entity.Poko
import java.io.Serializable

/**
 * 上传文件的信息对象
 *
 * @param uploadInfoList PatrolUploadRequest上传文件的数据对象
 * @param uploadFileFolder Pair<String,String> 上传文件夹的基本信息
 */
@Poko
data class UploadJsonFileInfo(
    var uploadInfoList: PatrolUploadRequest,
    var uploadFileFolder: Pair<String, String>
) : Serializable
