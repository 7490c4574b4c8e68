/*
 * Carries login credentials; only tenantID may be null, the rest may not.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import java.io.Serializable

data class LoginRequest(var username: String, var password: String, var tenantID: String?) :
    Serializable
