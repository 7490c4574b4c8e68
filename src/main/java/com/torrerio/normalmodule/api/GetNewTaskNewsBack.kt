/*
 * Callback that receives a task-news list, a total count and an unread count.
 */
package com.torrerio.normalmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo

interface GetNewTaskNewsBack {
    fun getTaskNewsBack(taskNewsList: List<TaskNewsInfo>,total: Int,unread:Int)
}
