package com.torrerio.projectmanagementmodule.api

import com.torrerio.data.Point2D

/**
 * 获取到的隐患排查数据信息接口
 */
interface GetProjectHiddenDangerResult {
    /**
     *  param  获取到的隐患排查数据信息Map
     */
    // It is only called with a value that is there (non-null), as its implementations take it.
    fun getProjectHiddenDangerResult(point2DsMap: Map<String, Point2D>)
}
