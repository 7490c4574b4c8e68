/*
 * Serializable response envelope holding a numeric code, message, Data payload and untyped extra.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class AddSignInResponse(
    val code: Int,
    val `data`: Data,
    val extra: Any,
    val msg: String
): Serializable
