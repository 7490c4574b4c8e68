/*
 * Carries staff ID, paging values and an ISREAD Int for a notice query.
 */
package com.torrerio.normalmodule.entity.request

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class NoticeQueryRequest(
    var STAFF_ID: Long,
    var PAGE: Int,
    var SIZE: Int,
    var ISREAD: Int
):Serializable
