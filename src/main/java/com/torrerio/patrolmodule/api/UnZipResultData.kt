/*
 * Callback delivering an unzip result: an optional JSON object plus a string.
 */
package com.torrerio.patrolmodule.api

import com.alibaba.fastjson.JSONObject

interface UnZipResultData {

    // Its callers hand on null (and a pair whose path may be null).
    fun getUnZipResultData(unZipResult: Pair<JSONObject?,String?>?)
}
