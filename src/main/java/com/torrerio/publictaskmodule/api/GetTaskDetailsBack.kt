/*
 * Callback that delivers a task's details and its risk details together in one call.
 */
package com.torrerio.publictaskmodule.api

import com.torrerio.publictaskmodule.entity.TaskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo

interface GetTaskDetailsBack {
    fun getTaskDetailsBack(taskDetailsInfo: TaskDetailsInfo, taskRiskDetailsInfo: TaskRiskDetailsInfo)
}
