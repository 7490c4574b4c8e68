package com.torrerio.meteorologicalmodule.entity.response

import com.alibaba.fastjson.JSONObject
import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 未来1~2小时短临预警接口响应数据：POKO类
 */
// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class HourWarningData(

    var id: String = "",

    var adcode: String = "",

    var mapGeoJson: List<Pair<JSONObject, JSONObject>> = emptyList()

) : Serializable
