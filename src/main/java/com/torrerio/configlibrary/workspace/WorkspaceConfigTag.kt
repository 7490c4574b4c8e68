package com.torrerio.configlibrary.workspace

// 工作空间的标签
object WorkspaceConfigTag {

    // 工作空间的名称
    const val WORKSPACE_NAME = "地质灾害_"

    // yhd聚合数据源名称
    const val YHD_JH_DATA_SOURCE_NAME = "yhd聚合"
}
