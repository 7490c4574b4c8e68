package com.torrerio.meteorologicalmodule.entity.response

import java.io.Serializable

/**
 * 气象数据 响应数据：自定义数据类
 *
 */
data class MeteorologicalData(

    val title: String,//类型

    val messages: List<String>//数据

) : Serializable
