package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback reporting a single Boolean status for copying assets.
 */
interface CopyAssetsStatus {
    fun getCopyAssetsStatus(status: Boolean)
}
