package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

/**
 * 底部TAB 首页，社区，我的页面数据获取是否成功
 */
@Poko
data class InitDataSuccessEvent(var isOrNot: Boolean) : Serializable
