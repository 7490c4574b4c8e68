/*
 * Callback delivering an unzip result: an optional JSON object plus a string.
 */
package com.torrerio.patrolmodule.api

import com.alibaba.fastjson.JSONObject

interface UnZipResultData {

    // Mended: nullable, as the unzip service passes null on failure and its implementers take Pair<...>?
    fun getUnZipResultData(unZipResult: Pair<JSONObject?,String>?)
}
