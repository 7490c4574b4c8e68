package com.torrerio.patrolmodule.entity.obj

import java.io.Serializable

/**
 * 上传zip文件的信息对象
 *
 * @param uploadJson String 上传文件的json数据对象
 * @param uploadFileFolder Pair<String, String> 上传文件夹的基本信息
 */
data class UploadZipFileInfo(
    var uploadFileFolder: Pair<String, String>,
    var uploadJson: String
) : Serializable
