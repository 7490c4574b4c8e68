/*
 * One sign-in record with staff, topic, time and location fields; as a data class, its equality
 * compares every property.
 */
package com.torrerio.signinmodule.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSelected is the only mutable property and defaults to false, so changing it changes equals and
 * hashCode.
 * The four fields the screens read are named in camel case (the callers' names), keeping the
 * server's keys through @SerializedName.
 */
data class SignInData(
    val CreatePerson: String,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("SignInLoctionInfo") val signInLoctionInfo: String,
    val SignInTime: String,
    val SpecialTopicId: String,
    @SerializedName("SpecialTopicName") val specialTopicName: String,
    val StaffId: String,
    val StaffName: String,
    @SerializedName("UserSignInId") val userSignInId: String,
    val locationX: Double,
    val locationY: Double,
    var isSelected: Boolean = false
) : Serializable
