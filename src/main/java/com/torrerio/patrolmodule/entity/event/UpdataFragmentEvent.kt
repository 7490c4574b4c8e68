package com.torrerio.patrolmodule.entity.event

import com.torrerio.patrolmodule.entity.Poko

import java.io.Serializable

/**
 * @File:UpdataFragmentEvent.kt 根据上传结果更新Fragment的布局
 */
@Poko
data class UpdataFragmentEvent( var fileType: String, var type: String):Serializable
