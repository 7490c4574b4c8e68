package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

/**
 * Callback passing a Boolean flag and a mutable list of FollowInfo entries.
 */
interface GetFollowList {
    // Its implementers take a read-only list.
    fun getFollowList(isOrNot: Boolean, followList: List<FollowInfo>)
}
