package com.torrerio.sinfcloud.basecomponent.api

import com.alibaba.fastjson.JSONArray

/**
 * Callback delivering followed data as one fastjson JSONArray.
 */
interface GetFollowedData {
    fun getFollowedData(jsonArray: JSONArray)
}
