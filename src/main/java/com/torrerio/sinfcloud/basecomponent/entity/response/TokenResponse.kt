/*
 * Answer of the token check: a code (success when the token is valid), a message and the data.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class TokenResponse(var code: Int = 0, var msg: String? = null, var data: Any? = null) : Serializable
