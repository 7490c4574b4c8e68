/*
 * Records a sign-in for a special topic: its id and name, time and location text, plus X/Y
 * coordinates.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Its users read the fields in lower camel case; the server's names stay as the JSON names.
@Poko
data class SignInRequest(
    @SerializedName("SpecialTopicId") var specialTopicId: Long,
    @SerializedName("SpecialTopicName") var specialTopicName: String,
    @SerializedName("SignInTime") var signInTime: String,
    @SerializedName("SignInLoctionInfo") var signInLoctionInfo: String,
    var locationX: Double,
    var locationY: Double
) : Serializable
