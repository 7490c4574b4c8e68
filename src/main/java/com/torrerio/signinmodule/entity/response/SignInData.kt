/*
 * One sign-in record with staff, topic, time and location fields; as a data class, its equality
 * compares every property.
 */
package com.torrerio.signinmodule.entity.response

import java.io.Serializable

/**
 * isSelected is the only mutable property and defaults to false, so changing it changes equals and
 * hashCode.
 */
data class SignInData(
    val CreatePerson: String,
    val CreateTime: String,
    val SignInLoctionInfo: String,
    val SignInTime: String,
    val SpecialTopicId: String,
    val SpecialTopicName: String,
    val StaffId: String,
    val StaffName: String,
    val UserSignInId: String,
    val locationX: Double,
    val locationY: Double,
    var isSelected: Boolean = false
) : Serializable
