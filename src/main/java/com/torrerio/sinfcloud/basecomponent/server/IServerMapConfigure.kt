/*
 * Constants for the online hidden-danger map service: the alias and REST address that
 * StructureIServerInfo copies into a service entry, a layer name, and two folder-name fragments
 * that are matched when cache folders are cleared.
 */
package com.torrerio.sinfcloud.basecomponent.server

import com.torrerio.configlibrary.http.HttpConfigTag

object IServerMapConfigure {
    /**在线地图服务别名*/
    const val SERVICE_ALIAS_NAME = "OnlineHiddenDanger"

    /**在线地图服务地址*/
    val ONLINE_SERVICE_URL get() =
        "http://${HttpConfigTag.server("203.0.113.10:12002")}/iserver/services/map-DiZhiZaiHai_/rest/maps/%E9%9A%90%E6%82%A3%E7%82%B9%E8%81%9A%E5%90%88"

    /**
     * 隐患点聚合图层名
     */
    const val HIDDEN_DANGER_LAYER = "隐患点聚合@OnlineHiddenDanger"

    /**iServer服务生产Rest缓存存放文件夹名*/
    const val HIDDEN_DANGER_REST_CACHE_NAME_1 = "map-dizhizaihai-3"

    /**iServer服务生产Rest缓存存放文件夹名*/
    const val HIDDEN_DANGER_REST_CACHE_NAME_2 = "map-dizhizaihai_"
}
