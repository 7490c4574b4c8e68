/*
 * Callback that receives task news, a total and a boolean read state.
 */
package com.torrerio.normalmodule.api

import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo

interface GetTaskNewsBack {
    // Callers hand on null for no data (and implement it so), so the list takes null.
    fun getTaskNewsBack(taskNewsList: List<TaskNewsInfo>?,total: Int,readState:Boolean)
}
