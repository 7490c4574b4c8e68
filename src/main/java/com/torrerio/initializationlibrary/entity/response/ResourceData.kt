package com.torrerio.initializationlibrary.entity.response

import java.io.Serializable

/**
 * @Description 资源数据
 */
data class ResourceData(
        val CreatePerson: String,
        val CreateTime: String,
        val DownLoadPath: String,
        val ModifyPerson: Any,
        val ModifyTime: Any,
        val Note: String,
        val PublishContent: String,
        val PublishDate: String,
        val ResourceType: Int,
        val ResourceTypeName: String,
        val ResourceVersionCode: String,
        val ResourceVersionId: String,
        val ResourceVersionName: String,
        val ResourceVersionPCode: String
) : Serializable
