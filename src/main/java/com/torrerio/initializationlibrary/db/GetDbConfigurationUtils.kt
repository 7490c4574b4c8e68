/*
 * Reads the raw db_config JSON resource and returns the value of its isSqliteDB key as a string,
 * or null.
 */
package com.torrerio.initializationlibrary.db

import com.alibaba.fastjson.JSON
import com.torrerio.initializationlibrary.R

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

/**
 * desc   : 读取数据库配置
 */
object GetDbConfigurationUtils {
    /**
     * 获取数据库配置信息
     */
    fun getDbConfiguration():String?{
        val config = ResourceUtils.readStringFromRaw(R.raw.db_config)
        var isSqliteDB:String?=null
        // JSON is parsed only when the text is non-empty; an empty resource, or one without the
        // isSqliteDB key, returns null.
        if (StringUtils.isNotEmpty(config)){
            val configJson = JSON.parseObject(config)
            if (configJson.containsKey("isSqliteDB")){
                isSqliteDB=configJson.getString("isSqliteDB")
            }
        }
        return isSqliteDB
    }
}
