package com.torrerio.meteorologicalmodule.entity.request

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 功    能：动态预警入参
 */
@Poko
data class DynamicWarningRequest(
    var adcode: String? = "",//	行政代码
    var spans: Int = 0,//	预警等级颜色 数值越大台风 等级越高
    var realTime: String = "",//	时间
) : Serializable
