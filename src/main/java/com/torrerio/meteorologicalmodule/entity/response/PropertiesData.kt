package com.torrerio.meteorologicalmodule.entity.response

import java.io.Serializable

/**
 * PropertiesData 表示 属性信息
 *
 */
data class PropertiesData(

    val adcode: String,//行政区划编码

    val color: String, //轮廓线颜色

    val highValue: Any, //最大值

    val level: String, ///雷达图类型（0 - 雷达、100 - 传感器、101 - 烟感）

    val lowValue: Double, //最小值

    val name: String,//地区名称

    val parent: String //父类行政区划编码

) : Serializable
