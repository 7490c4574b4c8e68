/*
 * Callback that receives a task-news list, a total count and an unread count.
 */
package com.torrerio.normalmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo

interface GetNewTaskNewsBack {
    // Callers hand on null for no data (and implement it so), so the list takes null.
    fun getTaskNewsBack(taskNewsList: List<TaskNewsInfo>?,total: Int,unread:Int)
}
