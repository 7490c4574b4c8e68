/*
 * A paged query for current warnings: page and size pick the slice, and either filter may be null.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter

import java.io.Serializable

@Poko
data class GetCurWarningRequest(
    var attfilter: String?,
    var page: Int,
    var size: Int,
    var geofilter: GeoFilter?,
) : Serializable
