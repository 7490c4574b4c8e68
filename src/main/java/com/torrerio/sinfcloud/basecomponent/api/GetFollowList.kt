package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

/**
 * Callback passing a Boolean flag and a mutable list of FollowInfo entries.
 */
interface GetFollowList {
    fun getFollowList(isOrNot: Boolean, followList: MutableList<FollowInfo>)
}
