package com.torrerio.initializationlibrary.entity.raw

import java.io.Serializable

/**
 * desc   : 加载H5的版本配置
 * @param use_version 使用的环境版本
 * @param beta_url BETA测试环境
 * @param online_url 正式环境
 * @param use_version_desc 环境描述
 */
data class WebViewConfig(
    val beta_url: String,
    val online_url: String,
    val use_version: String,
    val use_version_desc: String
) : Serializable
