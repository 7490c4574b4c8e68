/*
 * Callback taking a Boolean flag and the data id for a cancel-follow action.
 */
package com.torrerio.sinfcloud.basecomponent.api

interface CancelFollow {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun cancelFollow(isOrNot: Boolean, dataId: String?)
}
