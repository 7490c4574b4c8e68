package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.databaselibrary.table.TaskTable

import kotlin.Pair

/**
 * Callback delivering a Pair of a TaskTable list and an accompanying String.
 */
interface GetTaskInfoList {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getTaskInfoList(taskInfoList: Pair<List<TaskTable>, String?>?)
}
