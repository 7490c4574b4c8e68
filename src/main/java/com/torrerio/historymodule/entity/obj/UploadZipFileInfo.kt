/*
 * Serializable record holding a zip archive's folder path pair and the archive's data content as a
 * string.
 */
package com.torrerio.historymodule.entity.obj

import java.io.Serializable

import kotlin.Pair

data class UploadZipFileInfo(
    var uploadFileFolder: Pair<String, String>, //zip压缩包的路径（例如："/Armov/service/up/ashsiss", 名字ashsiss是一个uuid，路径中的文件就是压缩包中的数据）
    var uploadJson: String, //压缩包中的数据内容

) : Serializable
