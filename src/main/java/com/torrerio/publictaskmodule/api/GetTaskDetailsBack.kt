/*
 * Callback that delivers a task's details and its risk details together in one call.
 */
package com.torrerio.publictaskmodule.api

import com.torrerio.publictaskmodule.entity.TaskDetailsInfo
import com.torrerio.publictaskmodule.entity.TaskRiskDetailsInfo

interface GetTaskDetailsBack {
    // The control service hands on null for the part it has not fetched, so both take null.
    fun getTaskDetailsBack(taskDetailsInfo: TaskDetailsInfo?, taskRiskDetailsInfo: TaskRiskDetailsInfo?)
}
