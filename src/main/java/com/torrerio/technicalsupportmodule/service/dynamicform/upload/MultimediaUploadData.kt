/*
 * Holds the metadata of one multimedia file for an upload as strings. Only FileDescribe and
 * LensElevation accept null, and Serializable lets instances go through Java serialization.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.Poko

import java.io.Serializable

@Poko
data class MultimediaUploadData(
        var FileName: String, //文件名称
        var FilePath: String, //文件路径
        var FileSize: String, //文件大小
        var FileDescribe: String?, //文件描述，可以为null
        var FileType: String, //文件类型
        var ShootingTime: String, //拍摄时间
        var FilmingLocation: String, //拍摄位置
        var LensElevation: String?, //镜头海拔
        var Longitude: String, //经度
        var Latitude: String //纬度
) : Serializable
