package com.torrerio.meteorologicalmodule.entity.response

import java.io.Serializable

/**
 * 专业气象短临预警、气象灾害预警 响应数据：自定义数据类
 *
 */
data class ProfessionExpressData(

    val _id: String, //数据id

    val messages: List<String>, //数据

    val startTime: String,  //开始时间

    val title: String //标题

) : Serializable
