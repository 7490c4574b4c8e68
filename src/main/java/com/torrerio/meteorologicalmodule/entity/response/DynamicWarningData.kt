package com.torrerio.meteorologicalmodule.entity.response

import com.alibaba.fastjson.JSONObject
import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 接口为请求雷达图、传感器数据、烟感数据的响应数据：POKO类
 */
@Poko
data class DynamicWarningData(

    var id: Int? = null,   //id

    var propertiesData: PropertiesData? = null, //属性信息（level 0 为雷达图，100 为传感器点，101 为烟感点）

    var geometry: JSONObject? = null //图片框坐标 或 监测点位坐标

) : Serializable
