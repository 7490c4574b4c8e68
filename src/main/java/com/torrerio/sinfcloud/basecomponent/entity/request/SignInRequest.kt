/*
 * Records a sign-in for a special topic: its id and name, time and location text, plus X/Y
 * coordinates.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SignInRequest(
    var SpecialTopicId: Long,
    var SpecialTopicName: String,
    var SignInTime: String,
    var SignInLoctionInfo: String,
    var locationX: Double,
    var locationY: Double
) : Serializable
