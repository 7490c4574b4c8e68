package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

/**
 * 跳转到设置界面事件
 */
@Poko
data class GoToSettingEvent(var isOrNot: Boolean) : Serializable
