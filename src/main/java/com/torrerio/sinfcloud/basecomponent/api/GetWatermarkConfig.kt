package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback reporting a single Boolean status for the watermark configuration request.
 */
interface GetWatermarkConfig {
    fun getWatermarkConfigResult(status: Boolean)
}
