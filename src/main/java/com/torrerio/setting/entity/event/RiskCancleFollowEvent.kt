/*
 * Serializable record pairing a success flag with a type string and an integer position.
 */
package com.torrerio.setting.entity.event

import java.io.Serializable

data class RiskCancleFollowEvent(
    var isSuccess: Boolean,
    var type: String,
    var position: Int
) : Serializable
