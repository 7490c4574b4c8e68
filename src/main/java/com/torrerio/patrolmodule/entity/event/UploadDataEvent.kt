package com.torrerio.patrolmodule.entity.event

import com.torrerio.patrolmodule.entity.Poko

import java.io.Serializable

/**
 * @Description: 记录修改上传数据的事件类
 */
@Poko
data class UploadDataEvent(var success:Boolean,var type:String):Serializable
