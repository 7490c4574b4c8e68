/*
 * Serializable paging request for hourly warnings, holding a page size, a zero-based page number,
 * a nested startTime order, a layer table name, an optional attribute filter and a field list.
 */
package com.torrerio.meteorologicalmodule.entity.request

import com.torrerio.meteorologicalmodule.entity.Poko
import java.io.Serializable

/**
 * 功    能：逐小时预警请求参数
 */
@Poko
data class HourWarningRequest(
    var size: Int = 0,//	页面大小
    var page: Int = 0,//页面从0开始
    var order: Order = Order(),
    var tableName: String = "",//图层表名
    var attfilter: String? = null,//属性
    var field: MutableList<String> = mutableListOf(),
) : Serializable {
    @Poko
    data class Order(
        var startTime: Int = 0// 时间
    ) : Serializable
}
