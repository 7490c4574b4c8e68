package com.torrerio.sinfcloud.basecomponent.api

import com.alibaba.fastjson.JSONArray

/**
 * Callback delivering followed data as one fastjson JSONArray.
 */
interface GetFollowedData {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getFollowedData(jsonArray: JSONArray?)
}
