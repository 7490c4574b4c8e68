/*
 * Wraps DetailsFileInfoData with an integer code, a message and an untyped extra value.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class DetailsFileInfoResponse(
        val code: Int,
        val data: DetailsFileInfoData,
        val extra: Any,
        val msg: String
) : Serializable
