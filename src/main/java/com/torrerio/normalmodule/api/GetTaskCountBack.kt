/*
 * Callback that hands back a list of task count responses.
 */
package com.torrerio.normalmodule.api

import com.torrerio.normalmodule.entity.response.TaskCountResponse

interface GetTaskCountBack {
    fun getTaskCountBack(taskCountList: List<TaskCountResponse>)
}
