/*
 * Passes a list of project staff records to the implementer, and the list may be null.
 */
package com.torrerio.projectmanagementmodule.api

import com.torrerio.projectmanagementmodule.entity.obj.ProjectPersonInfo

interface ProjectPersonCallBack{
    fun getProjectPersonList(projectPersonlList : List<ProjectPersonInfo>?)
}
