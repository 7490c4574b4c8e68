/*
 * Callback that receives task news, a total and a boolean read state.
 */
package com.torrerio.normalmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo

interface GetTaskNewsBack {
    fun getTaskNewsBack(taskNewsList: List<TaskNewsInfo>,total: Int,readState:Boolean)
}
