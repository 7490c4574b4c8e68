/*
 * Mutable serializable set of the iServer address plus map, service and layer names used for a
 * query.
 */
package com.torrerio.sinfcloud.imobile.entity

import java.io.Serializable

data class ServiceQueryInfo(
    var iServerUrl: String,//iServer服务地址
    var queryMapName: String,//查询的地图名称
    var queryServiceName: String,//查询的服务名称
    var queryLayerName: String//查询的图层名称
) : Serializable
