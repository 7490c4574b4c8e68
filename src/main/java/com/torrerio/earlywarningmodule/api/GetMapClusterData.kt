/*
 * Callback that gives map clustering results as a list of string, integer and JSONObject triples.
 */
package com.torrerio.earlywarningmodule.api

import com.alibaba.fastjson.JSONObject

/**
 * 描述：地图聚合外部获取聚合后的数据
 */
interface GetMapClusterData {
    fun getMapClusterData(
        mapClusterList: List<Triple<String, Int, JSONObject>>
    )
}
