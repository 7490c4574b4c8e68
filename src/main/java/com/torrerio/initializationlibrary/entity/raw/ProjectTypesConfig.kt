package com.torrerio.initializationlibrary.entity.raw

import java.io.Serializable

/**
 * desc   : 当前项目类型
 * @param projectTypes 项目类型
 * @param projectTypesDesc 项目类型描述
 * @param showWelcome 是否显示欢迎页
 * @param showWelcomeDesc 欢迎页配置描述
 */
data class ProjectTypesConfig(
    val projectTypes: String,
    val projectTypesDesc: String,
    val showWelcome: Boolean,
    val showWelcomeDesc: String
) : Serializable
