/*
 * Holds the paging, sort and filter fields of a document-issuing query; Special here is this
 * package's own class.
 */
package com.torrerio.taskreviewmodule.entity.request

import com.torrerio.projectmanagementmodule.entity.Poko
import java.io.Serializable

/**
 * 发文条件查询
 */
@Poko
data class PromulgateQueryRequest(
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
    // Sets every field to blank, zero or empty.
    constructor() : this("", "", "", "", 0, "", 0, Special())
}
