/*
 * Passes a list of project staff records to the implementer, and the list may be null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.ProjectPersonInfo

interface ProjectPersonCallBack{
    // It is only called with a value that is there (non-null), as its implementations take it.
    fun getProjectPersonList(projectPersonlList : List<ProjectPersonInfo>)
}
