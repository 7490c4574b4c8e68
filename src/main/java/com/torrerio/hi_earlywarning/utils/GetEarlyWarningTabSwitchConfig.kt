/*
 * Reads early_warning_tab_switch_config.json from assets, parses it with fastjson and pairs its
 * IsCache flag with the parsed object.
 */
package com.torrerio.hi_earlywarning.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import kotlin.Pair

object GetEarlyWarningTabSwitchConfig {


    /**
     * 判断是否显示水情和预警模块中的子页面，true显示
     */
    fun getEarlyWarningTabSwitchConfig(): Pair<Boolean, JSONObject?>? {
        //读取 本地文件  存放到内存里
        val wxConfig: String? =
            ResourceUtils
                .readStringFromAssets("early_warning_tab_switch_config.json")
        // Null when the asset text is null or empty.
        var res: Pair<Boolean, JSONObject?>? = null
        if (StringUtils.isNotEmpty(wxConfig)) {
            val config: JSONObject? = JSON.parseObject(wxConfig)
            var isCache = true
            if (ObjectUtils.isNotEmpty(config)) {
                // Absent IsCache gives false; the default true survives only when parsing yields
                // null or an empty object.
                isCache = config?.getBooleanValue("IsCache") == true
            }
            res = Pair(isCache, config)
        }
        return res
    }
}
