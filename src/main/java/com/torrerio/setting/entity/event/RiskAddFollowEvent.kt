/*
 * Serializable record of a success flag, type string and position, compared by value.
 */
package com.torrerio.setting.entity.event

import java.io.Serializable

data class RiskAddFollowEvent(
    var isSuccess: Boolean,
    var type: String,
    var position: Int
) : Serializable
