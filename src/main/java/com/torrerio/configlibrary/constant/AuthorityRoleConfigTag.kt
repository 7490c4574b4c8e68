package com.torrerio.configlibrary.constant

// 权限角色
object AuthorityRoleConfigTag {
    // 领导版
    const val Leadership_Edition =  "1010"
    // 基层防灾版
    const val Group_Defense_Edition =  "1020"
    // 基本管理版(基层管理员)
    const val Basic_Management_Edition =  "1030"
    // 技术支撑版(管理员)
    const val TECHNICAL_SUPPORT_EDITION = "1060"
    // 基本手绘版
    const val BASIC_HAZARD_IDENTIFICATION =  "1070"
    
}
