package com.torrerio.sinfcloud.basecomponent.api

/**
 * Callback passing the hidden point ids together as one String.
 */
interface GetFixedSuccessEvents {
    fun fixedSuccessEvents(hiddenPointIds: String)
}
