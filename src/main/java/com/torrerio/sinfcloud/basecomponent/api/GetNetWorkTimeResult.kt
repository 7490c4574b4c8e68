package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the current network time as a String.
 */
interface GetNetWorkTimeResult {
    fun getNetWorkTimeResult(currentTime: String)
}
