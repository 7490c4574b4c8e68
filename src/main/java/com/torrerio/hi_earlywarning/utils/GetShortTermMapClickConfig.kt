/*
 * Reads short_term_map_click_config.json from assets, parses it with fastjson and pairs its
 * isClick flag with the parsed object.
 */
package com.torrerio.hi_earlywarning.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.Pair

object GetShortTermMapClickConfig {

    /**
     * 判断是否预警专题图地图交互功能
     */
    fun getShortTermMapClickConfig(): Pair<Boolean, JSONObject?>? {
        //读取 本地文件  存放到内存里
        val wxConfig: String? =
            ResourceUtils
                .readStringFromAssets("short_term_map_click_config.json")
        // Null when the asset text is null or empty.
        var res: Pair<Boolean, JSONObject?>? = null
        if (StringUtils.isNotEmpty(wxConfig)) {
            val config: JSONObject? = JSON.parseObject(wxConfig)
            var isCache = true
            if (ObjectUtils.isNotEmpty(config)) {
                // Key lookup is case-sensitive, so only isClick counts; absent gives false, while
                // a null or empty object keeps true.
                isCache = config?.getBooleanValue("isClick") == true
            }
            res = Pair(isCache, config)
        }
        return res
    }
}
