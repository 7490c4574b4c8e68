/*
 * Carries page, size and attribute-filter values for a news-briefing request.
 */
package com.torrerio.normalmodule.entity.request

import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class NewsBriefingRequestObj(
    var size: Int,
    var page: Int,
    var attfilter: String
):Serializable
