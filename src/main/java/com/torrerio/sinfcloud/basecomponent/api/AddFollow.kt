/*
 * Callback taking a Boolean outcome flag and the FollowInfo for an add-follow action.
 */
package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

interface AddFollow {
    fun addFollow(isOrNot: Boolean, followInfo: FollowInfo)
}
