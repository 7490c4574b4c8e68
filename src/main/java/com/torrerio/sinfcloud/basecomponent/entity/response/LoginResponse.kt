/*
 * Holds a tenant ID and token, and implementing Serializable lets it go through Java
 * serialization.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class LoginResponse(
    var tenantID: String,
    var token: String
) : Serializable {
}
