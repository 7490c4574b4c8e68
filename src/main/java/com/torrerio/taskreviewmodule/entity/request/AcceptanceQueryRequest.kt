package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko

import java.io.Serializable

/**
 * ======================================
 *
 * @Description: 查询验收统计request
 */
@Poko
data class AcceptanceQueryRequest(
        var dic: String,
        var dicName: String,
        var field: String,
        var order: String,
        var page: Int,
        var queryResult: String,
        var size: Int,
        var special: Special) : Serializable
