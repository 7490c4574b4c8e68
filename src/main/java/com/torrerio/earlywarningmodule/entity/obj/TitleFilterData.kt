/*
 * Serializable holder pairing a nullable attribute filter string with a nullable GeoFilter.
 */
package com.torrerio.earlywarningmodule.entity.obj

import com.torrerio.earlywarningmodule.entity.Poko
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter

import java.io.Serializable

@Poko
data class TitleFilterData(
    var attFilter: String?,
    var geoFilter: GeoFilter?
):Serializable
