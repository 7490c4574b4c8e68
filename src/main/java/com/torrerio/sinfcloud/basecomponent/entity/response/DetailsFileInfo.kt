/*
 * Holds one file record as a mutable data class, and DetailsFileInfoData gathers these records
 * into a list that DetailsFileInfoResponse then wraps with a code and message.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

/**
 * Every property is a non-null var, and sizes, times and coordinates are stored as strings rather
 * than numbers.
 */
data class DetailsFileInfo(
        var FileRecordId: Long,
        var TableId: Long,
        var TableName: String,
        var FileType: Int,
        var FileId: String,
        var FileName: String,
        var FilePath: String,
        var FileStatus: Int,
        var FileSize: String,
        var FileDescribe: String,
        var ShootingTime: String,
        var FilmingLocation: String,
        var LensElevation: String,
        var Longitude: String,
        var Latitude: String,
        var CreateTime: String,
        var CreatePerson: String,
        var ModifyTime: String,
        var ModifyPerson: String,
        var Note: String,
        var StorageFileType: String,
        var FilePathSdCard: String
) : Serializable
