/*
 * Serializable query request naming a table, with paging and optional attribute, geometry and box
 * filters.
 */
package com.torrerio.inquiremodule.entity.request

import com.torrerio.inquiremodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter

import java.io.Serializable

/**
 * Size and page are always required; each filter may be null.
 */
@Poko
data class InquireQueryRequest(
    var tableName: String,
    var attfilter: String?,
    var size: Int,
    var page: Int,
    var geofilter: GeoFilter?,
    var boxfilter: MutableList<Double>?
) : Serializable
