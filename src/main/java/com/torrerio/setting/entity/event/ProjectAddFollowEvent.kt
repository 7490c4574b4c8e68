/*
 * Serializable record of a follow attempt's outcome, type and position; data-class equality
 * compares all three fields.
 */
package com.torrerio.setting.entity.event

import java.io.Serializable

data class ProjectAddFollowEvent(
    /**
     * 是否关注成功
     */
    var isSuccess: Boolean,

    /**
     * 关注类型
     */
    var type: String,

    /**
     * 位置
     */
    var position: Int
) : Serializable
