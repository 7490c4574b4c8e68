package com.torrerio.nearbymodule.entity

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * Description:      周边要素地理信息
 */
@Poko
data class NearlyElementGeometry(
    /**
     * 要素几何信息
     */
    var geometry: String,
    /**
     * 要素Id
     */
    var id: String,
    /**
     * 要素所处于数据库中的表名称
     */
    var tableName: String?,
    var riskZone: String?,
    /**
     * 需要的信息Json格式
     */
    var itemJsonObject: JSONObject

) : Serializable
