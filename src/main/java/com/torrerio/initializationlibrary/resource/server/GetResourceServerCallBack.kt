/*
 * Receives server resource data as a map of ResourceData keyed by string.
 */
package com.torrerio.initializationlibrary.resource.server

import com.torrerio.initializationlibrary.entity.response.ResourceData

interface GetResourceServerCallBack {
    /**
     * 资源获取结果
     * @param resourceDataMap 资源数据字典
     */
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getResourceServerResult(resourceDataMap: MutableMap<String,ResourceData>?)
}
