/*
 * Callback delivering an unzip result: an optional JSON object plus a string.
 */
package com.torrerio.patrolmodule.api

import com.alibaba.fastjson.JSONObject

interface UnZipResultData {

    fun getUnZipResultData(unZipResult: Pair<JSONObject?,String>)
}
