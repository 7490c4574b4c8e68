/*
 * Bundles a paged, filtered, sorted warning-record query; Order stays Serializable because the
 * request holds it.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko

import java.io.Serializable

/**
 *【专业预警模块】【专业预警主界面】获取专业预警信息【请求对象】
 */
@Poko
data class ProfessionalWarningRequestObj(
    var tableName: String,//表名
    var attfilter: String,//筛选条件
    var order: Order,//排序方式
    var size: Int,//下载的内容条数
    var page: Int,//下载内容的页数
    var Staff_ID: String//厂号-工号
) : Serializable {

    /**
     * Sort direction is nested as its own object.
     */
    @Poko
    data class Order(
        var startTime: Int//排序方式为升序还是降序
    ) : Serializable
}
