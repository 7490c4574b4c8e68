/*
 * Holds one uploaded file's record, with its ids, type, size, names and upload details, as a
 * Serializable data class.
 */
package com.torrerio.technicalsupportmodule.entity.obj

import java.io.Serializable

/**
 * Java serialization fails unless the values held in the Any fields are themselves Serializable.
 */
data class UploadResultDataInfo(
    val File_Size: Int,
    val File_Suffix: Any,
    val dangepoin_relationid: String,
    val degreee: Any,
    val delete_time: Any,
    val file_id: String,
    val file_type: Int,
    val id: String,
    val picfile_name: String,
    val remark: Any,
    val tenant_id: Any,
    val update_time: String,
    val upload_person: String,
    val upload_time: Any
) : Serializable
