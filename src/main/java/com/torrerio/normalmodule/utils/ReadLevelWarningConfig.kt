/*
 * Reads level_warning_config.json from assets and returns its is24Hour flag, or false when the
 * asset text is empty.
 */
package com.torrerio.normalmodule.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

object ReadLevelWarningConfig {


    /**
     * 获取预警配置参数
     */
    fun getLevelWarningConfig() :Boolean{
        val levelWarningJson: String? = ResourceUtils.readStringFromAssets("level_warning_config.json")
        if(StringUtils.isNotEmpty(levelWarningJson)){
            val jsonObject: JSONObject = JSON.parseObject(levelWarningJson)
            // The fastjson getBooleanValue call returns false when the key is missing.
            val is24Hour = jsonObject.getBooleanValue("is24Hour")
            return is24Hour
        }else{
            return false
        }
    }
}
