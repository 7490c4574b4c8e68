/*
 * Parses a JSON response string into a Triple of success flag, the data.rows array and data.total.
 * Success needs code 0 and a non-empty data object; any other code, a missing data object or a
 * parse exception gives (false, null, -1).
 */
package com.torrerio.sinfcloud.basecomponent.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import dev.utils.common.ObjectUtils

object EarthDisasterResultUtils {
    fun getEarthDisasterResult(result: String): Triple<Boolean, JSONArray?, Int> {
        return try {
            val jsonObject: JSONObject = JSON.parseObject(result)
            val code = jsonObject.getIntValue("code")
            if (code == 0) {
                val dataObject = jsonObject.getJSONObject("data")
                if (ObjectUtils.isNotEmpty(dataObject)) {
                    val rowsArray: JSONArray? = dataObject.getJSONArray("rows")
                    val total = dataObject.getIntValue("total")
                    if (rowsArray != null && rowsArray.size > 0) {
                        Triple(true, rowsArray, total)
                    } else {
                        // Rows that are absent or empty still count as success, so callers must
                        // null-check the array; for example {code:0,data:{total:0}} gives (true,
                        // null, 0).
                        Triple(true, null, total)
                    }
                } else {
                    Triple(false, null, -1)
                }
            } else {
                Triple(false, null, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(false, null, -1)
        }
    }
}
