/*
 * Serializable pair of an attention type and id, both defaulting to empty strings.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Its users read the fields in lower camel case; the server's names stay as the JSON names.
@Poko
data class AttentionInfo(
        @SerializedName("AttentionType") var attentionType:String="",
        @SerializedName("AttentionId") var attentionId:String=""
) :Serializable
