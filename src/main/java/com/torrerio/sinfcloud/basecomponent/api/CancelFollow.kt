/*
 * Callback taking a Boolean flag and the data id for a cancel-follow action.
 */
package com.torrerio.sinfcloud.basecomponent.api

interface CancelFollow {
    fun cancelFollow(isOrNot: Boolean, dataId: String)
}
