package com.torrerio.meteorologicalmodule.entity.response

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 实况数据：POKO类
 */
@Poko
data class RainfallData(

    var id: Int,

    var propertiesData: PropertiesData,

    var geometry: String

) : Serializable
