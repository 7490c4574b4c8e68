package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

/**
 * Callback passing a Boolean follow flag with the FollowInfo it concerns.
 */
interface GetIsFollow {
    fun getIsFollow(isOrNot: Boolean, followInfo: FollowInfo)
}
