package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the current network time as a String.
 */
interface GetNetWorkTimeResult {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getNetWorkTimeResult(currentTime: String?)
}
