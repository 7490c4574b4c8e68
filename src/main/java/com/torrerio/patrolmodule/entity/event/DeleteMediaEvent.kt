package com.torrerio.patrolmodule.entity.event

import com.torrerio.patrolmodule.entity.Poko

import java.io.Serializable

/**
 * @File:DeleteMediaEvent  记录修改上传数据的事件类
 */
@Poko
data class DeleteMediaEvent( var fileType: String,
                             var type: String) : Serializable
