package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.creditsystemmodule.entity.Poko
import com.torrerio.creditsystemmodule.entity.request.Special

import java.io.Serializable

/**
 * ======================================
 *
 * @Description: 查询信用档案 request
 */
@Poko
data class CreditSystemRequest(
        var dic: String,
        var dicName: String,
        var field: String,
        var order: String,
        var page: Int,
        var queryResult: String,
        var size: Int,
        var special: Special) : Serializable
