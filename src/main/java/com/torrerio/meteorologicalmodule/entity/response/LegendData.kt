package com.torrerio.meteorologicalmodule.entity.response

import java.io.Serializable

/**
 * 未来1~2小时短临预警、预警分布、监测与劳作分布 三类图例的数据结构
 *
 */
data class LegendData(

    val caption: String, //色块标题

    val color: String, //色块颜色

    val value: Any //色块值

): Serializable
