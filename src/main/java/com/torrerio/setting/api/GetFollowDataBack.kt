/*
 * Callback delivering fetched follow rows as a JSON array, together with their type and the
 * matching follow records.
 */
package com.torrerio.setting.api

import com.alibaba.fastjson.JSONArray
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo

interface GetFollowDataBack {
    /**
     * 获取关注返回的数据rows，返回data,和type
     */
    fun getFollowDataBack(rowsArray: JSONArray, type: String, followList: List<FollowInfo>)
}
