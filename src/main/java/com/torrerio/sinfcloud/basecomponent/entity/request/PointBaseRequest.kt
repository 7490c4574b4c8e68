/*
 * Describes a query on a named table; every filter, paging and field-list option is nullable, so
 * each may be omitted.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class PointBaseRequest(
    var tableName: String,
    var attfilter: String?,
    var size: Int?,
    var page: Int?,
    var field: List<String>?,
    var geofilter: GeoFilter?,
    var boxfilter: List<Double>?
) : Serializable
