package com.torrerio.setting.entity.event

import java.io.Serializable

/**
 *
 * <p>
 * 类描述：收藏事件
 *
 */
data class HiddenAddFollowEvent(var isSuccess:Boolean,
                                 var type: String,
                                 var position: Int) : Serializable
