package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

/**
 *监听信息事件
 */
@Poko
data class UpdateTaskNewsEvent(
        var updateSuccess:Boolean=false,
        var taskType :String="",
        var supervise:Boolean=false //是否是督办信息
        ):Serializable
