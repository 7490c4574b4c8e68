/*
 * Groups paging, sorting and dictionary filter values with a Special object into one serializable
 * request.
 */
package com.torrerio.setting.entity.request

import com.torrerio.setting.entity.Poko
import com.torrerio.sinfcloud.baselibrary.entity.request.Special

import java.io.Serializable

/**
 * There are no defaults or range checks on page or size.
 */
@Poko
data class OpinionQueryRequest(
    var dic: String,
    var dicName: String,
    var field: String,
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int,
    var special: Special
):Serializable
