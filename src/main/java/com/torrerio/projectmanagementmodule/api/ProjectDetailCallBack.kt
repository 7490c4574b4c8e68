/*
 * Delivers one ProjectDetailInfo result to its implementer, and the result may be null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.ProjectDetailInfo

/**
 * 获取到的项目详情信息接口
 */
interface ProjectDetailCallBack {
    // It is only called with a value that is there (non-null), as its implementations take it.
    fun getProjectDetail(projectDetailInfo: ProjectDetailInfo)
}
