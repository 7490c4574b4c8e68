package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback reporting a single Boolean status for copying function icons.
 */
interface GetFunctionIconCopyStatus {
    fun getFunctionIconCopyStatus(status: Boolean)
}
