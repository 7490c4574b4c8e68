package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the current network time as a String.
 */
interface GetNetWorkTimeResult {
    // Fault: callers hand on null here, so the parameter takes null (nullable type).
    fun getNetWorkTimeResult(currentTime: String?)
}
