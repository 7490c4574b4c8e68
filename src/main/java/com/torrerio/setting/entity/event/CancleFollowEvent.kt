package com.torrerio.setting.entity.event

import java.io.Serializable

/**
 *
 * <p>
 * 类描述：取消事件
 *
 */
data class CancleFollowEvent(var isSuccess:Boolean,
                             var type: String,
                             var position: Int) : Serializable
