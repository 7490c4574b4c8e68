package com.torrerio.sinfcloud.basecomponent.entity.event

import java.io.Serializable

//滑动事件
 data class SlideBottomSheetEvent(var slideBottomSheet: Boolean): Serializable
