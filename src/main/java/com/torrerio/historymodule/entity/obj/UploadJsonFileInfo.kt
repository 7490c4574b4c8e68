/*
 * Serializable record pairing the user-entered upload requests with the pair of strings naming the
 * folder where they were saved.
 */
package com.torrerio.historymodule.entity.obj

import com.torrerio.notebookmodule.entity.AssemblyPatUploadRequest

import java.io.Serializable

import kotlin.Pair

data class UploadJsonFileInfo(
    var uploadInfoList: List<AssemblyPatUploadRequest>,  //上传时用户记录的信息
    var uploadFileFolder: Pair<String, String>   //上传时保存的路径(例如："/Armov/service/up/ashsiss", 名字ashsiss是一个uuid，路径中的数据就是uploadInfoList集合)
) : Serializable
