package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the user's role codes as a mutable list plus a message.
 */
interface GetUserRoleResult {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getUserRoleResult(userRoleCodeList: MutableList<String>?, msg: String?)
}
