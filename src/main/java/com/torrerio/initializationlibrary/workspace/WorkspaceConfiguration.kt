/*
 * Reads the raw resource workspace_obtain_way_config as JSON and returns its obtainWay string,
 * falling back to "0" when the resource is empty or has no such key.
 */
package com.torrerio.initializationlibrary.workspace

import com.alibaba.fastjson.JSON
import com.torrerio.initializationlibrary.R

import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

/**
 *@describe 工作空间配置管理类
 * workspace_obtain_way_config.json 中配置获取工作空间途径 obtainWay，未配置时默认为 "0"
 */
object WorkspaceConfiguration {
    /**
     * 获取工作空间途径
     */
    val workspaceObtainWay: String
        get() {
            // 从 Raw 中读取获取工作空间途径的配置
            val jsonStr: String = ResourceUtils.readStringFromRaw(R.raw.workspace_obtain_way_config)
            if (StringUtils.isNotEmpty(jsonStr)) {
                // 转换为json对象
                val jsonObj = JSON.parseObject(jsonStr)
                if (jsonObj.containsKey("obtainWay")) {
                    return jsonObj.getString("obtainWay")
                }
            }
            // Both an empty resource and a JSON object without obtainWay end here with the
            // default.
            return "0"
        }
}
