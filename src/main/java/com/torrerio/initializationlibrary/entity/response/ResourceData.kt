package com.torrerio.initializationlibrary.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description 资源数据
 */
// Its users read the fields in lower camel case; the server's names stay as the JSON names.
data class ResourceData(
        @SerializedName("CreatePerson") val createPerson: String,
        @SerializedName("CreateTime") val createTime: String,
        @SerializedName("DownLoadPath") val downLoadPath: String,
        @SerializedName("ModifyPerson") val modifyPerson: Any,
        @SerializedName("ModifyTime") val modifyTime: Any,
        @SerializedName("Note") val note: String,
        @SerializedName("PublishContent") val publishContent: String,
        @SerializedName("PublishDate") val publishDate: String,
        @SerializedName("ResourceType") val resourceType: Int,
        @SerializedName("ResourceTypeName") val resourceTypeName: String,
        @SerializedName("ResourceVersionCode") val resourceVersionCode: String,
        @SerializedName("ResourceVersionId") val resourceVersionId: String,
        @SerializedName("ResourceVersionName") val resourceVersionName: String,
        @SerializedName("ResourceVersionPCode") val resourceVersionPCode: String
) : Serializable
