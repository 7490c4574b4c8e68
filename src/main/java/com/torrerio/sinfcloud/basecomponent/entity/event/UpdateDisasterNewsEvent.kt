package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

/**
 *监听灾情报送成功事件
 */
@Poko
data class UpdateDisasterNewsEvent(
        var updateSuccess:Boolean=false,
        var supervise:Boolean=false  //是否是督办信息
):Serializable
