/*
 * Reads rainfall_request_server_config.json from assets, parses it with fastjson and pairs its
 * IsCustomizeRainfall flag with the parsed object.
 */
package com.torrerio.hi_earlywarning.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.Pair

object GetRainfallRequestServerConfig {

    /**
     * 判断是否使用自定义的降雨量请求服务，true使用
     */
    fun getRainfallRequestServerConfig(): Pair<Boolean, JSONObject?>? {
        //读取 本地文件  存放到内存里
        val wxConfig: String? =
            ResourceUtils
                .readStringFromAssets("rainfall_request_server_config.json")
        // Null when the asset text is null or empty.
        var res: Pair<Boolean, JSONObject?>? = null
        if (StringUtils.isNotEmpty(wxConfig)) {
            val config: JSONObject? = JSON.parseObject(wxConfig)
            var isCache = true
            if (ObjectUtils.isNotEmpty(config)) {
                // Absent IsCustomizeRainfall gives false; the default true survives only when
                // parsing yields null or an empty object.
                isCache = config?.getBooleanValue("IsCustomizeRainfall") == true
            }
            res = Pair(isCache, config)
        }
        return res
    }
}
