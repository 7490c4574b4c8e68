/*
 * A paged query for current warnings: page and size pick the slice, and either filter may be null.
 */
package com.torrerio.professionalwarningmodule.entity.request

import com.torrerio.professionalwarningmodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter

import java.io.Serializable

// Its users build it empty (Kotlin can't call the no-arg constructor that @Poko makes) and fill it, so the fields have defaults.
@Poko
data class GetCurWarningRequest(
    var attfilter: String? = null,
    var page: Int = 0,
    var size: Int = 0,
    var geofilter: GeoFilter? = null,
) : Serializable
