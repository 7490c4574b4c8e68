package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.databaselibrary.table.TaskTable

import kotlin.Pair

/**
 * Callback delivering a Pair of a TaskTable list and an accompanying String.
 */
interface GetTaskInfoList {
    fun getTaskInfoList(taskInfoList: Pair<List<TaskTable>, String>)
}
