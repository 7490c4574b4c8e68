/*
 * Carries the paging, sorting and filter fields of a follow-up query as one serializable value.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import java.io.Serializable

/**
 * 跟踪条件查询
 */
@Poko
data class FollowQueryRequest(
    var dic: String,
    var dicName: String,
    var field: String,
    var order: String,
    var page: Int,
    var queryResult: String,
    var size: Int,
    var special: Special
) : Serializable
{
    // Sets every string to blank, page and size to zero, and special to a new Special.
    constructor() : this("", "", "", "", 0, "", 0, Special())
}
