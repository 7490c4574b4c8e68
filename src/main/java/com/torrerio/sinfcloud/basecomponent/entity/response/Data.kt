/*
 * Holds one staff sign-in record for a special topic: who, when, and where, both as text and as
 * X/Y coordinates. It is immutable and Serializable.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class Data(
    val CreatePerson: String,
    val CreateTime: String,
    val ModifyPerson: Any,
    val ModifyTime: Any,
    val Note: Any,
    val SignInLoctionInfo: String,
    val SignInTime: String,
    val SpecialTopicId: String,
    val SpecialTopicName: String,
    val StaffId: String,
    val StaffName: String,
    val Tenant_ID: String,
    val UserSignInId: String,
    val locationX: Double,
    val locationY: Double
) : Serializable
